/*
 * Checks the text Player.getInfo builds: with the two-argument constructor every value shows as a
 * dash, while the full constructor's values take the dashes' places.
 */
package com.galvonor.afl;

import static org.junit.Assert.assertEquals;

import com.galvonor.afl.models.Player;

import org.junit.Test;

public class PlayerTest {

    @Test
    public void detailsShowUnknownValuesAsADash() {
        assertEquals("Height: -\nWeight: -\nDoB: -\nFrom: -\nGames: -*\n\n*Prior to 2023 season",
                new Player(7, "Dangerfield, Patrick").getInfo());
        assertEquals("Height: 189\nWeight: 92\nDoB: 5 Apr 1990\nFrom: Geelong\nGames: 300*"
                        + "\n\n*Prior to 2023 season",
                new Player(35, "Dangerfield, Patrick", 189, 92, "5 Apr 1990", "", "Geelong",
                        0, 300, 0, 0).getInfo());
    }
}
