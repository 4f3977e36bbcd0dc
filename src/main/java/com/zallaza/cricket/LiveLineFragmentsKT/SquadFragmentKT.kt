/*
 * Shows two teams' names and player lists, plus a heading, all read live from Firebase Realtime
 * Database nodes under aline/matchInfo. onCreateView inflates the layout and gives each team a
 * RecyclerView backed by its own list and SquadAdapter. It then registers five ValueEventListeners
 * through one shared ValueListeners holder. Each callback writes straight into views and lists
 * captured from that onCreateView call. onDestroyView calls removeAll on the same holder, pairing
 * every registration with the teardown of the views it touches.
 */
package com.zallaza.cricket.LiveLineFragmentsKT

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zallaza.cricket.R
import com.zallaza.cricket.adapters.SquadAdapter
import com.zallaza.cricket.helpers.ValueListeners
import com.zallaza.cricket.models.SquadPlayer
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.regex.Pattern

class SquadFragmentKT : Fragment() {
    /**
     * The tag comes from the nested EmptyHolder class, so log lines from this fragment are tagged
     * "EmptyHolder".
     */
    private val TAG = EmptyHolder::class.java.getSimpleName()

    /**
     * Shared between onCreateView, which adds to it, and onDestroyView, which empties it; there is
     * one holder per fragment instance.
     */
    private val listeners = ValueListeners()

    /**
     * Has no members and is referenced only to build TAG.
     */
    class EmptyHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.squad_fragment, container, false)

        val team1 = view.findViewById<TextView>(R.id.team1)
        val team2 = view.findViewById<TextView>(R.id.team2)
        val tvSquads = view.findViewById<TextView>(R.id.tvSquads)
        val team1Squads = view.findViewById<View>(R.id.team1Squads) as RecyclerView
        val team2Squads = view.findViewById<View>(R.id.team2Squads) as RecyclerView

        // The team listeners below clear and refill these exact list objects in place and then
        // call notifyDataSetChanged on the adapter built from them, so the lists are never
        // reassigned.
        val team1Players = ArrayList<SquadPlayer>()
        val team1Adapter = SquadAdapter(context, team1Players)
        val team2Players = ArrayList<SquadPlayer>()
        val team2Adapter = SquadAdapter(context, team2Players)

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager attached to
        // one RecyclerView cannot be attached to a second.
        val manager = LinearLayoutManager(context)
        manager.setOrientation(LinearLayoutManager.VERTICAL)
        team1Squads.setLayoutManager(manager)
        team1Squads.setAdapter(team1Adapter)

        val manager1 = LinearLayoutManager(context)
        manager1.setOrientation(LinearLayoutManager.VERTICAL)
        team2Squads.setLayoutManager(manager1)
        team2Squads.setAdapter(team2Adapter)

        team1Squads.setNestedScrollingEnabled(false)
        team2Squads.setNestedScrollingEnabled(false)

        // While onCreateView runs the fragment is normally attached. If it is not, no listener is
        // registered, and the texts and lists keep their layout defaults.
        if (isAdded) {
            val database = FirebaseDatabase.getInstance()
            var myRef = database.getReference("aline").child("matchInfo").child("loadPlayingXI")
            listeners.add(myRef, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val value = dataSnapshot.getValue(String::class.java)
                    Log.e(TAG, "Message changed" + value)

                    // Only the exact string "true" switches the heading to Playing XI's; a missing
                    // node or any other string shows Squads.
                    if (dataSnapshot.getValue(String::class.java) == "true") {
                        tvSquads.setText("Playing XI's")
                    } else {
                        tvSquads.setText("Squads")
                    }

                }

                override fun onCancelled(error: DatabaseError) {
                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })

            val database1 = FirebaseDatabase.getInstance()
            var myRef1 = database1.getReference("aline").child("matchInfo").child("team1Name")
            listeners.add(myRef1, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val value = dataSnapshot.getValue(String::class.java)
                    Log.e(TAG, "Message changed" + value)

                    val name = dataSnapshot.getValue(String::class.java)
                    // A missing node yields null here, and the team name is then shown as empty
                    // text.
                    team1.setText(name)
                }

                override fun onCancelled(error: DatabaseError) {
                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })

            val database2 = FirebaseDatabase.getInstance()
            var myRef2 = database2.getReference("aline").child("matchInfo").child("team2Name")
            listeners.add(myRef2, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val value = dataSnapshot.getValue(String::class.java)
                    Log.e(TAG, "Message changed" + value)

                    val name = dataSnapshot.getValue(String::class.java)
                    team2.setText(name)
                }

                override fun onCancelled(error: DatabaseError) {
                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })

            val database3 = FirebaseDatabase.getInstance()
            var myRef3 = database3.getReference("aline").child("matchInfo").child("team1Squads")
            listeners.add(myRef3, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // When the node is missing, the callback returns before clearing, so the
                    // previously shown team 1 list stays on screen.
                    val value = dataSnapshot.getValue(String::class.java) ?: return
                    Log.e(TAG, "Message changed" + value)

                    team1Players.clear()
                    val squadPlayers = dataSnapshot.getValue(String::class.java)
                    // The squad arrives as a comma-separated list of player names
                    if (squadPlayers!!.isNotEmpty()) {

                        // Pattern.quote makes the comma literal, and dropLastWhile removes only
                        // trailing empty pieces. For example, "A,B,," becomes [A, B], but "A,,B"
                        // keeps an empty middle name. Spaces are not trimmed, so "A, B" yields "
                        // B".
                        val split = squadPlayers.split(Pattern.quote(",").toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                        for (name in split) {
                            // Team 1 players are built with "true" as the second argument and team
                            // 2 players with "false"; that argument is the only per-team
                            // difference between the two list callbacks.
                            team1Players.add(SquadPlayer(name, "true"))

                            team1Adapter.notifyDataSetChanged()
                        }
                    }
                    // Runs even when the string is empty, so a cleared list is redrawn as empty.
                    team1Adapter.notifyDataSetChanged()

                }

                override fun onCancelled(error: DatabaseError) {
                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })

            val database4 = FirebaseDatabase.getInstance()
            var myRef4 = database4.getReference("aline").child("matchInfo").child("team2Squads")
            listeners.add(myRef4, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // Same handling as team 1: a missing node leaves the old list shown, and an
                    // empty string clears it.
                    val value = dataSnapshot.getValue(String::class.java) ?: return
                    Log.e(TAG, "Message changed" + value)

                    team2Players.clear()
                    val squadPlayers = dataSnapshot.getValue(String::class.java)
                    if (squadPlayers!!.isNotEmpty()) {
                        // Same split rule as team 1; "X,Y," gives two players.
                        val split = squadPlayers.split(Pattern.quote(",").toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                        for (name in split) {
                            team2Players.add(SquadPlayer(name, "false"))
                            team2Adapter.notifyDataSetChanged()
                        }
                    }
                    team2Adapter.notifyDataSetChanged()

                }

                override fun onCancelled(error: DatabaseError) {
                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
        }


        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each onCreateView call registers five new listeners whose callbacks hold that call's
        // views and lists. Calling removeAll here pairs those registrations with the end of the
        // view's life, before any later onCreateView adds its own set.
        listeners.removeAll()
    }
}
