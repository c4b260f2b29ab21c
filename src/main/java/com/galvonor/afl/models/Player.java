/*
 * Holds one player's number, name and optional details, with -1 marking a missing count and null a
 * missing text, and formats those details for display.
 */
package com.galvonor.afl.models;

public class Player {

    private String name;
    private int number;
    /**
     * -1 means unknown, and getStringFromInt shows it as a dash; players built with the
     * two-argument constructor keep -1 for every count and null for every text.
     */
    private int height = -1;
    private int weight = -1;
    private int games = -1;
    private int goals = -1;
    private String dob;
    private String debut;
    private String from;
    private int gamesLastYear = -1;
    private int goalsLastYear = -1;
    private Team team;

    public Player(int number, String name) {
        this.number = number;
        this.name = name;
    }

    /**
     * Parameter order differs from field order: last-year games come before career games, and
     * likewise for goals, so callers must pass them in this order.
     */
    public Player(int number,
                  String name,
                  int height,
                  int weight,
                  String dob,
                  String debut,
                  String from,
                  int gamesLastYear,
                  int games,
                  int goalsLastYear,
                  int goals) {
        this.number = number;
        this.name = name;
        this.height = height;
        this.weight = weight;
        this.dob = dob;
        this.debut = debut;
        this.from = from;
        this.games = games;
        this.goals = goals;
        this.gamesLastYear = gamesLastYear;
        this.goalsLastYear = goalsLastYear;
    }

    public void setTeam(Team team){
        this.team = team;
    }

    public Team getTeam(){
        return this.team;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    /**
     * Only height, weight, birth date, origin and games appear; a missing value prints as a dash,
     * so an unknown height gives "Height: -". The asterisk on games points to the footnote line.
     */
    public String getInfo() {
        return "Height: " + getStringFromInt(height) + "\n"
                + "Weight: " + getStringFromInt(weight) + "\n"
                + "DoB: " + getNonNullString(dob) + "\n"
                + "From: " + getNonNullString(from) + "\n"
                + "Games: " + getStringFromInt(games) + "*" +
                "\n\n*Prior to 2023 season";
    }

    @Override
    public String toString() {
        return getName() + " " + getNumber();
    }

    private String getStringFromInt(int val) {
        return val == -1 ? "-" : val + "";
    }

    private String getNonNullString(String val) {
        return val == null ? "-" : val;
    }
}
