/*
 * Shows a cricket match scorecard as swipeable tabs, one per innings, each with batting rows,
 * bowling rows, a fall-of-wickets line and a score headline. On creation the activity posts the
 * match key to a summary endpoint, and the reply gives the innings count and tab titles, which are
 * stored in teamTitles before the pager is built with one to four fragments. Each fragment binds
 * its views, lists and adapters into static fields, then triggers its matching static loader,
 * which posts match key, team and innings to a second endpoint and refills those lists from the
 * reply. Because the loaders write only through those static fields, a fragment's onCreateView
 * must run before its loader is called, which the fragments themselves guarantee. Banner and
 * interstitial ads load alongside, and lifecycle callbacks decide whether the delayed interstitial
 * may appear.
 */
package com.zallaza.cricket.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the tab pager and owns all shared scorecard state. The static fields below form the only
 * link between the static nested fragments and the static loader methods, so slot one of every
 * group belongs to ScoreFirstTeam, slot two to ScoreTeam2, three to Score3 and four to Score4.
 */
public class ScoreNew extends AppCompatActivity {

    /**
     * Commentary views receive the "teamfallwicket" text and headline views the "teamscore" text
     * of an innings. Each pair is assigned in its fragment's onCreateView and written by the
     * loader of the same number, so a recreated fragment redirects later updates to its new views.
     */
    static TextView firstCommentary, secondCommentary, thirdCommentary, fourthCommentary, firstHeadline, secondHeadline, thirdHeadline, fourthHeadline;
    /**
     * Row lists backing the batting adapters. They stay null until the owning fragment creates its
     * view, which is why the refresh handler checks for null before clearing them, and each
     * onCreateView replaces the list together with its adapter.
     */
    static ArrayList<BattingScore> firstBattingList, secondBattingList, thirdBattingList, fourthBattingList;
    static BattingScoreAdapter firstBattingAdapter, secondBattingAdapter, thirdBattingAdapter, fourthBattingAdapter;
    static BowlingScoreAdapter firstBowlingAdapter, secondBowlingAdapter, thirdBowlingAdapter, fourthBowlingAdapter;
    /**
     * Row lists backing the bowling adapters, created and replaced in step with the batting lists
     * of the same number.
     */
    static ArrayList<BowlerScore> firstBowlingList, secondBowlingList, thirdBowlingList, fourthBowlingList;
    /**
     * The launching intent, kept static because the nested fragments are static classes with no
     * reference to this activity; they read the "matchKey", "team1" and "team2" extras from it.
     */
    static Intent scoreIntent;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressDialog progressDialog;
    private AdView adView;

    /**
     * Tab titles from the summary reply, in tab order. They are set before setupViewPager creates
     * any fragment, so fragments and loaders can index them; a fragment reads teamTitles[n-1] for
     * tab n.
     */
    public static String[] teamTitles;

    /**
     * Index of the last page selected by the user, written by the page listener below and readable
     * from anywhere through the static field.
     */
    public static int currentPage;
    private String TAG = Score.class.getSimpleName();

    InterstitialAd interstitialAd;
    /**
     * Gate for the delayed interstitial: cleared in onPause and onStop, set again in onStart and
     * onPostResume, so an ad whose delay ends while the screen is in the background is not shown.
     */
    boolean canShowAd = true;
    /**
     * Team name views of the most recently created fragment; every fragment overwrites both, so
     * they only ever point into one page.
     */
    static TextView teamNameText;
    static TextView ballingTeamNameText;

    //this function set up the view pager with adapter
    private void setupViewPager(ViewPager viewPager, int count, String[] titles) {

        // A fresh adapter per call. The count from the summary reply picks how many fragments are
        // added, always in the fixed order first, second, third, fourth, each paired with the
        // title at the same index. For example count 3 with titles A, B, C yields tabs A, B and C
        // backed by ScoreFirstTeam, ScoreTeam2 and Score3; a count outside 1 to 4 adds nothing and
        // leaves an empty pager.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        if (count == 1) {
            pagerAdapter.addFragment(new ScoreFirstTeam(), titles[0]);
        } else if (count == 2) {
            pagerAdapter.addFragment(new ScoreFirstTeam(), titles[0]);
            pagerAdapter.addFragment(new ScoreTeam2(), titles[1]);
        } else if (count == 3) {
            pagerAdapter.addFragment(new ScoreFirstTeam(), titles[0]);
            pagerAdapter.addFragment(new ScoreTeam2(), titles[1]);
            pagerAdapter.addFragment(new Score3(), titles[2]);
        } else if (count == 4) {
            pagerAdapter.addFragment(new ScoreFirstTeam(), titles[0]);
            pagerAdapter.addFragment(new ScoreTeam2(), titles[1]);
            pagerAdapter.addFragment(new Score3(), titles[2]);
            pagerAdapter.addFragment(new Score4(), titles[3]);
        }


        // Setting the adapter makes the pager create the current page and its neighbour right
        // away, which starts the first innings load through ScoreFirstTeam.onCreateView.
        viewPager.setAdapter(pagerAdapter);

