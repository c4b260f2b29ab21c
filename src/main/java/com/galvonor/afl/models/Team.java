/*
 * Holds a team's name and player array and returns that same array sorted by name or by jersey
 * number.
 */
package com.galvonor.afl.models;

import java.util.Arrays;
import java.util.Comparator;

public class Team {

    private String name;
    private Player[] players;
    /**
     * Subtraction gives the order: numbers 5 and 12 yield -7, so 5 sorts first.
     */
    private Comparator<Player> byNumberComparator = new Comparator<Player>() {
        @Override
        public int compare(Player lhs, Player rhs) {
            return lhs.getNumber() - rhs.getNumber();
        }
    };
    private Comparator<Player> byNameComparator = new Comparator<Player>() {
        @Override
        public int compare(Player lhs, Player rhs) {
            // String.compareTo compares character codes, so uppercase letters sort before
            // lowercase ones.
            return lhs.getName().compareTo(rhs.getName());
        }
    };

    public Team(String name, Player[] players) {
        this.name = name;
        this.players = players;
    }

    public String getName() {
        return name;
    }

    public Player[] getPlayers() {
        return players;
    }

    /**
     * Sorts the shared array in place and returns it, so any array taken earlier from this team is
     * reordered too.
     */
    public Player[] getPlayersOrderedByName() {
        Arrays.sort(getPlayers(), byNameComparator);
        return players;
    }

    public Player[] getPlayersOrderedByNumber(){
        Arrays.sort(getPlayers(),byNumberComparator);
        return players;
    }
}
