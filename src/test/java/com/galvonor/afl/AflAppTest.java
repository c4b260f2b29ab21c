/*
 * Drives the app under Robolectric as a user would and compares what its screens show with lists
 * built from _2023's teams and players. launch resolves the package's launch intent to an activity
 * class and builds it, and rows reads each row of choose_player_layout as its three texts joined
 * by " | ". A tap's started activity is taken from the shadow's next started intent and built with
 * start. Menu items and dialog buttons run only after the main looper idles. Expected player lists
 * sort the Cats' players with byName or byNumber and format each with label.
 */
package com.galvonor.afl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvonor.afl.models.Player;
import com.galvonor.afl.models.Team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The app's jobs as a user meets them: the launcher from the launch intent, taps on its rows,
 * the action bar's menu and the players screen that a row starts. The team list and the filter
 * are static, so every test leaves the filter cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class AflAppTest {

    /** Cats: the fourth row, so its buttons carry ids 7 and 8. */
    private static final int CATS = 3;
    /**
     * Positions in the filter dialog, which lists the teams in getAllTeams order.
     */
    private static final int SUNS = 15;
    private static final int CROWS = 4;

    @Test
    public void startShowsEveryTeamWithItsTwoButtons() throws Exception {
        Activity activity = launch();

        // With no filter every team has a row, in getAllTeams order, its name between the "A-Z"
        // and "0-9" texts.
        List<String> expected = new ArrayList<>();
        for (Team team : _2023.getAllTeams()) {
            expected.add("A-Z | " + team.getName() + " | 0-9");
        }
        List<String> rows = rows(activity);
        // Printing only shows the rows in the test output; the assertion below is what checks
        // them.
        for (String row : rows) {
            System.out.println(row);
        }
        // List equality also checks order, so a reordered, missing or extra row fails.
        assertEquals(expected, rows);
    }

    @Test
    public void aToZButtonListsTheTeamsPlayersByName() throws Exception {
        ListView list = openPlayers(0);

        // By-name labels put the number in brackets after the name, e.g. number 7 gives "<name>
        // (7)".
        assertEquals(labels(sortedCats(byName()), false), items(list));
    }

    @Test
    public void zeroToNineButtonListsTheTeamsPlayersByNumber() throws Exception {
        ListView list = openPlayers(2);

        // By-number labels put the number first, e.g. "7 - <name>".
        assertEquals(labels(sortedCats(byNumber()), true), items(list));
    }

    @Test
    public void playersScreenRestoredAfterTheProcessWasKilledShowsItsTeam() throws Exception {
        Activity teams = launch();
        // The intent is taken before any reset, while the Cats row and its button are still live.
        filter(teams, CATS);
        clickButton(teams, 0, 0);
        Intent intent = shadowOf(teams).getNextStartedActivity();
        // A killed process loses the static filter and button map; the restored screen keeps its
        // intent.
        chooseMenuItem(teams, R.id.no_filter);
        // With both the filter and TEAMS_MAP emptied, the list below can show Cats only from what
        // the saved intent carries.
        AflTeamListsActivity.TEAMS_MAP.clear();

        // setup with a Bundle hands the activity a saved state, so it goes through the restore
        // path as after a kill.
        ListView list = Robolectric.buildActivity(PlayersActivity.class, intent)
                .setup(new Bundle()).get().findViewById(R.id.players_list);

        assertEquals(labels(sortedCats(byName()), false), items(list));
    }

    @Test
    public void tappingAPlayerShowsThatPlayersDetails() throws Exception {
        // Both orders are checked; button 2 gives number-first labels, so catWithLabel is told
        // which format to match.
        for (int button : new int[]{0, 2}) {
            ListView list = openPlayers(button);
            // This needs the Cats list to hold at least six players.
            int position = 5;
            String label = items(list).get(position);

            // The item's id is passed equal to its position.
            list.performItemClick(null, position, position);

            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog's title is the tapped label and its message is that player's getInfo
            // text.
            assertEquals(label, shadowOf(dialog).getTitle().toString());
            assertEquals(catWithLabel(label, button == 2).getInfo(),
                    shadowOf(dialog).getMessage().toString());
        }
    }

    @Test
    public void filterShowsTheCheckedTeamsInTheOrderChecked() throws Exception {
        Activity activity = launch();
        AlertDialog dialog = openFilter(activity);
        assertEquals(Arrays.asList(_2023.getTeamNames()), items(dialog.getListView()));

        // CROWS is tapped twice and so ends unchecked, leaving Suns and then Cats; rows follow the
        // order checked, so Suns at 15 comes before Cats at 3.
        check(dialog, SUNS, CROWS, CATS, CROWS);
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList("A-Z | Suns | 0-9", "A-Z | Cats | 0-9"), rows(activity));
        // The filtered rows' buttons open their own teams.
        clickButton(activity, 1, 0);
        // The started intent carries the tapped button's id under "button", and TEAMS_MAP maps
        // that id to its team.
        assertEquals("Cats", AflTeamListsActivity.TEAMS_MAP.get(
                shadowOf(activity).getNextStartedActivity().getIntExtra("button", -1)).getName());

        // Pressing OK with nothing checked brings back all 18 teams and leaves the filter cleared.
        filter(activity);
        assertEquals(18, rows(activity).size());
    }

    @Test
    public void cancelLeavesTheFilterAsItWas() throws Exception {
        Activity activity = launch();
        filter(activity, SUNS);

        AlertDialog dialog = openFilter(activity);
        // Cats is checked and then cancelled, so the rows stay Suns alone.
        check(dialog, CATS);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("A-Z | Suns | 0-9"), rows(activity));

        // Cleared here because this test sets a filter that would otherwise carry over.
        chooseMenuItem(activity, R.id.no_filter);
    }

    @Test
    public void noFilterShowsEveryTeamAgain() throws Exception {
        Activity activity = launch();
        filter(activity, CATS);
        assertEquals(1, rows(activity).size());

        chooseMenuItem(activity, R.id.no_filter);

        assertEquals(18, rows(activity).size());
        // The first row is again the first team rather than the last one filtered.
        assertEquals("A-Z | Blues | 0-9", rows(activity).get(0));
    }

    @Test
    public void tappingATeamNameOpensTheActionBarsMenu() throws Exception {
        Activity activity = launch();

        // Child 1 of a row is the team name between the two buttons.
        clickButton(activity, CATS, 1);
        // Idling runs the work the tap posted, so the overflow menu is open before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertTrue(bar.isOverflowMenuShowing());
    }

    /** Starts the activity that the launch intent names, as the device's launcher does. */
    private static Activity launch() throws Exception {
        // The launch intent names the activity the manifest marks for the launcher; null means
        // there is none, hence the assertion.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(intent);
        return start(intent);
    }

    private static Activity start(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(
                intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Taps one of the Cats row's buttons (0 for A-Z, 2 for 0-9) and opens what it starts. */
    private static ListView openPlayers(int button) throws Exception {
        // Each call launches a fresh team list, so taps from earlier tests leave no started
        // intents behind.
        Activity teams = launch();
        clickButton(teams, CATS, button);
        Activity players = start(shadowOf(teams).getNextStartedActivity());
        return players.findViewById(R.id.players_list);
    }

    private static void clickButton(Activity activity, int row, int button) {
        // Each child is one team's RelativeLayout whose children 0, 1 and 2 are the A-Z text, the
        // name and the 0-9 text.
        LinearLayout layout = activity.findViewById(R.id.choose_player_layout);
        ((RelativeLayout) layout.getChildAt(row)).getChildAt(button).performClick();
    }

    private static List<String> rows(Activity activity) {
        LinearLayout layout = activity.findViewById(R.id.choose_player_layout);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            RelativeLayout row = (RelativeLayout) layout.getChildAt(i);
            rows.add(text(row, 0) + " | " + text(row, 1) + " | " + text(row, 2));
        }
        return rows;
    }

    private static String text(RelativeLayout row, int child) {
        return ((TextView) row.getChildAt(child)).getText().toString();
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        // Items come from the adapter, not the visible child views, so rows scrolled off screen
        // are included.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /** Chooses an item from the action bar's menu, which the activity filled. */
    private static void chooseMenuItem(Activity activity, int id) {
        // Idling first lets pending main-thread work run, so the menu is in place before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // The assertion fails if no item with that id is found and run.
        assertTrue(bar.getMenu().performIdentifierAction(id, 0));
    }

    private static AlertDialog openFilter(Activity activity) {
        chooseMenuItem(activity, R.id.filter_by_team);
        // The filter item's dialog is the most recently shown one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Checks the teams at these positions in the filter dialog and presses OK. */
    private static void filter(Activity activity, int... positions) {
        AlertDialog dialog = openFilter(activity);
        check(dialog, positions);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps the dialog's check boxes in turn; a second tap on one unchecks it. */
    private static void check(AlertDialog dialog, int... positions) {
        for (int position : positions) {
            // Each tap toggles that position's check, passing the position as its id too.
            dialog.getListView().performItemClick(null, position, position);
        }
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the button's handler posted before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Player[] sortedCats(Comparator<Player> order) {
        Player[] players = _2023.getAllTeams()[CATS].getPlayers();
        // Arrays.sort on objects is stable, so players that compare equal keep their getPlayers
        // order.
        Arrays.sort(players, order);
        return players;
    }

    private static Comparator<Player> byName() {
        return new Comparator<Player>() {
            @Override
            public int compare(Player lhs, Player rhs) {
                // String.compareTo orders by UTF-16 code units, so capital letters sort before
                // lower-case ones.
                return lhs.getName().compareTo(rhs.getName());
            }
        };
    }

    private static Comparator<Player> byNumber() {
        return new Comparator<Player>() {
            @Override
            public int compare(Player lhs, Player rhs) {
                // Integer.compare gives the order without a subtraction that could overflow.
                return Integer.compare(lhs.getNumber(), rhs.getNumber());
            }
        };
    }

    private static List<String> labels(Player[] players, boolean byNumber) {
        List<String> labels = new ArrayList<>();
        for (Player player : players) {
            labels.add(label(player, byNumber));
        }
        return labels;
    }

    private static String label(Player player, boolean byNumber) {
        // Number 7 gives "7 - <name>" by number and "<name> (7)" by name.
        return byNumber ? player.getNumber() + " - " + player.getName()
                : player.getName() + " (" + player.getNumber() + ")";
    }

    /** Cats has no two players with the same name and number, so a label names one player. */
    private static Player catWithLabel(String label, boolean byNumber) {
        for (Player player : _2023.getAllTeams()[CATS].getPlayers()) {
            if (label(player, byNumber).equals(label)) {
                return player;
            }
        }
        // Reached only when no Cats player formats to this label.
        throw new AssertionError("no player " + label);
    }
}
