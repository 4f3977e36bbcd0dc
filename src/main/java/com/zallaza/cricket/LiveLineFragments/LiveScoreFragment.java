/*
 * Shows a live cricket scorecard for two teams. A Firebase listener on aline/scoreCardKey supplies
 * the current key, and each non-empty key triggers loadScoreCard, which fetches that scorecard's
 * JSON with Volley and refills four RecyclerView lists: batting and bowling for each team. A null
 * or empty key switches the screen to a no-match message instead. The latest key is kept in
 * currentScoreCardKey so pull-to-refresh can fetch it again, and scoreCardAvailable decides
 * whether a refresh is allowed at all. Views, lists and adapters are all created in onCreateView
 * before the listener is registered, and each team's header toggles that team's full scorecard
 * panel.
 */
package com.zallaza.cricket.LiveLineFragments;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zallaza.cricket.R;
import com.zallaza.cricket.adapters.BattingScoreAdapter;
import com.zallaza.cricket.adapters.BowlingScoreAdapter;
import com.zallaza.cricket.models.BattingScore;
import com.zallaza.cricket.models.BowlerScore;
import com.zallaza.cricket.helpers.MyApplication;
import com.zallaza.cricket.helpers.Overs;
import com.zallaza.cricket.helpers.ValueListeners;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveScoreFragment extends Fragment {

    View rootView;
    TextView team1NameView, team2NameView;
    RecyclerView team1BattingView, team2BattingView, team1BowlingView, team2BowlingView;
    ArrayList<BattingScore> team1Batters, team2Batters;
    ArrayList<BowlerScore> team1Bowlers, team2Bowlers;
    BattingScoreAdapter team1BattingAdapter, team2BattingAdapter;
    BowlingScoreAdapter team1BowlerAdapter, team2BowlerAdapter;
    /**
     * The expanded flags track whether each team's full scorecard panel is open.
     * scoreCardAvailable becomes true only after Firebase has delivered a non-empty key, and it
     * goes back to false when the key is cleared.
     */
    boolean team1Expanded, team2Expanded, scoreCardAvailable;
    RelativeLayout team1DropLayout, team2DropLayout, team1FullScoreLayout, team2FullScoreLayout, entireLayout;
    ImageView dropArrow1, dropArrow2, noMatchFace;
    TextView noMatchText;
    private AdView adView;
    private String logTag;
    FirebaseDatabase database;
    /**
     * Collects every Firebase reference and listener pair added in onCreateView, so that
     * onDestroyView can hand them all to removeAll at once.
     */
    private final ValueListeners listeners = new ValueListeners();
    /**
     * Empty until the first non-empty key arrives. Pull-to-refresh reuses whatever key was
     * received last.
     */
    String currentScoreCardKey;
    private ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefresh;

    public LiveScoreFragment() {
        MyApplication.getInstance();
        // The database instance is bound to the FirebaseApp returned by MyApplication, not
        // obtained from the no-argument getInstance.
        database = FirebaseDatabase.getInstance(MyApplication.getFirebaseApp());
        team1Expanded = false;
        team2Expanded = false;
        scoreCardAvailable = false;
        currentScoreCardKey = "";
        logTag = LiveScoreFragment.class.getSimpleName();
    }

    /**
     * Fetches one scorecard by key and rebuilds all four lists from it. The team names are blanked
     * first, but the lists are cleared only once a response arrives, so a failed request leaves
     * the previous rows on screen under empty team headers.
     */
    private void loadScoreCard(String scoreCardKey) {
        team1NameView.setText("");
        team2NameView.setText("");
        // The key is inserted into the path unescaped, so it must already be a valid URL path
        // segment.
        String url = "https://live-scores.example/scorecards/" + scoreCardKey + ".json";
        // A GET request whose success callback parses the scorecard and whose error callback only
        // logs; the anonymous subclass adds getParams.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(logTag, "response: " + response);
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                // All four lists are cleared before parsing, so a reload replaces the rows instead
                // of appending duplicates to the previous load.
                team1Batters.clear();
                team1BattingAdapter.notifyDataSetChanged();
                team2Batters.clear();
                team2BattingAdapter.notifyDataSetChanged();
                team1Bowlers.clear();
                team1BowlerAdapter.notifyDataSetChanged();
                team2Bowlers.clear();
                team2BowlerAdapter.notifyDataSetChanged();
                try {
                    // A missing team1 or team2 object, or a missing required field, throws
                    // JSONException, which is caught at the end. Rows added before the failure
                    // stay in the lists.
                    JSONObject obj = new JSONObject(response);
                    JSONObject team1Obj = obj.getJSONObject("team1");
                    team1NameView.setText(team1Obj.getString("teamName"));

                    // A team without a players object shows an empty batting list. This clear
                    // repeats the one done at the top of onResponse.
                    if (team1Obj.has("players")) {
                        JSONObject players = team1Obj.getJSONObject("players");
                        for (Iterator<String> iter = players.keys(); iter.hasNext(); ) {
                            String key = iter.next();
                            JSONObject playerObj = players.getJSONObject(key);
                            JSONObject player = playerObj.getJSONObject("player");
                            // Only entries whose playerName contains a newline become rows. The
                            // text before the newline is the name and the text after it is the
                            // dismissal info; entries without a newline are skipped entirely.
                            if (player.getString("playerName").contains("\n")) {
                                // Limit -1 keeps a trailing empty part, so a name that ends in the
                                // newline still splits into two elements, and name[1] is an empty
                                // string rather than out of bounds.
                                String[] name = player.getString("playerName").split("\n", -1);
                                String playerName = name[0];
                                String playerRuns = player.getString("run");
                                String playerBalls = player.getString("balls");
                                String playerFours = player.getString("fours");
                                String playerSixes = player.getString("sixes");
                                String strikeRate;
                                // Strike rate is runs per 100 balls, to one decimal. For example,
                                // run 45 and balls 30 give 45 * 100 / 30 = 150.0. Empty balls are
                                // checked before parsing because Float.parseFloat throws on an
                                // empty string, and zero balls give 0.0 instead of dividing by
                                // zero.
                                if (playerBalls.equals(""))
                                    strikeRate = "0.0";
                                else if (Float.parseFloat(playerBalls) > 0)
                                    strikeRate = String.format("%.1f", Float.parseFloat(playerRuns) * 100.0F / Float.parseFloat(playerBalls));
                                else
                                    strikeRate = "0.0";
                                String playerDismisalInfo = name[1];

                                BattingScore batter = new BattingScore(playerName, playerRuns,
                                        playerBalls, playerFours, playerSixes, strikeRate, playerDismisalInfo, "");
                                // These are the same ArrayList objects handed to the adapters in
                                // onCreateView, so adding to them and notifying the adapter is
                                // what updates the view.
                                team1Batters.add(batter);
                                team1BattingAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        team1Batters.clear();
                        team1BattingAdapter.notifyDataSetChanged();
                    }

                    // Bowlers are read the same way but with no name filter: every entry under
                    // bowlers becomes a row.
                    if (team1Obj.has("bowlers")) {
                        JSONObject bowlers = team1Obj.getJSONObject("bowlers");

                        for (Iterator<String> iter = bowlers.keys(); iter.hasNext(); ) {
                            String key = iter.next();
                            JSONObject bowlerObj = bowlers.getJSONObject(key);
                            // Each bowler entry wraps its fields in a bowler object, just as each
                            // player entry wraps them in a player object.
                            JSONObject bowler = bowlerObj.getJSONObject("bowler");
                            String bowlerName = bowler.getString("bowlerName");
                            String bowlerOvers = bowler.getString("overs");
                            String bowlerMaiden = bowler.getString("maiden");
                            String bowlerRuns = bowler.getString("run");
                            String bowlerWickets = bowler.getString("wickets");
                            String bowlerEconomy;
                            // Economy is runs per six-ball over: Overs.toBalls turns the overs
                            // string into a ball count, and runs are divided by balls / 6. For
                            // example, if toBalls yields 24 for a bowler with run 30, economy is
                            // 30 / (24 / 6) = 7.5. Empty runs or empty overs give "0", while overs
                            // that parse to zero or less give "0.0".
                            if (!bowlerRuns.equals("") && !bowlerOvers.equals("")) {
                                int bowlerBalls = Overs.toBalls(bowlerOvers);
                                if (Float.parseFloat(bowlerOvers) > 0)
                                    bowlerEconomy = String.format("%.1f", Float.parseFloat(bowlerRuns) / (bowlerBalls / 6.0F));
                                else
                                    bowlerEconomy = "0.0";
                            } else
                                bowlerEconomy = "0";

                            // The last constructor argument is an empty string for every bowler
                            // row, as it is for batting rows.
                            BowlerScore bowlerScore = new BowlerScore(bowlerName,
                                    bowlerOvers, bowlerMaiden, bowlerRuns, bowlerWickets, bowlerEconomy, "");
                            team1Bowlers.add(bowlerScore);
                            team1BowlerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        team1Bowlers.clear();
                        team1BowlerAdapter.notifyDataSetChanged();
                    }

                    // Team 2 is parsed exactly like team 1, into its own lists. A JSONException in
                    // team 1's part skips team 2 entirely.
                    JSONObject team2Obj = obj.getJSONObject("team2");
                    team2NameView.setText(team2Obj.getString("teamName"));

                    if (team2Obj.has("players")) {
                        JSONObject players = team2Obj.getJSONObject("players");
                        for (Iterator<String> iter = players.keys(); iter.hasNext(); ) {
                            String key = iter.next();
                            JSONObject playerObj = players.getJSONObject(key);
                            JSONObject player = playerObj.getJSONObject("player");
                            // Uses the same newline filter and name and dismissal split as team 1.
                            if (player.getString("playerName").contains("\n")) {
                                String[] name = player.getString("playerName").split("\n", -1);
                                String playerName = name[0];
                                String playerRuns = player.getString("run");
                                String playerBalls = player.getString("balls");
                                String playerFours = player.getString("fours");
                                String playerSixes = player.getString("sixes");
                                String strikeRate;
                                if (playerBalls.equals(""))
                                    strikeRate = "0.0";
                                else if (Float.parseFloat(playerBalls) > 0)
                                    strikeRate = String.format("%.1f", Float.parseFloat(playerRuns) * 100.0F / Float.parseFloat(playerBalls));
                                else
                                    strikeRate = "0.0";
                                String playerDismisalInfo = name[1];

                                BattingScore batter = new BattingScore(playerName, playerRuns,
                                        playerBalls, playerFours, playerSixes, strikeRate, playerDismisalInfo, "");
                                team2Batters.add(batter);
                                team2BattingAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        team2Batters.clear();
                        team2BattingAdapter.notifyDataSetChanged();
                    }

                    if (team2Obj.has("bowlers")) {
                        JSONObject bowlers = team2Obj.getJSONObject("bowlers");
                        for (Iterator<String> iter = bowlers.keys(); iter.hasNext(); ) {
                            String key = iter.next();
                            JSONObject bowlerObj = bowlers.getJSONObject(key);
                            JSONObject bowler = bowlerObj.getJSONObject("bowler");
                            String bowlerName = bowler.getString("bowlerName");
                            String bowlerOvers = bowler.getString("overs");
                            String bowlerMaiden = bowler.getString("maiden");
                            String bowlerRuns = bowler.getString("run");
                            String bowlerWickets = bowler.getString("wickets");
                            String bowlerEconomy;
                            // Uses the same economy formula and fallbacks as team 1.
                            if (!bowlerRuns.equals("") && !bowlerOvers.equals("")) {
                                int bowlerBalls = Overs.toBalls(bowlerOvers);
                                if (Float.parseFloat(bowlerOvers) > 0)
                                    bowlerEconomy = String.format("%.1f", Float.parseFloat(bowlerRuns) / (bowlerBalls / 6.0F));
                                else
                                    bowlerEconomy = "0.0";
                            } else
                                bowlerEconomy = "0";

                            BowlerScore bowlerScore = new BowlerScore(bowlerName,
                                    bowlerOvers, bowlerMaiden, bowlerRuns, bowlerWickets, bowlerEconomy, "");
                            team2Bowlers.add(bowlerScore);
                            team2BowlerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        team2Bowlers.clear();
                        team2BowlerAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    Log.e(logTag, "json parsing error: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only dismisses the dialog and logs. The lists keep their previous
                // rows, and the team names stay blank from the start of loadScoreCard.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // networkResponse can be null, for example on a timeout or when there is no
                // connection; string concatenation then prints null instead of failing.
                NetworkResponse networkResponse = error.networkResponse;
                Log.e(logTag, "Volley error: " + error.getMessage() + ", code: " + networkResponse);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("fromadmin", "0");

                Log.e(logTag, "Params: " + params.toString());

                return params;
            }
        };
        // Sets a 100000 ms initial timeout, one retry, and a backoff multiplier of 1.0, so the
        // retry waits the same 100 seconds. With caching turned off, every load and refresh goes
        // to the network.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(100000, 1, 1.0f);
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(policy);
        // The request runs on the application-wide queue held by MyApplication.
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.live_scorecard, container, false);
        adView = rootView.findViewById(R.id.adViewLargeLiveScore);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLiveScore);
        // Pull-to-refresh reloads only once a key has arrived. Before that, the spinner is
        // switched off at once so it does not spin with nothing to load.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (scoreCardAvailable) {
                    loadScoreCard(currentScoreCardKey);
                    // Turning the indicator on after starting the request keeps it visible until
                    // onResponse turns it off.
                    swipeRefresh.setRefreshing(true);
                } else
                    swipeRefresh.setRefreshing(false);
            }
        });
        team1DropLayout = rootView.findViewById(R.id.team1DropLayout);
        team2DropLayout = rootView.findViewById(R.id.team2DropLayout);
        team1FullScoreLayout = rootView.findViewById(R.id.team1FullScoreLayout);
        team2FullScoreLayout = rootView.findViewById(R.id.team2FullScoreLayout);
        entireLayout = rootView.findViewById(R.id.entireLayout);
        noMatchText = rootView.findViewById(R.id.noMatchTv);
        dropArrow1 = rootView.findViewById(R.id.dropArrow1);
        dropArrow2 = rootView.findViewById(R.id.dropArrow2);
        noMatchFace = rootView.findViewById(R.id.noMatchFace);
        // Toggles team 1's full scorecard. Collapsing hides the panel and sets the arrow to 90
        // degrees; expanding sets the arrow to 270 and reveals the panel.
        team1DropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (team1Expanded) {
                    team1FullScoreLayout.setVisibility(View.GONE);
                    team1Expanded = false;
                    dropArrow1.setRotation(90);
                    return;
                }

                team1Expanded = true;
                dropArrow1.setRotation(270);
                // ViewAnimationUtils.createCircularReveal exists only from Lollipop (API 21),
                // hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // get the center for the clipping circle
                    int cx = team1FullScoreLayout.getWidth() / 2;
                    // For a 400 x 300 panel, the center is (200, 150) and the radius is hypot(200,
                    // 150) = 250, the distance to a corner, so the circle ends up covering the
                    // whole panel.
                    int cy = team1FullScoreLayout.getHeight() / 2;

                    // get the final radius for the clipping circle
                    float finalRadius = (float) Math.hypot(cx, cy);

                    // create the animator for this view (the start radius is zero)
                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(team1FullScoreLayout, cx, cy, 0, finalRadius);

                    // make the view visible and start the animation
                    team1FullScoreLayout.setVisibility(View.VISIBLE);
                    anim.start();
                }
            }
        });
        // Same toggle for team 2, except that the flag and arrow are updated after the reveal
        // rather than before; the end state is the same.
        team2DropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (team2Expanded) {
                    team2FullScoreLayout.setVisibility(View.GONE);
                    team2Expanded = false;
                    dropArrow2.setRotation(90);
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // get the center for the clipping circle
                    int cx = team2FullScoreLayout.getWidth() / 2;
                    int cy = team2FullScoreLayout.getHeight() / 2;

                    // get the final radius for the clipping circle
                    float finalRadius = (float) Math.hypot(cx, cy);

                    // create the animator for this view (the start radius is zero)
                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(team2FullScoreLayout, cx, cy, 0, finalRadius);

                    // make the view visible and start the animation
                    team2FullScoreLayout.setVisibility(View.VISIBLE);
                    anim.start();
                }
                dropArrow2.setRotation(270);
                team2Expanded = true;
            }
        });

        // Each batting and bowling list gets its own ArrayList, adapter and LinearLayoutManager,
        // because one layout manager cannot be shared between RecyclerViews. loadScoreCard mutates
        // these same ArrayList objects, so they must only be cleared and refilled, never replaced.
        team1NameView = rootView.findViewById(R.id.team1NameLiveScore);
        team2NameView = rootView.findViewById(R.id.team2NameLiveScore);
        team1BattingView = rootView.findViewById(R.id.recylerViewBattinScore);
        team1Batters = new ArrayList<>();
        team1BattingAdapter = new BattingScoreAdapter(getContext(), team1Batters);
        LinearLayoutManager battingLayout = new LinearLayoutManager(getContext());
        battingLayout.setOrientation(LinearLayoutManager.VERTICAL);
        team1BattingView.setLayoutManager(battingLayout);
        team1BattingView.setAdapter(team1BattingAdapter);
        // Nested scrolling is off so these lists scroll with the enclosing layout instead of on
        // their own.
        team1BattingView.setNestedScrollingEnabled(false);

        team2BattingView = rootView.findViewById(R.id.recylerViewBattinScore2);
        team2Batters = new ArrayList<>();
        team2BattingAdapter = new BattingScoreAdapter(getContext(), team2Batters);
        LinearLayoutManager battingLayout2 = new LinearLayoutManager(getContext());
        battingLayout2.setOrientation(LinearLayoutManager.VERTICAL);
        team2BattingView.setLayoutManager(battingLayout2);
        team2BattingView.setAdapter(team2BattingAdapter);
        team2BattingView.setNestedScrollingEnabled(false);

        team1BowlingView = rootView.findViewById(R.id.recylerViewBallingScore);
        team1Bowlers = new ArrayList<>();
        team1BowlerAdapter = new BowlingScoreAdapter(getContext(), team1Bowlers);
        LinearLayoutManager bowlingLayout = new LinearLayoutManager(getContext());
        bowlingLayout.setOrientation(LinearLayoutManager.VERTICAL);
        team1BowlingView.setLayoutManager(bowlingLayout);
        team1BowlingView.setAdapter(team1BowlerAdapter);
        team1BowlingView.setNestedScrollingEnabled(false);

        team2BowlingView = rootView.findViewById(R.id.recylerViewBallingScore2);
        team2Bowlers = new ArrayList<>();
        team2BowlerAdapter = new BowlingScoreAdapter(getContext(), team2Bowlers);
        LinearLayoutManager bowlingLayout2 = new LinearLayoutManager(getContext());
        bowlingLayout2.setOrientation(LinearLayoutManager.VERTICAL);
        team2BowlingView.setLayoutManager(bowlingLayout2);
        team2BowlingView.setAdapter(team2BowlerAdapter);
        team2BowlingView.setNestedScrollingEnabled(false);

        // Dismissed by both request callbacks and by the no-key branch, each of which checks
        // isShowing first. setCancelable lets the user back out of it.
        this.progressDialog = new ProgressDialog(getContext());
        this.progressDialog.setCancelable(true);
        this.progressDialog.setMessage("Please wait...");

        // Registered last, so every view, list and adapter the callback uses already exists when
        // the first value arrives.
        if (isAdded()) {
            // Read from the database
            listeners.add(database.getReference("aline").child("scoreCardKey"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String key = dataSnapshot.getValue(String.class);
                    if (key == null || key.equals("")) {
                        scoreCardAvailable = false;
                        noMatchText.setVisibility(View.VISIBLE);
                        noMatchFace.setVisibility(View.VISIBLE);
                        entireLayout.setVisibility(View.GONE);
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    } else {
                        scoreCardAvailable = true;
                        currentScoreCardKey = key;
                        noMatchText.setVisibility(View.GONE);
                        noMatchFace.setVisibility(View.GONE);
                        entireLayout.setVisibility(View.VISIBLE);
                        // The indicator is turned on here and turned off in onResponse.
                        swipeRefresh.setRefreshing(true);
                        loadScoreCard(key);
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
        // Removes everything registered in onCreateView before the base class tears the view down,
        // so each view creation is paired with its own listener set.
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
