/*
 * Runs the same checks against _2021, _2022 and _2023 through one Season wrapper each, so a single
 * loop covers every season. Each test reads team names and teams, sets a filter of team positions
 * and reads getTeams back, and ends with setFilter(null) or an empty filter because the filter is
 * static and would carry into the next test.
 */
package com.galvonor.afl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.galvonor.afl.models.Team;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The public calls of each season, _2021, _2022 and _2023, which are separate code. Each test
 * leaves every filter cleared.
 */
public class SeasonsTest {

    /**
     * Mirrors the static calls each season class offers, so the tests can loop over all three.
     */
    private interface Season {
        String[] getTeamNames();

        Team[] getAllTeams();

        Team[] getTeams();

        void setFilter(ArrayList<Integer> filter);
    }

    /**
     * One anonymous wrapper per season, each forwarding to that season's static method of the same
     * name.
     */
    private static final Season[] SEASONS = {
            new Season() {
                public String[] getTeamNames() { return _2021.getTeamNames(); }
                public Team[] getAllTeams() { return _2021.getAllTeams(); }
                public Team[] getTeams() { return _2021.getTeams(); }
                public void setFilter(ArrayList<Integer> filter) { _2021.setFilter(filter); }
            },
            new Season() {
                public String[] getTeamNames() { return _2022.getTeamNames(); }
                public Team[] getAllTeams() { return _2022.getAllTeams(); }
                public Team[] getTeams() { return _2022.getTeams(); }
                public void setFilter(ArrayList<Integer> filter) { _2022.setFilter(filter); }
            },
            new Season() {
                public String[] getTeamNames() { return _2023.getTeamNames(); }
                public Team[] getAllTeams() { return _2023.getAllTeams(); }
                public Team[] getTeams() { return _2023.getTeams(); }
                public void setFilter(ArrayList<Integer> filter) { _2023.setFilter(filter); }
            },
    };

    @Test
    public void teamNamesAreTheEighteenTeamsInOrder() {
        for (Season season : SEASONS) {
            String[] names = season.getTeamNames();
            Team[] all = season.getAllTeams();
            // Both arrays hold 18 entries and the names match the teams index for index.
            assertEquals(18, names.length);
            assertEquals(18, all.length);
            for (int i = 0; i < all.length; i++) {
                assertEquals(all[i].getName(), names[i]);
            }
        }
    }

    @Test
    public void filterPicksTeamsByPositionInFilterOrderAndClears() {
        for (Season season : SEASONS) {
            String[] names = season.getTeamNames();

            // Positions give teams in filter order, and a repeated position gives its team twice,
            // so four teams come back.
            season.setFilter(new ArrayList<>(Arrays.asList(17, 0, 3, 17)));
            assertEquals(Arrays.asList(names[17], names[0], names[3], names[17]),
                    names(season.getTeams()));

            // An empty filter means no filter, giving every team in order.
            season.setFilter(new ArrayList<Integer>());
            assertEquals(Arrays.asList(names), names(season.getTeams()));

            season.setFilter(new ArrayList<>(Arrays.asList(5)));
            // Null also clears a filter set just before it.
            season.setFilter(null);
            assertEquals(Arrays.asList(names), names(season.getTeams()));
        }
    }

    @Test
    public void positionPastTheEndFailsInGetTeams() {
        for (Season season : SEASONS) {
            // Position 18 is one past the last team; setFilter accepts it and the failure comes
            // only when getTeams reads it.
            season.setFilter(new ArrayList<>(Arrays.asList(0, 18)));
            try {
                season.getTeams();
                fail("no ArrayIndexOutOfBoundsException");
            } catch (ArrayIndexOutOfBoundsException expected) {
                // as documented: the position is only checked here
            } finally {
                // Cleared in finally so the next season and later tests start unfiltered even if
                // the assertion fails.
                season.setFilter(null);
            }
        }
    }

    private static List<String> names(Team[] teams) {
        List<String> names = new ArrayList<>();
        for (Team team : teams) {
            names.add(team.getName());
        }
        return names;
    }
}
