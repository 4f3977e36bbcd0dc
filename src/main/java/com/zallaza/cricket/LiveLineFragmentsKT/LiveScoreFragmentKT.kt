/*
 * Shows a live two-team cricket scorecard. A Firebase value holds the current scorecard key, and
 * each time that value changes, or the user pulls to refresh, a Volley GET downloads that
 * scorecard as JSON. The response handler clears four lists (batting and bowling for each team),
 * refills them from the JSON with computed strike rates and economies, and notifies the adapter
 * paired with each list. The Firebase callback writes hasKey and key, and the refresh listener
 * reads them, so a pull fetches nothing until a non-empty key has arrived. Tapping a team header
 * shows or hides that team's full scorecard panel.
 */
package com.zallaza.cricket.LiveLineFragmentsKT

import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.zallaza.cricket.R
import com.zallaza.cricket.adapters.BattingScoreAdapter
import com.zallaza.cricket.adapters.BowlingScoreAdapter
import com.zallaza.cricket.helpers.MyApplication
import com.zallaza.cricket.helpers.Overs
import com.zallaza.cricket.helpers.ValueListeners
import com.zallaza.cricket.models.BattingScore
import com.zallaza.cricket.models.BowlerScore
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.json.JSONException
import org.json.JSONObject

class LiveScoreFragmentKT : Fragment() {

    /**
     * Becomes true only when the Firebase callback delivers a non-empty key, and false again when
     * the value is cleared; onRefresh uses it to decide whether to fetch or just stop the spinner.
     */
    internal var hasKey = false
    /**
     * Records whether team 1's full scorecard panel is expanded; it starts false, so the first tap
     * on the header expands the panel.
     */
    internal var team1ScoreVisible = false
    internal var team2ScoreVisible = false
    var team1NameLiveScore: TextView? = null
    var team2NameLiveScore: TextView? = null

    /**
     * Assigned in onCreateView and used both there and in fetchLiveScore's response listener to
     * start and stop the refresh spinner.
     */
    internal var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var largeAd: AdView? = null

    private val TAG = InfoFramentKt::class.java.simpleName
    /**
     * onCreateView registers the Firebase listener through this object, and onDestroyView calls
     * removeAll on it, so every view creation's registration has a matching removal.
     */
    private val listeners = ValueListeners()

    internal var key = ""

    /**
     * fetchLiveScore clears and refills each of the four lists in place, then calls
     * notifyDataSetChanged on the adapter built with that same list.
     */
    var battingArrayListTeam1 = ArrayList<BattingScore>()
    var adapterBatting = BattingScoreAdapter(context, battingArrayListTeam1)

    var battingArrayListTeam2 = ArrayList<BattingScore>()
    var adapterBatting2 = BattingScoreAdapter(context, battingArrayListTeam2)

    var bowlingArrayListTeam1 = ArrayList<BowlerScore>()
    var adapterBowling = BowlingScoreAdapter(context, bowlingArrayListTeam1)

    var bowlingArrayListTeam2 = ArrayList<BowlerScore>()
    var adapterBowling2 = BowlingScoreAdapter(context, bowlingArrayListTeam2)