        // The listener only records the selected page; loading on selection is driven by the
        // fragments' setUserVisibleHint instead.
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    /**
     * Tracks page selection into the static currentPage; the scroll callbacks carry no logic.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // Returns early when scrolling settles, and no other scroll state does anything
            // either, so this callback has no effect on state.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                return;
            }

        }
    };


    //Load The Match Summary
    private void loadMatchSummary(final String matchKey) {

        // Posts the match key and expects a JSON object with a string "count" and an array "team"
        // of tab titles. Volley delivers both listeners on the main thread, so building the pager
        // and tabs inside the response handler is allowed.
        StringRequest recentMatchData = new StringRequest(Request.Method.POST, "http://scores.example/cricklineapi/fetch_single_recent_match_data.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "response: " + response);

                // The dialog is dismissed before parsing so that it also goes away when the reply
                // turns out to be malformed.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The count arrives as a string and is parsed to an int; it, not the length of
                    // "team", decides how many tabs are built, so "team" must hold at least count
                    // entries for setupViewPager to find a title for each tab.
                    int count = Integer.parseInt(jsonObject.getString("count"));

                    JSONArray team = jsonObject.getJSONArray("team");

                    String[] titles = new String[team.length()];

                    for (int i = 0; i < team.length(); i++) {
                        // Each array element is turned into text with toString, so non-string
                        // entries still become titles.
                        titles[i] = team.get(i).toString();
                    }

                    // Stored before setupViewPager so that fragments created by the pager already
                    // see the titles they index.
                    teamTitles = titles;

                    setupViewPager(viewPager, count, titles);

                    // The tab strip is bound only after the adapter is set, because
                    // setupWithViewPager reads page count and titles from the pager's current
                    // adapter.
                    tabLayout = (TabLayout) findViewById(R.id.tabs);
                    tabLayout.setupWithViewPager(viewPager);
                } catch (JSONException e) {
                    // A malformed reply leaves the pager without an adapter, so the screen shows
                    // no tabs; nothing is retried.
                    Log.e(TAG, "json parsing error: " + e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Failures also close the dialog, leaving an empty screen that the refresh button
                // can retry.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                NetworkResponse networkResponse = error.networkResponse;
                // networkResponse is null when no HTTP reply arrived, such as on a timeout, in
                // which case the log shows "null" here.
                Log.e(TAG, "Volley error: " + error.getMessage() + ", code: " + networkResponse);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // Volley calls this when it builds the request body and form-encodes the map as
                // the POST parameters.
                Map<String, String> params = new HashMap<String, String>();

                params.put("match_key", matchKey);

                Log.e(TAG, "Params: " + params.toString());
                return params;
            }
        };

        // First timeout of 100000 ms with Volley's default retry count and backoff multiplier, so
        // a slow summary query is not cut off by the much shorter default timeout.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy
                .DEFAULT_BACKOFF_MULT);
        // Caching is off so every refresh or recreation fetches current scores rather than a
        // stored reply.
        recentMatchData.setShouldCache(false);
        recentMatchData.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(recentMatchData);
    }

    //load first innings details
    private static void loadFirstInningsCard(final String matchKey, final int innings, final String teamTitle, final int teamNum) {
        // Loads the first tab's card. The reply must hold a "bettingscore" array, a "bowlingscore"
        // array and a "comentry" array whose first object carries "teamfallwicket" and
        // "teamscore". Rows go into the static first lists and their adapters are notified, so the
        // tab's recyclers update in place. The teamTitle argument is used only in the log; the
        // "team" parameter comes from teamTitles through teamNum.
        StringRequest bettingAndBowlingScore = new StringRequest(Request.Method.POST, "http://scores.example/cricklineapi/fetch_single_recent_match_all_data.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("Response parameters", "response: " + matchKey + " " + innings + teamTitle);
                Log.e("Response", "response: " + response);

                // Clearing inside the response, and not only in the caller, means that when two
                // requests overlap each reply replaces the rows instead of appending; for example
                // two replies of eleven batters each leave eleven rows, not twenty-two.
                firstBattingList.clear();
                firstBowlingList.clear();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    BattingScore battingscore;

                    JSONArray jsonArrayBatting = jsonObject.getJSONArray("bettingscore");
                    String name;
                    String battingruns;
                    String battingballs;
                    String battingfours;
                    String battingsixes;
                    String battingstrike_rate;
                    String batting_out;
                    String player_key;
                    // Every value is read with getString, which also turns JSON numbers into text,
                    // so runs, balls and rates reach the model as strings exactly as sent.
                    for (int i = 0; i < jsonArrayBatting.length(); i++) {

                        JSONObject obj = (JSONObject) jsonArrayBatting.get(i);

                        name = obj.getString("name");
                        battingruns = obj.getString("battingruns");
                        battingballs = obj.getString("battingballs");
                        battingfours = obj.getString("battingfours");
                        battingsixes = obj.getString("battingsixes");
                        battingstrike_rate = obj.getString("battingstrike_rate");
                        batting_out = obj.getString("batting_out");
                        player_key = obj.getString("player_key");

                        battingscore = new BattingScore(
                                name,
                                battingruns,
                                battingballs,
                                battingfours,
                                battingsixes,
                                battingstrike_rate,
                                batting_out,
                                player_key);

                        //adding batting details
                        firstBattingList.add(battingscore);

                        // The adapter is notified after each added row, so the list redraws as
                        // rows arrive; for an empty array it is never notified here, but the
                        // earlier clear has already emptied the list.
                        firstBattingAdapter.notifyDataSetChanged();
                    }

                    BowlerScore bowlerScore;
                    JSONArray jsonArrayBowling = jsonObject.getJSONArray("bowlingscore");
                    String bowlingname;
                    String bowlingrun;
                    String bowlingwickets;
                    String bowlingmaiden_overs;
                    String bowlingover;
                    String bowlingeconomy;
                    String bowllerKey;
                    for (int i = 0; i < jsonArrayBowling.length(); i++) {

                        JSONObject obj = (JSONObject) jsonArrayBowling.get(i);

                        bowlingname = obj.getString("name");
                        bowlingrun = obj.getString("bowlingrun");
                        bowlingwickets = obj.getString("bowlingwickets");
                        bowlingmaiden_overs = obj.getString("bowlingmaiden_overs");
                        bowlingover = obj.getString("bowlingover");
                        bowlingeconomy = obj.getString("bowlingeconomy");
                        bowllerKey = obj.getString("player_key");

                        // The constructor takes over and maidens before runs and wickets, an order
                        // that differs from the order the fields are read above; keep both lists
                        // aligned when changing either.
                        bowlerScore = new BowlerScore(
                                bowlingname,
                                bowlingover,
                                bowlingmaiden_overs,
                                bowlingrun,
                                bowlingwickets,
                                bowlingeconomy,
                                bowllerKey
                        );

                        //adding Bowling details
                        firstBowlingList.add(bowlerScore);

                        firstBowlingAdapter.notifyDataSetChanged();
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("comentry");
                    // Only the first element of "comentry" is read; an empty array raises a
                    // JSONException, caught below, and leaves both text views unchanged.
                    JSONObject inningsSummary = jsonArray.getJSONObject(0);
                    String commentary = inningsSummary.getString("teamfallwicket");
                    String headline = inningsSummary.getString("teamscore");
                    // These views are the ones assigned by the most recent
                    // ScoreFirstTeam.onCreateView.
                    firstCommentary.setText(commentary);
                    firstHeadline.setText(headline);


                } catch (JSONException e) {
                    // A parse failure part-way leaves whatever rows were already added in the
                    // lists and adapters, so the tab can show a partial card.
                    Log.e("Scorecard Error", "json parsing error: " + e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                Log.e("Scorecard Error", "Volley error: " + error.getMessage() + ", code: " + networkResponse);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("match_key", matchKey);



                // teamNum picks which stored title is sent as "team"; values other than 1 or 2
                // send no "team" parameter at all. ScoreFirstTeam passes 1, so the request carries
                // teamTitles[0] and innings "1".
                if (teamNum == 1) {
                    params.put("team", teamTitles[0].toString());
                } else if (teamNum == 2) {
                    params.put("team", teamTitles[1].toString());
                }
                // The innings number travels as text, for example the int 1 becomes "1".
                params.put("innings", String.valueOf(innings));

                return params;
            }
        };
        // Same long first timeout and no-cache setting as the summary request, so each visit to
        // the tab asks the server again.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy
                .DEFAULT_BACKOFF_MULT);
        bettingAndBowlingScore.setShouldCache(false);
        bettingAndBowlingScore.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(bettingAndBowlingScore);

    }

    //load second innings details
    private static void loadSecondInningsCard(final String matchKey, final int innings, final String teamTitle, final int teamNum) {
        // Loads the second tab's card from the same endpoint with the same reply shape, filling
        // the static second lists and views. ScoreTeam2 calls it with innings 1 and teamNum 2.
        StringRequest bettingAndBowlingScore = new StringRequest(Request.Method.POST, "http://scores.example/cricklineapi/fetch_single_recent_match_all_data.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("Response parameters", "response: " + matchKey + " " + innings + teamTitle);
                Log.e("Response", "response: " + response);



                // Only the batting list is cleared up front; the bowling list is cleared after the
                // batting array has been read without error.
                secondBattingList.clear();


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    BattingScore battingscore;

                    JSONArray jsonArrayBatting = jsonObject.getJSONArray("bettingscore");
                    String name;
                    String battingruns;
                    String battingballs;
                    String battingfours;
                    String battingsixes;
                    String battingstrike_rate;
                    String batting_out;
                    String player_key;
                    for (int i = 0; i < jsonArrayBatting.length(); i++) {

                        JSONObject obj = (JSONObject) jsonArrayBatting.get(i);

                        name = obj.getString("name");
                        battingruns = obj.getString("battingruns");
                        battingballs = obj.getString("battingballs");
                        battingfours = obj.getString("battingfours");
                        battingsixes = obj.getString("battingsixes");
                        battingstrike_rate = obj.getString("battingstrike_rate");
                        batting_out = obj.getString("batting_out");
                        player_key = obj.getString("player_key");

                        battingscore = new BattingScore(
                                name,
                                battingruns,
                                battingballs,
                                battingfours,
                                battingsixes,
                                battingstrike_rate,
                                batting_out,
                                player_key);

                        //adding batting details
                        secondBattingList.add(battingscore);

                        secondBattingAdapter.notifyDataSetChanged();
                    }

                    // Because this clear sits after the batting loop, a reply whose batting
                    // section fails to parse leaves the previous bowling rows visible.
                    secondBowlingList.clear();

                    BowlerScore bowlerScore;
                    JSONArray jsonArrayBowling = jsonObject.getJSONArray("bowlingscore");
                    String bowlingname;
                    String bowlingrun;
                    String bowlingwickets;
                    String bowlingmaiden_overs;
                    String bowlingover;
                    String bowlingeconomy;
                    String bowllerKey;
                    for (int i = 0; i < jsonArrayBowling.length(); i++) {

                        JSONObject obj = (JSONObject) jsonArrayBowling.get(i);

                        bowlingname = obj.getString("name");
                        bowlingrun = obj.getString("bowlingrun");
                        bowlingwickets = obj.getString("bowlingwickets");
                        bowlingmaiden_overs = obj.getString("bowlingmaiden_overs");
                        bowlingover = obj.getString("bowlingover");
                        bowlingeconomy = obj.getString("bowlingeconomy");
                        bowllerKey = obj.getString("player_key");

                        bowlerScore = new BowlerScore(
                                bowlingname,
                                bowlingover,
                                bowlingmaiden_overs,
                                bowlingrun,
                                bowlingwickets,
                                bowlingeconomy,
                                bowllerKey
                        );

                        //adding Bowling details
                        secondBowlingList.add(bowlerScore);

                        secondBowlingAdapter.notifyDataSetChanged();
                    }


                    JSONArray jsonArray = jsonObject.getJSONArray("comentry");
                    JSONObject inningsSummary = jsonArray.getJSONObject(0);
                    String commentary = inningsSummary.getString("teamfallwicket");
                    String headline = inningsSummary.getString("teamscore");
                    secondCommentary.setText(commentary);
                    secondHeadline.setText(headline);


                } catch (JSONException e) {
                    Log.e("Scorecard Error", "json parsing error: " + e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                Log.e("Scorecard Error", "Volley error: " + error.getMessage() + ", code: " + networkResponse);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("match_key", matchKey);


                // As in the first loader, only teamNum 1 or 2 adds a "team" parameter; with
                // teamNum 2 the request carries teamTitles[1], so at least two titles must exist.
                if (teamNum == 1) {
                    params.put("team", teamTitles[0].toString());
                } else if (teamNum == 2) {
                    params.put("team", teamTitles[1].toString());
                }

                params.put("innings", String.valueOf(innings));

                return params;
            }
        };
        DefaultRetryPolicy policy = new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy
                .DEFAULT_BACKOFF_MULT);
        bettingAndBowlingScore.setShouldCache(false);
        bettingAndBowlingScore.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(bettingAndBowlingScore);
    }

    //load third innings details
    private static void loadThirdInningsCard(final String matchKey, final int innings, final String teamTitle, final int teamNum) {
        // Loads the third tab's card, filling the static third lists and views. Score3 calls it
        // with innings 2 and teamNum 3, so the request carries "innings" = "2" and "team" =
        // teamTitles[2].
        StringRequest bettingAndBowlingScore = new StringRequest(Request.Method.POST, "http://scores.example/cricklineapi/fetch_single_recent_match_all_data.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("Response parameters", "response: " + matchKey + " " + innings + teamTitle);
                Log.e("Response", "response: " + response);



                thirdBattingList.clear();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    BattingScore battingscore;

                    JSONArray jsonArrayBatting = jsonObject.getJSONArray("bettingscore");
                    String name;
                    String battingruns;
                    String battingballs;
                    String battingfours;
                    String battingsixes;
                    String battingstrike_rate;
                    String batting_out;
                    String player_key;
                    for (int i = 0; i < jsonArrayBatting.length(); i++) {

                        JSONObject obj = (JSONObject) jsonArrayBatting.get(i);

                        name = obj.getString("name");
                        battingruns = obj.getString("battingruns");
                        battingballs = obj.getString("battingballs");
                        battingfours = obj.getString("battingfours");
                        battingsixes = obj.getString("battingsixes");
                        battingstrike_rate = obj.getString("battingstrike_rate");
                        batting_out = obj.getString("batting_out");
                        player_key = obj.getString("player_key");

                        battingscore = new BattingScore(
                                name,
                                battingruns,
                                battingballs,
                                battingfours,
                                battingsixes,
                                battingstrike_rate,
                                batting_out,
                                player_key);

                        //adding batting details
                        thirdBattingList.add(battingscore);

                        thirdBattingAdapter.notifyDataSetChanged();
                    }

                    // Cleared only after the batting rows parsed, like the second loader; a
                    // batting parse error keeps the old bowling rows.
                    thirdBowlingList.clear();
                    BowlerScore bowlerScore;
                    JSONArray jsonArrayBowling = jsonObject.getJSONArray("bowlingscore");
                    String bowlingname;
                    String bowlingrun;
                    String bowlingwickets;
                    String bowlingmaiden_overs;
                    String bowlingover;
                    String bowlingeconomy;
                    String bowllerKey;
                    for (int i = 0; i < jsonArrayBowling.length(); i++) {

                        JSONObject obj = (JSONObject) jsonArrayBowling.get(i);

                        bowlingname = obj.getString("name");
                        bowlingrun = obj.getString("bowlingrun");
                        bowlingwickets = obj.getString("bowlingwickets");
                        bowlingmaiden_overs = obj.getString("bowlingmaiden_overs");
                        bowlingover = obj.getString("bowlingover");
                        bowlingeconomy = obj.getString("bowlingeconomy");
                        bowllerKey = obj.getString("player_key");

                        bowlerScore = new BowlerScore(
                                bowlingname,
                                bowlingover,
                                bowlingmaiden_overs,
                                bowlingrun,
                                bowlingwickets,
                                bowlingeconomy,
                                bowllerKey
                        );

                        //adding Bowling details
                        thirdBowlingList.add(bowlerScore);

                        thirdBowlingAdapter.notifyDataSetChanged();
                    }


                    JSONArray jsonArray = jsonObject.getJSONArray("comentry");
                    JSONObject inningsSummary = jsonArray.getJSONObject(0);
                    String commentary = inningsSummary.getString("teamfallwicket");
                    String headline = inningsSummary.getString("teamscore");
                    thirdCommentary.setText(commentary);
                    thirdHeadline.setText(headline);


                } catch (JSONException e) {
                    Log.e("Scorecard Error", "json parsing error: " + e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                Log.e("Scorecard Error", "Volley error: " + error.getMessage() + ", code: " + networkResponse);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("match_key", matchKey);



                // This loader also handles teamNum 3, mapping teams 1, 2 and 3 to title indexes 0,
                // 1 and 2; other values send no "team".
                if (teamNum == 1) {
                    params.put("team", teamTitles[0].toString());
                } else if (teamNum == 2) {
                    params.put("team", teamTitles[1].toString());
                } else if (teamNum == 3) {
                    params.put("team", teamTitles[2].toString());
                }
                params.put("innings", String.valueOf(innings));

                return params;
            }
        };
        DefaultRetryPolicy policy = new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy
                .DEFAULT_BACKOFF_MULT);
        bettingAndBowlingScore.setShouldCache(false);
        bettingAndBowlingScore.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(bettingAndBowlingScore);
    }

    //load fourth innings details
    private static void loadFourthInningsCard(final String matchKey, final int innings, final String teamTitle, final int teamNum) {
        // Loads the fourth tab's card, filling the static fourth lists and views. Score4 calls it
        // with innings 2 and teamNum 4, so the request carries "innings" = "2" and "team" =
        // teamTitles[3].
        StringRequest bettingAndBowlingScore = new StringRequest(Request.Method.POST, "http://scores.example/cricklineapi/fetch_single_recent_match_all_data.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("Response parameters", "response: " + matchKey + " " + innings + teamTitle);
                Log.e("Response", "response: " + response);



                fourthBattingList.clear();


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    BattingScore battingscore;

                    JSONArray jsonArrayBatting = jsonObject.getJSONArray("bettingscore");
                    String name;
                    String battingruns;
                    String battingballs;
                    String battingfours;
                    String battingsixes;
                    String battingstrike_rate;
                    String batting_out;
                    String player_key;
                    for (int i = 0; i < jsonArrayBatting.length(); i++) {

                        JSONObject obj = (JSONObject) jsonArrayBatting.get(i);

                        name = obj.getString("name");
                        battingruns = obj.getString("battingruns");
                        battingballs = obj.getString("battingballs");
                        battingfours = obj.getString("battingfours");
                        battingsixes = obj.getString("battingsixes");
                        battingstrike_rate = obj.getString("battingstrike_rate");
                        batting_out = obj.getString("batting_out");
                        player_key = obj.getString("player_key");

                        battingscore = new BattingScore(
                                name,
                                battingruns,
                                battingballs,
                                battingfours,
                                battingsixes,
                                battingstrike_rate,
                                batting_out,
                                player_key);

                        //adding batting details
                        fourthBattingList.add(battingscore);

                        fourthBattingAdapter.notifyDataSetChanged();
                    }

                    // Cleared after the batting loop finishes, with the same partial-update
                    // behaviour as the second and third loaders.
                    fourthBowlingList.clear();

                    BowlerScore bowlerScore;
                    JSONArray jsonArrayBowling = jsonObject.getJSONArray("bowlingscore");
                    String bowlingname;
                    String bowlingrun;
                    String bowlingwickets;
                    String bowlingmaiden_overs;
                    String bowlingover;
                    String bowlingeconomy;
                    String bowllerKey;
                    for (int i = 0; i < jsonArrayBowling.length(); i++) {

                        JSONObject obj = (JSONObject) jsonArrayBowling.get(i);

                        bowlingname = obj.getString("name");
                        bowlingrun = obj.getString("bowlingrun");
                        bowlingwickets = obj.getString("bowlingwickets");
                        bowlingmaiden_overs = obj.getString("bowlingmaiden_overs");
                        bowlingover = obj.getString("bowlingover");
                        bowlingeconomy = obj.getString("bowlingeconomy");
                        bowllerKey = obj.getString("player_key");

                        bowlerScore = new BowlerScore(
                                bowlingname,
                                bowlingover,
                                bowlingmaiden_overs,
                                bowlingrun,
                                bowlingwickets,
                                bowlingeconomy,
                                bowllerKey
                        );

                        //adding Bowling details
                        fourthBowlingList.add(bowlerScore);

                        fourthBowlingAdapter.notifyDataSetChanged();
                    }


                    JSONArray jsonArray = jsonObject.getJSONArray("comentry");
                    JSONObject inningsSummary = jsonArray.getJSONObject(0);
                    String commentary = inningsSummary.getString("teamfallwicket");
                    String headline = inningsSummary.getString("teamscore");
                    fourthCommentary.setText(commentary);
                    fourthHeadline.setText(headline);


                } catch (JSONException e) {
                    Log.e("Scorecard Error", "json parsing error: " + e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                Log.e("Scorecard Error", "Volley error: " + error.getMessage() + ", code: " + networkResponse);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("match_key", matchKey);


                // Handles teamNum 1 through 4, mapping each to title index teamNum minus one;
                // teamNum 4 requires the summary to have returned four titles.
                if (teamNum == 1) {
                    params.put("team", teamTitles[0].toString());
                } else if (teamNum == 2) {
                    params.put("team", teamTitles[1].toString());
                } else if (teamNum == 3) {
                    params.put("team", teamTitles[2].toString());
                } else if (teamNum == 4) {
                    params.put("team", teamTitles[3].toString());
                }

                params.put("innings", String.valueOf(innings));

                return params;
            }
        };
        DefaultRetryPolicy policy = new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy
                .DEFAULT_BACKOFF_MULT);
        bettingAndBowlingScore.setShouldCache(false);
        bettingAndBowlingScore.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(bettingAndBowlingScore);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scorecard_tabs);

        toolbar = (Toolbar) findViewById(R.id.toolbarScore);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        // Stored before any fragment can exist, since the fragments read the match key and team
        // names through this static field.
        scoreIntent = getIntent();


        //adView implementation
        interstitialAd = new InterstitialAd(this);
        // The interstitial and the banner below each get their own request; the banner shows as
        // soon as it loads, the interstitial only through the listener.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        adView = (AdView) findViewById(R.id.adViewScoreCards);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        AdRequest adIRequest = new AdRequest.Builder()
                .build();

        interstitialAd.loadAd(adIRequest);

        // When the interstitial finishes loading, showing is deferred by 30000 ms on a Handler
        // created on the main thread, and canShowAd is checked only when that delay ends, so the
        // user's state at show time decides.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                if (interstitialAd.isLoaded() && interstitialAd.isLoaded()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the activity is paused or stopped when the delay ends, the ad is
                            // skipped and never rescheduled.
                            if (canShowAd)
                                interstitialAd.show();
                        }
                    }, 30000);
                }

            }
        });

        TextView matchName = (TextView) findViewById(R.id.toobarTitleScoreCard);
        // The title is upper-cased only when the extra is present, otherwise the layout's own text
        // stays.
        if (getIntent().getStringExtra("matchName") != null) {
            matchName.setText(getIntent().getStringExtra("matchName").toUpperCase());
        }

        ImageView refresh = (ImageView) findViewById(R.id.refreshAtScoreCard);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Lists of tabs that never created their view are still null, so each pair is
                // checked before clearing.
                if (firstBattingList != null && firstBowlingList != null) {
                    firstBattingList.clear();
                    firstBowlingList.clear();
                }

                if (secondBattingList != null && secondBowlingList != null) {
                    secondBattingList.clear();
                    secondBowlingList.clear();
                }

                if (thirdBattingList != null && thirdBowlingList != null) {
                    thirdBattingList.clear();
                    thirdBowlingList.clear();
                }

                if (fourthBattingList != null && fourthBowlingList != null) {
                    fourthBattingList.clear();
                    fourthBowlingList.clear();
                }

                // recreate rebuilds the activity, running onCreate again, which refetches the
                // summary and rebuilds every tab with fresh fragments, lists and adapters.
                recreate();
            }
        });

        //view pager layout id
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Cancelable, so the user can dismiss the wait with back; the request still completes and
        // builds the tabs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);

        //load the match summary and fetch the titles
        loadMatchSummary(getIntent().getStringExtra("matchKey"));

        // Showing the dialog after queuing the request is fine: Volley posts replies to the main
        // thread, which is busy in onCreate, so no reply can dismiss the dialog before it is
        // shown.
        progressDialog.setMessage("Checking Innings...");
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources with the activity; the interstitial is left to its own
        // lifecycle.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pager adapter backed by two parallel lists, so position n maps to the n-th added fragment
     * and n-th title. The fragment manager keeps created fragments, so getItem is asked only for
     * pages it has not built yet.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();


        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Fragment and title are appended together, keeping both lists the same length and
         * index-aligned.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    protected void onPause() {
        // Cleared before the superclass call so a pending delayed show sees the paused state.
        canShowAd = false;
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Re-enabled once the activity is fully resumed, allowing a delayed show that fires
        // afterwards.
        canShowAd = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        canShowAd = true;
    }

    @Override
    public void onStop() {
        canShowAd = false;
        super.onStop();
    }

    /**
     * First tab. Unlike the other tabs it also loads in onCreateView, because the pager's first
     * page is usually hinted visible before its view exists, when isVisible() is still false and
     * the hint alone would load nothing.
     */
    public static class ScoreFirstTeam extends Fragment {

