/*
 * Shows one row per team with an A-Z button, the team name and a 0-9 button, and opens the player
 * list for the chosen team in the chosen order. onCreate calls showTeams, which inflates a fresh
 * layout and fills it through loadTeams from the static c_teams array. The options menu and the
 * filter dialog change the filter held by _2023, re-read c_teams and call showTeams again. Each
 * button's view id is a key in the static TEAMS_MAP, and PlayersActivity reads both that map and
 * the id's parity, so ids and map entries must stay in step.
 */
package com.galvonor.afl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvonor.afl.models.Team;

import java.util.ArrayList;
import java.util.HashMap;

public class AflTeamListsActivity extends AppCompatActivity {

    /**
     * Maps button view ids to their team; it is static so PlayersActivity can read it, and nothing
     * here clears it, so rebuilding the rows overwrites entries from id 1 upward.
     */
    public static HashMap<Integer, Team> TEAMS_MAP = new HashMap<Integer, Team>();
    public static final String A_Z = "A-Z";
    public static final String _0_9 = "0-9";
    /**
     * Set once when the class loads and re-read from _2023 after each filter change; loadTeams
     * builds one row per element.
     */
    private static Team[] c_teams = _2023.getTeams();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showTeams();
    }

    private void showTeams() {
        // Inflating the layout again gives a fresh container, so loadTeams does not append a
        // second copy of the rows to the old ones.
        setContentView(R.layout.activity_main);

        loadTeams();
    }

    /**
     * dynamically fill the Linear layout with teams as buttons
     * buttons are A-Z to show players in A-Z order and 0-9 for jersey number order
     */
    private void loadTeams() {
        LinearLayout linear = findViewById(R.id.choose_player_layout);
        linear.setOrientation(LinearLayout.VERTICAL);

        // Ids go in pairs per team: the A-Z button gets an odd id and the 0-9 button the next even
        // one, so the first team uses 1 and 2 and the third uses 5 and 6; PlayersActivity picks
        // number order for even ids.
        int counter = 1;
        for (Team team : c_teams) {
            RelativeLayout r = new RelativeLayout(this);
            Button byName = new Button(this);
            byName.setText(A_Z);
            byName.setId(counter);
            // Both ids of a row map to the same team, so either button finds it.
            TEAMS_MAP.put(counter, team);
            byName.setLayoutParams(getLayoutParams(RelativeLayout.ALIGN_PARENT_LEFT));
            byName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from the clicked view, since counter keeps changing as the
                    // loop runs.
                    launchPlayersByName(v.getId());
                }
            });
            counter++;

            TextView teamNameText = new TextView(this);
            teamNameText.setText(team.getName());
            teamNameText.setLayoutParams(getLayoutParams(RelativeLayout.CENTER_HORIZONTAL));
            // Tapping the name opens the toolbar's overflow menu, which gives access to the items
            // inflated in onCreateOptionsMenu.
            teamNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Toolbar) findViewById(R.id.action_bar)).showOverflowMenu();
                }
            });

            Button byNumber = new Button(this);
            byNumber.setText(_0_9);
            byNumber.setId(counter);
            TEAMS_MAP.put(counter, team);
            byNumber.setLayoutParams(getLayoutParams(RelativeLayout.ALIGN_PARENT_RIGHT));
            byNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchPlayersByNumber(v.getId());
                }
            });
            counter++;

            // Each row is a RelativeLayout, so the three views are placed by their rules:
            // name-order button at the left, team name centred, number-order button at the right.
            r.addView(byName);
            r.addView(teamNameText);
            r.addView(byNumber);

            linear.addView(r);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Returning true makes the inflated filter menu show.
        inflater.inflate(R.menu.filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the no-filter item and any other item clear the filter and rebuild the rows; only
        // the team filter item opens the dialog.
        switch (item.getItemId()) {
            case R.id.no_filter:
                // reset everything
                _2023.setFilter(null);
                c_teams = _2023.getTeams();
                showTeams();
                return true;
            case R.id.filter_by_team:
                // The dialog's checkbox positions are indices into this array, and those indices
                // are what reach setFilter.
                final String[] teamNames = _2023.getTeamNames();
                showFilterOptions(teamNames);
                return true;
            default:
                _2023.setFilter(null);
                c_teams = _2023.getTeams();
                showTeams();
                return true;
        }
    }

    private void showFilterOptions(final String[] teamNames) {
        // Holds the checked positions as Integer objects; it starts empty because the dialog is
        // given no pre-checked array.
        final ArrayList selectedItems = new ArrayList();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Teams");
        builder.setMultiChoiceItems(teamNames, null,
                new DialogInterface.OnMultiChoiceClickListener() {
                    // indexSelected contains the index of item (of which checkbox checked)

                    @Override
                    public void onClick(DialogInterface dialog, int indexSelected,
                                        boolean isChecked) {
                        // Removing by Integer.valueOf removes the matching value; passing the
                        // plain int would call remove(int) and drop the element at that position
                        // instead.
                        if (isChecked) {
                            // If the user checked the item, add it to the selected items
                            selectedItems.add(indexSelected);
                        } else if (selectedItems.contains(indexSelected)) {
                            // Else, if the item is already in the array, remove it
                            selectedItems.remove(Integer.valueOf(indexSelected));
                        }
                    }
                })
                // Set the action buttons
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel leaves the filter and the current rows as they were.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // update filter to selected items and reset teams list
                        _2023.setFilter(selectedItems);
                        // The rows are rebuilt from the newly filtered array; an empty selection
                        // is passed on as an empty list.
                        c_teams = _2023.getTeams();
                        showTeams();
                    }
                });
        builder.show();
    }

    /**
     * Launches player list sorted by jersey number
     * @param id of the button
     */
    private void launchPlayersByNumber(int id) {
        // Both launchers send the same extras; the receiving screen picks the order from whether
        // the id is even, and uses the team name only when the map lookup finds nothing.
        Intent intent = new Intent(this, PlayersActivity.class);
        intent.putExtra("button", id);
        intent.putExtra("team", TEAMS_MAP.get(id).getName());
        startActivity(intent);
    }

    /**
     * Launches player list by players sorted in A-Z
     * @param id of the button
     */
    private void launchPlayersByName(int id) {
        // Same extras as launchPlayersByNumber; this button's odd id is what selects name order.
        Intent intent = new Intent(this, PlayersActivity.class);
        intent.putExtra("button", id);
        intent.putExtra("team", TEAMS_MAP.get(id).getName());
        startActivity(intent);
    }

    private RelativeLayout.LayoutParams getLayoutParams(int layout) {
        // Wrap-content params with the given horizontal rule plus vertical centring, so every view
        // in a row lines up on the row's middle.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(layout);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return layoutParams;
    }
}