    /**
     * Sends the request asynchronously and returns at once. The score lists and team names change
     * later, inside the Volley response listener, so callers must not expect fresh data when this
     * method returns.
     */
    private fun fetchLiveScore(scoreKey: String) {
        // Blanks both team names first, so the old match's names are not shown while the new
        // request is in flight.
        this.team1NameLiveScore?.text = ""
        this.team2NameLiveScore?.text = ""

        // scoreKey goes into the path unchanged, so it must already be a valid path segment.
        val url = "https://scoreboard.example/scorecards/$scoreKey.json"

        val strReq = object : StringRequest(
                Request.Method.GET, url,
                Response.Listener<String> { response ->
                    Log.e(TAG, "response: $response")

                    // The response stops the spinner that onRefresh or the Firebase callback
                    // turned on, and it does so whether or not the JSON then parses.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout!!.isRefreshing = false
                    }

                    // Clear previous scores
                    battingArrayListTeam1.clear()
                    // All four lists are emptied before parsing, so repeated fetches replace the
                    // rows rather than append to them. If parsing fails early, the tables stay
                    // empty.
                    adapterBatting.notifyDataSetChanged()

                    battingArrayListTeam2.clear()
                    adapterBatting2.notifyDataSetChanged()

                    bowlingArrayListTeam1.clear()
                    adapterBowling.notifyDataSetChanged()

                    bowlingArrayListTeam2.clear()
                    adapterBowling2.notifyDataSetChanged()


                    // Parsing json
                    try {
                        // A malformed body throws JSONException here and goes straight to the
                        // catch, leaving all four lists empty.
                        val scoreDetails = JSONObject(response)

                        // getJSONObject throws when "team1" is absent, which skips the rest of the
                        // parse, team 2 included.
                        val team1 = scoreDetails.getJSONObject("team1")
                        this.team1NameLiveScore?.text = team1.getString("teamName")

                        // Batting Team1
                        if (team1.has("players")) {
                            // A missing "players" object is not an error; team 1's batting list
                            // just stays empty.
                            val team1BattingJsonObj = team1.getJSONObject("players")
                            val keys = team1BattingJsonObj.keys()

                            // Each entry under "players" becomes one batting row, added in the
                            // order keys() returns them.
                            while (keys.hasNext()) {
                                val key = keys.next()

                                val playerObject = team1BattingJsonObj.getJSONObject(key)
                                val playerDesc = playerObject.getJSONObject("player")

                                var strikeRate = "0.0"

                                val playerName = playerDesc.getString("playerName")
                                if (playerName.contains("\n")) {

                                    // playerName carries the name and dismissal status on separate
                                    // lines. For "Player\nnot out" the split gives ["Player", "not
                                    // out"]. For "Player\n" the trailing empty string is dropped,
                                    // leaving ["Player"]. Entries whose name has no newline fail
                                    // the check above and get no row.
                                    val playerDetails = playerName.split("\n".toRegex()).dropLastWhile{it.isEmpty()}.toTypedArray()
                                    val playerNameTrimmed = playerDetails[0]
                                    val playerRunsStr = playerDesc.getString("run")
                                    val playerBallsStr = playerDesc.getString("balls")
                                    val playerFoursStr = playerDesc.getString("fours")
                                    val playerSixStr = playerDesc.getString("sixes")

                                    // Strike rate is runs × 100 / balls, to one decimal. With 45
                                    // runs off 30 balls it is 45 × 100 / 30 = 150.0. With 0 balls
                                    // or an empty balls string it stays "0.0". A non-numeric runs
                                    // or balls value makes toFloat throw NumberFormatException.
                                    if (playerBallsStr != "") {
                                        if (playerBallsStr.toFloat() > 0) {
                                            strikeRate = String.format("%.1f", playerRunsStr.toFloat() * 100 / playerBallsStr.toFloat())
                                        } else {
                                            strikeRate = "0.0"
                                        }
                                    }

                                    // The second line of playerName is used as the status, or ""
                                    // when there is none.
                                    val playerStatus = playerDetails.getOrElse(1) { "" }

                                    val battingScore = BattingScore(
                                            name = playerNameTrimmed,
                                            runs = playerRunsStr,
                                            balls = playerBallsStr,
                                            fours = playerFoursStr,
                                            sixes = playerSixStr,
                                            strikeRate = strikeRate,
                                            playerStatus = playerStatus,
                                            playerKey = "")

                                    // The adapter is notified after every added row, so the table
                                    // grows row by row as parsing goes on.
                                    battingArrayListTeam1.add(battingScore)
                                    adapterBatting.notifyDataSetChanged()
                                }
                            }
                        }

                        // Bowling Team1
                        if (team1.has("bowlers")) {
                            // A missing "bowlers" object leaves team 1's bowling list empty and
                            // carries on to team 2.
                            val team1BowlingJsonObj = team1.getJSONObject("bowlers")
                            val keysBowling = team1BowlingJsonObj.keys()
                            while (keysBowling.hasNext()) {
                                val keyBowling = keysBowling.next()

                                val bowlerObject = team1BowlingJsonObj.getJSONObject(keyBowling)
                                val bowlerDesc = bowlerObject.getJSONObject("bowler")

                                val bowlingName = bowlerDesc.getString("bowlerName")

                                val bowlingOversStr = bowlerDesc.getString("overs")
                                val bowlingMaidenStr = bowlerDesc.getString("maiden")
                                val bowlingRunsStr = bowlerDesc.getString("run")
                                val bowlingWicketsStr = bowlerDesc.getString("wickets")

                                // Economy stays "0" when runs or overs is empty, and becomes "0.0"
                                // when overs is zero or negative; only positive overs reach the
                                // division.
                                var bowlingEconomyStr = "0"
                                if (bowlingRunsStr != "" && bowlingOversStr != ""){
                                    if (bowlingOversStr.toFloat() > 0){
                                        var bowlingEconomy: Float
                                        // runs / (Overs.toBalls(overs) / 6). For example, if
                                        // toBalls returns 24, the divisor is 4, and 30 runs gives
                                        // an economy of 7.5, shown as "7.5".
                                        bowlingEconomy = bowlingRunsStr.toFloat() / (Overs.toBalls(bowlingOversStr) / 6.0f)
                                        bowlingEconomyStr = String.format("%.1f", bowlingEconomy)
                                    } else {
                                        bowlingEconomyStr = "0.0"
                                    }
                                }

                                // adding bowling score
                                val bowlingScore = BowlerScore(bowlerName = bowlingName,
                                        overs = bowlingOversStr,
                                        maiden = bowlingMaidenStr,
                                        runs = bowlingRunsStr,
                                        wickets = bowlingWicketsStr,
                                        economy = bowlingEconomyStr,
                                        playerKey = "")
                                bowlingArrayListTeam1.add(bowlingScore)
                                adapterBowling.notifyDataSetChanged()

                            }
                        }

                        // Team 2 is parsed only after team 1 is done. A JSONException anywhere in
                        // team 1 leaves team 2's name blank and its lists empty.
                        val team2 = scoreDetails.getJSONObject("team2")
                        this.team2NameLiveScore?.text = team2.getString("teamName")

                        // Batting Team2
                        if (team2.has("players")) {
                            val team2BattingJsonObj = team2.getJSONObject("players")
                            val keys = team2BattingJsonObj.keys()

                            while (keys.hasNext()) {
                                val key = keys.next()

                                val playerObject = team2BattingJsonObj.getJSONObject(key)
                                val playerDesc = playerObject.getJSONObject("player")

                                val playerName = playerDesc.getString("playerName")
                                // The same rule as team 1 applies: only entries whose playerName
                                // holds a newline are listed.
                                if (playerName.contains("\n")) {
                                    val playerDetails = playerName.split("\n".toRegex()).dropLastWhile{it.isEmpty()}.toTypedArray()
                                    val playerNameTrimmed = playerDetails[0]
                                    val playerRunsStr = playerDesc.getString("run")
                                    val playerBallsStr = playerDesc.getString("balls")
                                    val playerFoursStr = playerDesc.getString("fours")
                                    val playerSixsStr = playerDesc.getString("sixes")

                                    var strikeRateStr = "0.0"
                                    // This single condition gives the same results as team 1's
                                    // nested checks: an empty or zero balls value leaves "0.0".
                                    if(playerBallsStr != "" && playerBallsStr.toFloat() > 0){
                                        strikeRateStr = String.format("%.1f", playerRunsStr.toFloat()*100/playerBallsStr.toFloat())
                                    }

                                    // The status comes from the second line of playerName, or ""
                                    // if there is none.
                                    val playerStatus = playerDetails.getOrElse(1) { "" }

                                    // adding batting score
                                    val battingScore = BattingScore(
                                            name = playerNameTrimmed,
                                            runs = playerRunsStr,
                                            balls = playerBallsStr,
                                            fours = playerFoursStr,
                                            sixes = playerSixsStr,
                                            strikeRate = strikeRateStr,
                                            playerStatus = playerStatus,
                                            playerKey = "")
                                    battingArrayListTeam2.add(battingScore)
                                    adapterBatting2.notifyDataSetChanged()
                                }
                            }
                        }

                        // Bowling Team2
                        if (team2.has("bowlers")) {
                            val team2BowlingJsonObj = team2.getJSONObject("bowlers")
                            val keysBowling = team2BowlingJsonObj.keys()

                            while (keysBowling.hasNext()) {
                                val keyBowling = keysBowling.next()

                                val bowlerObject = team2BowlingJsonObj.getJSONObject(keyBowling)
                                val bowlerDesc = bowlerObject.getJSONObject("bowler")

                                val bowlerName = bowlerDesc.getString("bowlerName")

                                val bowlerOversStr = bowlerDesc.getString("overs")
                                val bowlerMaidenStr = bowlerDesc.getString("maiden")
                                val bowlerRunsStr = bowlerDesc.getString("run")
                                val bowlerWicketsStr = bowlerDesc.getString("wickets")

                                // The economy defaults and formula are the same as for team 1: "0"
                                // for empty input, "0.0" for non-positive overs, and otherwise
                                // runs divided by balls / 6.
                                var bowlerEconomyStr = "0"
                                if (bowlerRunsStr != "" && bowlerOversStr != ""){
                                    if (bowlerOversStr.toFloat() > 0){
                                        val bowlerEconomy = bowlerRunsStr.toFloat() / (Overs.toBalls(bowlerOversStr) / 6.0f)
                                        bowlerEconomyStr = String.format("%.1f", bowlerEconomy)
                                    } else {
                                        bowlerEconomyStr = "0.0"
                                    }
                                }

                                val bowlerScore = BowlerScore(
                                        bowlerName = bowlerName,
                                        overs = bowlerOversStr,
                                        maiden = bowlerMaidenStr,
                                        runs = bowlerRunsStr,
                                        wickets = bowlerWicketsStr,
                                        economy = bowlerEconomyStr,
                                        playerKey = "")
                                // The row is added and adapterBowling2 notified right away, as in
                                // the other three loops.
                                bowlingArrayListTeam2.add(bowlerScore)
                                adapterBowling2.notifyDataSetChanged()
                            }
                        }


                    } catch (e: JSONException) {
                        // Rows added before the failing field stay in their lists and remain on
                        // screen; the parse does not roll back.
                        Log.e(TAG, "json parsing error: " + e.message)
                    }

                }, Response.ErrorListener { error ->
            val networkResponse = error.networkResponse
            // The lists are only cleared on a successful response, so after a network error the
            // previous scorecard stays visible.
            Log.e(TAG, "Volley error: " + error.message + ", code: " + networkResponse)
        }) {

            /**
             * Request parameters
             */
            override fun getParams(): Map<String, String> {
                // Builds a one-entry parameter map with fromadmin set to "0", and logs it before
                // returning.
                val params = HashMap<String, String>()
                params["fromadmin"] = "0"
                Log.e(TAG, "Params: " + params.toString())
                return params
            }
        }

