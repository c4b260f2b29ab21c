/*
 * Lists one team's players in the order the tapped button asks for, and shows a player's details
 * in a dialog when a row is tapped. It finds the team through the static map in
 * AflTeamListsActivity by button id, falling back to the team name in the intent, and reads the
 * order from the id's parity. The labels and the click handler both index the team's sorted array,
 * which Team sorts in place, so row positions match players.
 */
package com.galvonor.afl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvonor.afl.models.Player;
import com.galvonor.afl.models.Team;

public class PlayersActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.players);
        // Without the extra, id 1 is used, which is odd and so means name order.
        int button = getIntent().getIntExtra("button", 1);
        Team mapped = AflTeamListsActivity.TEAMS_MAP.get(button);
        // The map is empty when the process was killed and this screen is restored on its own, so
        // the team is then found again by the name that the intent carries.
        if (mapped == null) {
            String name = getIntent().getStringExtra("team");
            // If several teams share the name, the last one in the loop wins.
            for (Team each : _2023.getAllTeams()) {
                if (each.getName().equals(name)) {
                    mapped = each;
                }
            }
        }
        final Team team = mapped;
        // Even ids come from the 0-9 buttons: id 2 gives number order, id 3 name order.
        final boolean byNumber = (button % 2 == 0);
        final String[] players = new String[team.getPlayers().length];
        int counter = 0;

        // show players by name or number depending on button choice
        if(byNumber){
            Player[] sortedPlayers = team.getPlayersOrderedByNumber();
            for(Player player : sortedPlayers){
                // Number first, so player 7 reads as 7, a dash, then the name.
                players[counter] = player.getNumber() + " - " + player.getName();
                counter++;
            }
        } else {
            Player[] sortedPlayers = team.getPlayersOrderedByName();
            for(Player player : sortedPlayers){
                // Name first, with the number in brackets.
                players[counter] = player.getName() + " (" + player.getNumber() + ")";
                counter++;
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1,
                players);

        // add each player to the playerList
        ListView playerList = findViewById(R.id.players_list);
        playerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // show player info in an alert
                AlertDialog.Builder builder = new AlertDialog.Builder(PlayersActivity.this);
                builder.setTitle(players[position]);
                Player player;
                // get player to show info
                if (byNumber) {
                    // Sorting again yields the order the labels were built from, because the array
                    // is already in that order and Arrays.sort on objects is stable, so the
                    // position picks the same player.
                    player = team.getPlayersOrderedByNumber()[position];
                } else {
                    player = team.getPlayersOrderedByName()[position];
                }
                // Links the player back to this team before the dialog is built.
                player.setTeam(team);
                builder.setMessage(player.getInfo()).setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
            }
        });
        playerList.setAdapter(adapter);
        playerList.setClickable(false);
        playerList.setFocusable(false);
    }
}
