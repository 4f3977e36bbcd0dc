/*
 * Shows each team's squad or playing XI from Firebase. onCreateView builds a list, adapter and
 * layout manager for each team, then registers five value listeners under aline/matchInfo: one
 * picks the heading from loadPlayingXI, two set the team names, and two rebuild the player lists
 * from comma-separated strings. Each squad update clears its list first, so the list follows the
 * latest string. All registrations go through a shared listeners holder, whose removeAll runs in
 * onDestroyView.
 */
package com.zallaza.cricket.LiveLineFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaza.cricket.Fragments.FirstImage;
import com.zallaza.cricket.R;
import com.zallaza.cricket.adapters.SquadAdapter;
import com.zallaza.cricket.models.SquadPlayer;
import com.zallaza.cricket.helpers.MyApplication;
import com.zallaza.cricket.helpers.ValueListeners;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SquadFragment extends Fragment {

    View rootView;
    TextView team1NameView, team2NameView, squadsTitle;
    RecyclerView team1SquadsList, team2SquadsList;
    ArrayList<SquadPlayer> team1Players, team2Players;
    SquadAdapter team1Adapter, team2Adapter;
    FirebaseDatabase database;
    /**
     * Holds the five reference and listener pairs so onDestroyView can remove them together.
     */
    private final ValueListeners listeners = new ValueListeners();
    private String logTag;

    public SquadFragment() {
        MyApplication.getInstance();
        database = FirebaseDatabase.getInstance(MyApplication.getFirebaseApp());
        // The log tag is FirstImage's simple name, not this class's, so this fragment's log lines
        // appear under that tag.
        logTag = FirstImage.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.squad_fragment, container, false);
        team1NameView = rootView.findViewById(R.id.team1);
        team2NameView = rootView.findViewById(R.id.team2);
        squadsTitle = rootView.findViewById(R.id.tvSquads);
        team1SquadsList = rootView.findViewById(R.id.team1Squads);
        team2SquadsList = rootView.findViewById(R.id.team2Squads);
        // The ArrayLists handed to the adapters are the ones the listeners clear and refill, so
        // replacing them would cut the adapters off from updates.
        team1Players = new ArrayList<>();
        team1Adapter = new SquadAdapter(getContext(), team1Players);
        team2Players = new ArrayList<>();
        team2Adapter = new SquadAdapter(getContext(), team2Players);
        LinearLayoutManager team1Layout = new LinearLayoutManager(getContext());
        team1Layout.setOrientation(LinearLayoutManager.VERTICAL);
        team1SquadsList.setLayoutManager(team1Layout);
        team1SquadsList.setAdapter(team1Adapter);
        LinearLayoutManager team2Layout = new LinearLayoutManager(getContext());
        team2Layout.setOrientation(LinearLayoutManager.VERTICAL);
        team2SquadsList.setLayoutManager(team2Layout);
        team2SquadsList.setAdapter(team2Adapter);
        // Nested scrolling is off so both lists scroll with the enclosing layout.
        team1SquadsList.setNestedScrollingEnabled(false);
        team2SquadsList.setNestedScrollingEnabled(false);

        // Listeners are registered only after the lists and adapters exist, because their
        // callbacks write into them.
        if (isAdded()) {
            // Read from the database
            listeners.add(database.getReference("aline").child("matchInfo").child("loadPlayingXI"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String flag = dataSnapshot.getValue(String.class);
                    // A missing value leaves the current heading unchanged. Only the exact,
                    // case-sensitive string true selects the playing XI heading; any other value
                    // shows Squads.
                    if (flag == null) {
                        return;
                    }

                    if (flag.equals("true"))
                        squadsTitle.setText("Playing XI's");
                    else
                        squadsTitle.setText("Squads");
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            listeners.add(database.getReference("aline").child("matchInfo").child("team1Name"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String name = dataSnapshot.getValue(String.class);
                    // Each change to team1Name rewrites the header directly, and team2Name below
                    // works the same way.
                    team1NameView.setText(name);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            listeners.add(database.getReference("aline").child("matchInfo").child("team2Name"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String name = dataSnapshot.getValue(String.class);
                    team2NameView.setText(name);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            listeners.add(database.getReference("aline").child("matchInfo").child("team1Squads"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    // The list is cleared and the adapter notified before the null check, so
                    // deleting the value in Firebase empties the displayed squad.
                    team1Players.clear();
                    team1Adapter.notifyDataSetChanged();
                    String squadPlayers = dataSnapshot.getValue(String.class);
                    if (squadPlayers == null) {
                        return;
                    }
                    if (!squadPlayers.isEmpty()) {
                        // Pattern.quote makes the comma a literal separator. Names are not trimmed
                        // and inner empty entries are kept: A, B,,C yields A, a space-prefixed B,
                        // an empty name and C, while trailing empty entries are dropped by split.
                        String[] players = squadPlayers.split(Pattern.quote(","));
                        for (int i = 0; i < players.length; i++) {
                            String name = players[i];
                            // Team 1 players are built with "true" as SquadPlayer's second
                            // argument, and team 2 players with "false".
                            SquadPlayer player = new SquadPlayer(name, "true");
                            team1Players.add(player);
                            team1Adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            listeners.add(database.getReference("aline").child("matchInfo").child("team2Squads"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    // Same clear-then-refill as team 1, so a removed value empties team 2's list.
                    team2Players.clear();
                    team2Adapter.notifyDataSetChanged();
                    String squadPlayers = dataSnapshot.getValue(String.class);
                    if (squadPlayers == null) {
                        return;
                    }
                    if (!squadPlayers.isEmpty()) {
                        String[] players = squadPlayers.split(Pattern.quote(","));
                        for (int i = 0; i < players.length; i++) {
                            String name = players[i];
                            SquadPlayer player = new SquadPlayer(name, "false");
                            team2Players.add(player);
                            team2Adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes all five registrations made in onCreateView before the base class tears down the
        // view.
        listeners.removeAll();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