        View rootView;
        RecyclerView battingRecycler;
        RecyclerView ballingRecycler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.score_card_details, container, false);

            // Static team-name views are pointed at this page; this tab shows "team1" in the
            // bowling slot and "team2" in the batting slot, the same way round as the third tab
            // and swapped from the second and fourth.
            teamNameText = rootView.findViewById(R.id.scoreDetailTeamName);
            ballingTeamNameText = rootView.findViewById(R.id.scoreDetailTeamNameBalling);
            ballingTeamNameText.setText(scoreIntent.getStringExtra("team1"));
            teamNameText.setText(scoreIntent.getStringExtra("team2"));


            //setting the default update field
            firstCommentary = rootView.findViewById(R.id.commentaryTextScoreDetails);
            firstHeadline = rootView.findViewById(R.id.scoreDetailHeadline);

            //Batting Score Recycler
            {
                battingRecycler = (RecyclerView) rootView.findViewById(R.id.recylerViewBattinScore);
                // New list and adapter each time the view is created, replacing the static ones so
                // the loader writes into this page's recyclers.
                firstBattingList = new ArrayList<BattingScore>();
                firstBattingAdapter = new BattingScoreAdapter(getContext(), firstBattingList);
            }

            //Bowling Score Recycler
            {
                ballingRecycler = rootView.findViewById(R.id.recylerViewBallingScore);
                firstBowlingList = new ArrayList<BowlerScore>();
                firstBowlingAdapter = new BowlingScoreAdapter(getContext(), firstBowlingList);
            }