        // Volley waits 30 s for the first try and retries once. The backoff multiplier 1 raises
        // the timeout by 30000 × 1, so the retry waits 60 s.
        val policy = DefaultRetryPolicy(30000, 1, 1f)
        // Caching is off, so every refresh goes to the network instead of returning a stored
        // earlier scorecard.
        strReq.setShouldCache(false)
        strReq.setRetryPolicy(policy)

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq)
    }

    /**
     * Inflates the scorecard layout, loads the ad, and wires the refresh listener, the two
     * expand/collapse headers and the four RecyclerViews. It then registers the Firebase listener
     * that supplies the scorecard key and triggers the first fetch.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.live_scorecard, container, false)

        largeAd = root.findViewById(R.id.adViewLargeLiveScore)
        val adRequest = AdRequest.Builder().build()
        // The ad loads with a default request, independently of the score data.
        largeAd?.loadAd(adRequest)

        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLiveScore)
        swipeRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Refresh depends on the key stored by the Firebase callback below. Until one
                // arrives, the pull stops its spinner at once instead of sending a request.
                if (hasKey) {
                    fetchLiveScore(key)
                    if (swipeRefreshLayout == null) return
                    // The spinner stays on after fetchLiveScore returns and is cleared by the
                    // response listener when the reply comes in.
                    swipeRefreshLayout!!.isRefreshing = true
                } else {
                    if (swipeRefreshLayout == null) return
                    swipeRefreshLayout!!.isRefreshing = false
                }
            }
        })

        val team1DropLayout: RelativeLayout = root.findViewById(R.id.team1DropLayout)
        val team2DropLayout: RelativeLayout = root.findViewById(R.id.team2DropLayout)

        val team1FullScoreLayout: RelativeLayout = root.findViewById(R.id.team1FullScoreLayout)
        val team2FullScoreLayout: RelativeLayout = root.findViewById(R.id.team2FullScoreLayout)

        val entireLayout: RelativeLayout = root.findViewById(R.id.entireLayout)
        val noMatchTv: TextView = root.findViewById(R.id.noMatchTv)

        val dropArrow1: ImageView = root.findViewById(R.id.dropArrow1)
        val dropArrow2: ImageView = root.findViewById(R.id.dropArrow2)

        val noMatchFace: ImageView = root.findViewById(R.id.noMatchFace)

        // Each tap flips team1ScoreVisible. The arrow rotation marks the state: 90° when collapsed
        // and 270° when expanded.
        team1DropLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (team1ScoreVisible) {
                    team1FullScoreLayout.visibility = View.GONE
                    team1ScoreVisible = false
                    dropArrow1.rotation = 90f
                } else {
                    team1ScoreVisible = true
                    dropArrow1.rotation = 270f
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The reveal is centred on the panel. Its end radius is the distance from
                        // the centre to a corner, so the circle covers the whole panel. For
                        // example, a 400 × 300 panel gives cx 200, cy 150 and radius hypot(200,
                        // 150) = 250.
                        val cx: Int = team1FullScoreLayout.width / 2
                        val cy: Int = team1FullScoreLayout.height / 2
                        val finalRadius: Float = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()
                        val anim = ViewAnimationUtils.createCircularReveal(team1FullScoreLayout, cx, cy, 0F, finalRadius)
                        // The view is made visible just before anim.start(), so the reveal runs on
                        // a shown view.
                        team1FullScoreLayout.visibility = View.VISIBLE
                        anim.start()
                    } else {
                        // Below Lollipop, where createCircularReveal is unavailable, the panel is
                        // simply shown.
                        team1FullScoreLayout.visibility = View.VISIBLE
                    }
                }
            }
        })

        // Works like team 1's header. The flag and arrow are updated after the panel is shown
        // rather than before, which gives the same result.
        team2DropLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (team2ScoreVisible) {
                    team2FullScoreLayout.visibility = View.GONE
                    team2ScoreVisible = false
                    dropArrow2.rotation = 90f
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val cx = team2FullScoreLayout.width / 2
                        val cy = team2FullScoreLayout.height / 2
                        val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()
                        val anim = ViewAnimationUtils.createCircularReveal(team2FullScoreLayout, cx, cy, 0F, finalRadius)
                        team2FullScoreLayout.visibility = View.VISIBLE
                        anim.start()
                    } else {
                        team2FullScoreLayout.visibility = View.VISIBLE
                    }
                    dropArrow2.rotation = 270f
                    team2ScoreVisible = true
                }
            }
        })

        // These views are found before the Firebase listener is registered below, so the text
        // writes in fetchLiveScore find them once a fetch starts.
        team1NameLiveScore = root.findViewById(R.id.team1NameLiveScore)
        team2NameLiveScore = root.findViewById(R.id.team2NameLiveScore)

        // Each of the four RecyclerViews gets its own vertical LinearLayoutManager and the adapter
        // paired with one list. Nested scrolling is turned off so the lists do not scroll on their
        // own inside the enclosing scrollable layout.
        val battingRecyclerView = root.findViewById<RecyclerView>(R.id.recylerViewBattinScore)
        val battingScoreLayoutManager = LinearLayoutManager(context)
        battingScoreLayoutManager.orientation = LinearLayoutManager.VERTICAL
        battingRecyclerView.layoutManager = battingScoreLayoutManager
        battingRecyclerView.adapter = adapterBatting
        battingRecyclerView.isNestedScrollingEnabled = false


        val battingRecyclerView2 = root.findViewById<RecyclerView>(R.id.recylerViewBattinScore2)
        val battingScoreLayoutManager2 = LinearLayoutManager(context)
        battingScoreLayoutManager2.orientation = LinearLayoutManager.VERTICAL
        battingRecyclerView2.layoutManager = battingScoreLayoutManager2
        battingRecyclerView2.adapter = adapterBatting2
        battingRecyclerView2.isNestedScrollingEnabled = false

        val bowlingRecyclerView = root.findViewById<RecyclerView>(R.id.recylerViewBallingScore)
        val bowlingRecylerLayoutManager = LinearLayoutManager(context)
        bowlingRecylerLayoutManager.orientation = LinearLayoutManager.VERTICAL
        bowlingRecyclerView.layoutManager = bowlingRecylerLayoutManager
        bowlingRecyclerView.adapter = adapterBowling
        bowlingRecyclerView.isNestedScrollingEnabled = false

        val bowlingRecyclerView2 = root.findViewById<RecyclerView>(R.id.recylerViewBallingScore2)
        val bowlingRecylerLayoutManager2 = LinearLayoutManager(context)
        bowlingRecylerLayoutManager2.orientation = LinearLayoutManager.VERTICAL
        bowlingRecyclerView2.layoutManager = bowlingRecylerLayoutManager2
        bowlingRecyclerView2.adapter = adapterBowling2
        bowlingRecyclerView2.isNestedScrollingEnabled = false

        // Read from the database
        if (isAdded) {
            // The listener fires with the current value and again on every change, so switching
            // the key in the database switches the displayed scorecard without user action.
            val myRef = FirebaseDatabase.getInstance().getReference("aline").child("scoreCardKey")
            listeners.add(myRef, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // Read data and log it
                    Log.e(TAG, "Message changed" + dataSnapshot.getValue(String::class.java))
                    val value = dataSnapshot.getValue(String::class.java)
                    // A null or empty key means no match: the placeholder text and image are
                    // shown, the scorecard is hidden, and hasKey is cleared so pull-to-refresh
                    // stops fetching.
                    if (value == null || value == "") {
                        hasKey = false
                        noMatchTv.visibility = View.VISIBLE
                        noMatchFace.visibility = View.VISIBLE
                        entireLayout.visibility = View.GONE
                    } else {
                        hasKey = true
                        // Stores the key for later pull-to-refresh calls; the qualified this is
                        // needed because the listener is an anonymous object.
                        this@LiveScoreFragmentKT.key = value

                        noMatchTv.visibility = View.GONE
                        noMatchFace.visibility = View.GONE
                        entireLayout.visibility = View.VISIBLE

                        // Shows the spinner for this automatic fetch; fetchLiveScore's response
                        // listener turns it off.
                        swipeRefreshLayout?.isRefreshing = true
                        fetchLiveScore(value)
                    }
                }

                // A cancelled read is only logged; the visibility of the views and hasKey stay as
                // they were.
                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value
                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called in onDestroyView so that every Firebase registration made in onCreateView has a
        // matching removal once this fragment's view is gone.
        listeners.removeAll()
    }
}