            //setting the RecyclerView Layout
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                battingRecycler.setLayoutManager(layoutManager);
                battingRecycler.setLayoutManager(layoutManager);
            }

            {
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
                layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                ballingRecycler.setLayoutManager(layoutManager2);
            }

            //setting the RecyclerView Adapter
            battingRecycler.setAdapter(firstBattingAdapter);
            ballingRecycler.setAdapter(firstBowlingAdapter);

            // Nested scrolling is disabled so the two recyclers hand their scrolling to the
            // surrounding layout instead of scrolling on their own.
            battingRecycler.setNestedScrollingEnabled(false);
            ballingRecycler.setNestedScrollingEnabled(false);


            firstBattingList.clear();
            firstBowlingList.clear();
            // Loads innings 1 for teamTitles[0]; teamNum 1 makes the request send teamTitles[0] as
            // "team".
            loadFirstInningsCard(scoreIntent.getStringExtra("matchKey").toString(), 1, teamTitles[0], 1);

            return rootView;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // isVisible() is true only when the fragment is added, its view is attached and not
            // hidden, so this reload happens on becoming visible again after the first load.
            if (isVisible()) {

                firstBattingList.clear();
                firstBowlingList.clear();
                loadFirstInningsCard(scoreIntent.getStringExtra("matchKey").toString(), 1, teamTitles[0], 1);
            }
        }
    }

    /**
     * Second tab. It does not load in onCreateView; its card is fetched when setUserVisibleHint
     * runs while the view is attached, typically when the user swipes to it.
     */
    public static class ScoreTeam2 extends Fragment {

        View rootView;
        RecyclerView battingRecycler;
        RecyclerView ballingRecycler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.score_card_details, container, false);

            secondCommentary = rootView.findViewById(R.id.commentaryTextScoreDetails);
            secondHeadline = rootView.findViewById(R.id.scoreDetailHeadline);
            teamNameText = rootView.findViewById(R.id.scoreDetailTeamName);
            ballingTeamNameText = rootView.findViewById(R.id.scoreDetailTeamNameBalling);
            // This tab puts "team1" in the batting name view and "team2" in the bowling one, the
            // reverse of the first and third tabs.
            teamNameText.setText(scoreIntent.getStringExtra("team1"));
            ballingTeamNameText.setText(scoreIntent.getStringExtra("team2"));

            //Batting Score Recycler
            {
                battingRecycler = (RecyclerView) rootView.findViewById(R.id.recylerViewBattinScore);
                secondBattingList = new ArrayList<BattingScore>();

                secondBattingAdapter = new BattingScoreAdapter(getContext(), secondBattingList);
            }

            //Bowling Score Recycler
            {
                ballingRecycler = rootView.findViewById(R.id.recylerViewBallingScore);
                secondBowlingList = new ArrayList<BowlerScore>();
                secondBowlingAdapter = new BowlingScoreAdapter(getContext(), secondBowlingList);
            }

            //setting the RecyclerView Layout
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                battingRecycler.setLayoutManager(layoutManager);
                battingRecycler.setLayoutManager(layoutManager);
            }

            {
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
                layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                ballingRecycler.setLayoutManager(layoutManager2);
            }

            //setting the RecyclerView Adapter
            battingRecycler.setAdapter(secondBattingAdapter);
            ballingRecycler.setAdapter(secondBowlingAdapter);

            battingRecycler.setNestedScrollingEnabled(false);
            ballingRecycler.setNestedScrollingEnabled(false);


            // The lists stay empty until the visibility hint triggers a load.
            return rootView;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisible()) {
                secondBattingList.clear();
                secondBowlingList.clear();
                // Requests innings 1 with teamNum 2, so the server receives teamTitles[1] as
                // "team".
                loadSecondInningsCard(scoreIntent.getStringExtra("matchKey").toString(), 1, teamTitles[1], 2);
            }
        }
    }

    /**
     * Third tab, wired like the second: views, lists and adapters are bound in onCreateView and
     * the card is fetched only from setUserVisibleHint.
     */
    public static class Score3 extends Fragment {

        View rootView;
        RecyclerView battingRecycler;
        RecyclerView ballingRecycler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.score_card_details, container, false);

            //Batting Score Recycler
            {
                battingRecycler = (RecyclerView) rootView.findViewById(R.id.recylerViewBattinScore);
                thirdCommentary = rootView.findViewById(R.id.commentaryTextScoreDetails);
                thirdHeadline = rootView.findViewById(R.id.scoreDetailHeadline);
                teamNameText = rootView.findViewById(R.id.scoreDetailTeamName);
                ballingTeamNameText = rootView.findViewById(R.id.scoreDetailTeamNameBalling);
                // Team names are laid out like the first tab, "team1" in the bowling slot and
                // "team2" in the batting slot.
                ballingTeamNameText.setText(scoreIntent.getStringExtra("team1"));
                teamNameText.setText(scoreIntent.getStringExtra("team2"));
                thirdBattingList = new ArrayList<BattingScore>();
                thirdBattingAdapter = new BattingScoreAdapter(getContext(), thirdBattingList);
            }

            //Bowling Score Recycler
            {
                ballingRecycler = rootView.findViewById(R.id.recylerViewBallingScore);
                thirdBowlingList = new ArrayList<BowlerScore>();
                thirdBowlingAdapter = new BowlingScoreAdapter(getContext(), thirdBowlingList);
            }

            //setting the RecyclerView Layout
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                battingRecycler.setLayoutManager(layoutManager);
                battingRecycler.setLayoutManager(layoutManager);
            }

            {
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
                layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                ballingRecycler.setLayoutManager(layoutManager2);

            }

            //setting the RecyclerView Adapter
            battingRecycler.setAdapter(thirdBattingAdapter);
            ballingRecycler.setAdapter(thirdBowlingAdapter);

            battingRecycler.setNestedScrollingEnabled(false);
            ballingRecycler.setNestedScrollingEnabled(false);

            return rootView;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisible()) {
                thirdBattingList.clear();
                thirdBowlingList.clear();
                // Requests innings 2 with teamNum 3, so the server receives teamTitles[2] as
                // "team"; this tab exists only when the summary count is 3 or 4.
                loadThirdInningsCard(scoreIntent.getStringExtra("matchKey").toString(), 2, teamTitles[2], 3);
            }
        }
    }

    /**
     * Fourth tab, wired like the second and third: no load in onCreateView, the card is fetched
     * when the page becomes visible.
     */
    public static class Score4 extends Fragment {

        View rootView;
        RecyclerView battingRecycler;
        RecyclerView ballingRecycler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.score_card_details, container, false);

            fourthCommentary = rootView.findViewById(R.id.commentaryTextScoreDetails);
            fourthHeadline = rootView.findViewById(R.id.scoreDetailHeadline);
            teamNameText = rootView.findViewById(R.id.scoreDetailTeamName);
            ballingTeamNameText = rootView.findViewById(R.id.scoreDetailTeamNameBalling);
            // Team names are laid out like the second tab, "team1" in the batting slot and "team2"
            // in the bowling slot.
            teamNameText.setText(scoreIntent.getStringExtra("team1"));
            ballingTeamNameText.setText(scoreIntent.getStringExtra("team2"));

            //Batting Score Recycler
            {
                battingRecycler = (RecyclerView) rootView.findViewById(R.id.recylerViewBattinScore);
                fourthBattingList = new ArrayList<BattingScore>();
                fourthBattingAdapter = new BattingScoreAdapter(getContext(), fourthBattingList);
            }

            //Bowling Score Recycler
            {
                ballingRecycler = rootView.findViewById(R.id.recylerViewBallingScore);
                fourthBowlingList = new ArrayList<BowlerScore>();
                fourthBowlingAdapter = new BowlingScoreAdapter(getContext(), fourthBowlingList);
            }

            //setting the RecyclerView Layout
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                battingRecycler.setLayoutManager(layoutManager);
                battingRecycler.setLayoutManager(layoutManager);
            }

            {
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
                layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                ballingRecycler.setLayoutManager(layoutManager2);
            }

            //setting the RecyclerView Adapter
            battingRecycler.setAdapter(fourthBattingAdapter);
            ballingRecycler.setAdapter(fourthBowlingAdapter);

            battingRecycler.setNestedScrollingEnabled(false);
            ballingRecycler.setNestedScrollingEnabled(false);

            return rootView;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisible()) {
                fourthBattingList.clear();
                fourthBowlingList.clear();
                // Requests innings 2 with teamNum 4, so the server receives teamTitles[3] as
                // "team"; this tab exists only when the summary count is 4.
                loadFourthInningsCard(scoreIntent.getStringExtra("matchKey").toString(), 2, teamTitles[3], 4);
            }
        }
    }
}
