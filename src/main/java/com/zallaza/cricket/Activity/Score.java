/*
 * Shows a match scorecard as swipeable tabs, one per innings, filled by form-encoded POST requests
 * sent through the application's shared Volley queue. onCreate first requests a match summary
 * using the "matchKey" extra. Its response gives the number of tabs and their titles, which are
 * stored in the static teamNames array before the pager is built. Each page fragment then creates
 * static lists and adapters, binds static TextViews, and calls one of four static load methods,
 * which replace that innings' rows and texts. Views, lists and adapters are static, so the
 * activity, its nested fragments and the loaders all share them. An interstitial ad is also loaded
 * and shown after a delay if the activity is still active.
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
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
 * Hosts the tabbed scorecard. Most fields are static because the nested fragments are static
 * classes and the loaders are static methods, and neither can reach instance members.
 */
public class Score extends AppCompatActivity {
    /**
     * The team-name views are shared by every page: each fragment's onCreateView reassigns
     * teamNameText and bowlingTeamNameText, so they refer to whichever page built its view last.
     * Each commentary and headline pair belongs to one innings and is written only by that
     * innings' loader.
     */
    static TextView firstCommentaryText, secondCommentaryText, thirdCommentaryText, fourthCommentaryText,
            firstHeadlineText, secondHeadlineText, thirdHeadlineText, fourthHeadlineText,
            teamNameText, bowlingTeamNameText;
    /**
     * Position of the most recently selected pager page, written by
     * pageChangeListener.onPageSelected. It stays at its default of 0 until a page is selected.
     */
    public static int currentPage;
    /**
     * The intent that launched this activity, kept static so the static fragments can read its
     * "matchKey", "team1" and "team2" extras. It is overwritten on every onCreate, including the
     * one that follows recreate().
     */
    static Intent scoreIntent;
    /**
     * First-tab batting rows. ScoreFirstTeam.onCreateView creates this list and hands it to
     * firstBattingAdapter, and loadFirstInnings later fills the same list. It is null until that
     * fragment has built its view.
     */
    static ArrayList<BattingScore> firstBattingScores;
    static ArrayList<BattingScore> secondBattingScores;
    static ArrayList<BattingScore> thirdBattingScores;
    static ArrayList<BattingScore> fourthBattingScores;
    /**
     * Each adapter wraps the list with the same ordinal. New rows only appear after the loader
     * adds to that list and calls notifyDataSetChanged on that adapter.
     */
    static BattingScoreAdapter firstBattingAdapter, secondBattingAdapter, thirdBattingAdapter, fourthBattingAdapter;
    static BowlingScoreAdapter firstBowlingAdapter, secondBowlingAdapter, thirdBowlingAdapter, fourthBowlingAdapter;
    /**
     * Bowling rows for each innings. They are created, replaced and filled at the same points as
     * the matching batting lists.
     */
    static ArrayList<BowlerScore> firstBowlerScores;
    static ArrayList<BowlerScore> secondBowlerScores;
    static ArrayList<BowlerScore> thirdBowlerScores;
    static ArrayList<BowlerScore> fourthBowlerScores;
    /**
     * Tab titles taken from the summary response, in tab order. Fragments index into this array
     * both for their title and for the team they request, so it must be assigned before
     * setupViewPager creates any page.
     */
    public static String[] teamNames;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Non-cancelable dialog shown while the summary request is in flight. Both the success and
     * error listeners dismiss it.
     */
    private ProgressDialog progressDialog;
    private String TAG = Score.class.getSimpleName();
    InterstitialAd interstitialAd;
    /**
     * Gates the delayed interstitial. onPause and onStop clear it, and onStart and onPostResume
     * set it again.
     */
    boolean isActive = true;

    /**
     * Builds the toolbar and ad, wires the refresh button, then queues the summary request. The
     * pager stays empty until that request's response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scorecard_tabs);
        toolbar = (Toolbar) findViewById(R.id.toolbarScore);
        setSupportActionBar(toolbar);
        // Must be stored before any fragment exists, because every fragment's onCreateView and
        // setUserVisibleHint read scoreIntent.
        scoreIntent = getIntent();

        // getSupportActionBar returns the toolbar installed just above, so setSupportActionBar
        // must run before these calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    if (interstitialAd.isLoaded()) {
                        // Show the interstitial 30 seconds after loading, only while the activity is active
                        Handler handler = new Handler();
                        // isActive is read when the 30000 ms delay expires, not when the Runnable
                        // is posted. If the user has paused or stopped the activity by then, the
                        // ad is skipped, and nothing in this code schedules it again.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (isActive) {
                                    interstitialAd.show();
                                }
                            }
                        }, 30000);
                    }
                }
            }
        });

        TextView toolbarText = (TextView) findViewById(R.id.toobarTitleScoreCard);
        // The launching intent must carry a "matchName" extra. Without it, getStringExtra returns
        // null and toUpperCase throws.
        toolbarText.setText(getIntent().getStringExtra("matchName").toUpperCase());
        ImageView refresh = (ImageView)findViewById(R.id.refreshAtScoreCard);
        // Refresh empties every innings' lists that exist, then rebuilds the whole activity. Each
        // pair is checked together because a batting list and its bowling list are created in the
        // same onCreateView.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            if (firstBattingScores!=null && firstBowlerScores!=null) {
                firstBattingScores.clear();
                firstBowlerScores.clear();
            }
            if (secondBattingScores!=null && secondBowlerScores!=null) {

                secondBattingScores.clear();
                secondBowlerScores.clear();
            }

            if (thirdBattingScores!=null && thirdBowlerScores!=null) {
                thirdBattingScores.clear();
                thirdBowlerScores.clear();
            }

            if (fourthBattingScores!=null && fourthBowlerScores!=null) {
                fourthBattingScores.clear();
                fourthBowlerScores.clear();
            }
                // recreate() runs onCreate again, which refetches the summary and builds new
                // fragments. Static fields survive the recreation, and the new fragments assign
                // fresh lists and adapters to them.
                recreate();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // The request is only queued here. The dialog shown next stays up until one of the
        // request's listeners dismisses it.
        loadMatchSummary(getIntent().getStringExtra("matchKey"));
        progressDialog.setMessage("Checking Innings...");
        progressDialog.show();


    }

    /**
     * Adds pages in a fixed order: ScoreFirstTeam, ScoreTeam2, Score3, Score4. count chooses how
     * many, from 1 to 4, and any other value leaves the pager with no pages. titles needs at least
     * count entries, or indexing throws. Example: count 3 with titles {"A","B","C"} gives three
     * tabs titled A, B and C, backed by ScoreFirstTeam, ScoreTeam2 and Score3.
     */
    private void setupViewPager(ViewPager viewPager, int count, String[] titles) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        if (count == 1) {

            adapter.addFragment(new ScoreFirstTeam(), titles[0]);

        } else if (count == 2) {

            adapter.addFragment(new ScoreFirstTeam(), titles[0]);
            adapter.addFragment(new ScoreTeam2(), titles[1]);


        } else if (count == 3) {

            adapter.addFragment(new ScoreFirstTeam(), titles[0]);
            adapter.addFragment(new ScoreTeam2(), titles[1]);
            adapter.addFragment(new Score3(), titles[2]);


        } else if (count == 4) {

            adapter.addFragment(new ScoreFirstTeam(), titles[0]);
            adapter.addFragment(new ScoreTeam2(), titles[1]);
            adapter.addFragment(new Score3(), titles[2]);
            adapter.addFragment(new Score4(), titles[3]);

        }
        // All pages are added before setAdapter, so the adapter's count is final when the pager
        // first reads it.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Tracks the selected page in currentPage. The scroll callbacks do nothing, and the early
     * return on SCROLL_STATE_IDLE has no code after it.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Static, so the value outlives this activity instance and is not reset by recreate().
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            if (state == ViewPager.SCROLL_STATE_IDLE) {
                return;
            }

        }

    };


    /**
     * Posts match_key and expects JSON with a "count" field and a "team" array. Example:
     * {"count":"2","team":["X","Y"]} gives count 2 and teamNames {"X","Y"}, producing two tabs. On
     * a JSON error, a toast is shown and no pager is built. A network error is only logged.
     */
    private void loadMatchSummary(final String mkey) {


        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://cricket-scores.example/api/fetch_single_recent_match_data.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog is dismissed before parsing, so it is gone whether parsing
                        // succeeds or fails.
                        Log.e(TAG, "response: " + response);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject object = new JSONObject(response);

                            // getString also turns a numeric JSON value into text, so both "2" and
                            // 2 parse to 2. A non-numeric string raises NumberFormatException,
                            // which is not a JSONException.
                            int count = Integer.parseInt(object.getString("count"));
                            JSONArray team = object.getJSONArray("team");
                            String[] teams = new String[team.length()];
                            for (int i = 0; i < team.length(); i++) {
                                // toString on each element means non-string entries, such as
                                // numbers, still become tab titles.
                                teams[i] = team.get(i).toString();
                            }
                            // Assigned before setupViewPager, because the fragments it creates
                            // index into teamNames.
                            teamNames = teams;
                            setupViewPager(viewPager, count, teams);
                            // setupWithViewPager runs after the adapter is set, so the tabs take
                            // their labels from TabPagerAdapter.getPageTitle.
                            tabLayout = (TabLayout) findViewById(R.id.tabs);
                            tabLayout.setupWithViewPager(viewPager);

                        } catch (JSONException e) {

                            Log.e(TAG, "json parsing error: " + e.getMessage());
                            // The toast is the only failure the user sees. The pager stays empty
                            // until refresh is pressed.
                            Toast.makeText(Score.this, "Json parse error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // networkResponse is null when no HTTP response was received, such as on a
                // timeout. In that case the log shows "null" for the code.
                NetworkResponse response = error.networkResponse;
                Log.e(TAG, "Volley error: " + error.getMessage() + ", code: " + response);

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("match_key", mkey);
                Log.e(TAG, "Params: " + params.toString());
                return params;
            }

        };

        // 100000 ms gives a 100-second initial socket timeout, with Volley's default retry count
        // and backoff multiplier. Caching is off, so each call goes to the server.
        int socketTimeout = 100000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * First tab. Unlike the other pages, it starts loading innings 1 of teamNames[0] as soon as
     * its view is built, and it loads again from setUserVisibleHint.
     */
    public static class ScoreFirstTeam extends Fragment {

        RecyclerView battingRecycler;
        RecyclerView bowlingRecycler;

        View rootView;

        AdView adView;

        /**
         * Fragments need a public no-argument constructor so the framework can re-create them.
         */
        public ScoreFirstTeam() {

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.score_card_details, container, false);

            teamNameText = (TextView)rootView.findViewById(R.id.scoreDetailTeamName);
            bowlingTeamNameText = (TextView)rootView.findViewById(R.id.scoreDetailTeamNameBalling);

            // This page shows "team1" in the bowling-team view and "team2" in the batting-team
            // view. ScoreTeam2 and Score4 reverse this, and Score3 matches it.
            bowlingTeamNameText.setText(scoreIntent.getStringExtra("team1"));
            teamNameText.setText(scoreIntent.getStringExtra("team2"));

            firstCommentaryText = (TextView) rootView.findViewById(R.id.commentaryTextScoreDetails);
            firstHeadlineText = (TextView) rootView.findViewById(R.id.scoreDetailHeadline);

            battingRecycler = (RecyclerView) rootView.findViewById(R.id.recylerViewBattinScore);
            // A new list is created on every view creation. The static field and the adapter then
            // both point at it, and any list from an earlier view stops being displayed.
            firstBattingScores = new ArrayList<>();
            firstBattingAdapter = new BattingScoreAdapter(getContext(),firstBattingScores);

            bowlingRecycler = (RecyclerView) rootView.findViewById(R.id.recylerViewBallingScore);
            firstBowlerScores = new ArrayList<>();
            firstBowlingAdapter = new BowlingScoreAdapter(getContext(),firstBowlerScores);

            // RecyclerView rejects a LayoutManager that is already attached to another
            // RecyclerView, so the bowling list gets its own LinearLayoutManager below.
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            battingRecycler.setLayoutManager(llm);

            battingRecycler.setLayoutManager(llm);

            llm= new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            bowlingRecycler.setLayoutManager(llm);

            battingRecycler.setAdapter(firstBattingAdapter);
            bowlingRecycler.setAdapter(firstBowlingAdapter);

            // The lists were just created, so they are already empty. The loader clears them again
            // when its response arrives.
            firstBattingScores.clear();
            firstBowlerScores.clear();
            // Passes innings 1 and teamNo 1, so the request sends team teamNames[0]. teamNames
            // must already be set, which holds because this fragment is only created after the
            // summary response.
            loadFirstInnings(scoreIntent.getStringExtra("matchKey").toString(), 1, teamNames[0], 1);
            return rootView;
        }

        @Override
        public void onPause() {
            if (adView != null) {
                adView.pause();
            }
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (adView != null) {
                adView.resume();
            }
        }

        /**
         * FragmentPagerAdapter calls this when a page becomes or stops being the current one. The
         * guard tests isVisible() rather than the isVisibleToUser argument. So a reload happens in
         * both cases, as long as the fragment is added with its view attached. Calls that arrive
         * before the view exists are skipped.
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisible()) {
                firstBattingScores.clear();
                firstBowlerScores.clear();
                loadFirstInnings(scoreIntent.getStringExtra("matchKey").toString(), 1, teamNames[0], 1);
            }
        }
    }

    /**
     * Second tab. Its view creation only wires the lists. Data arrives only through
     * setUserVisibleHint, with innings 1, teamNames[1] and teamNo 2.
     */
    public static class ScoreTeam2 extends Fragment {

        RecyclerView battingRecycler;
        RecyclerView bowlingRecycler;

        View rootView;

        AdView adView;

        public ScoreTeam2() {

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.score_card_details, container, false);

            // These two views receive the fall-of-wicket and team-score text from
            // loadSecondInnings.
            secondCommentaryText = (TextView) rootView.findViewById(R.id.commentaryTextScoreDetails);
            secondHeadlineText = (TextView) rootView.findViewById(R.id.scoreDetailHeadline);

            teamNameText = (TextView)rootView.findViewById(R.id.scoreDetailTeamName);
            bowlingTeamNameText = (TextView)rootView.findViewById(R.id.scoreDetailTeamNameBalling);

            teamNameText.setText(scoreIntent.getStringExtra("team1"));
            bowlingTeamNameText.setText(scoreIntent.getStringExtra("team2"));

            battingRecycler = (RecyclerView) rootView.findViewById(R.id.recylerViewBattinScore);
            // Replaced on every view creation. The clears in setUserVisibleHint and in the refresh
            // handler operate on whichever list is current.
            secondBattingScores = new ArrayList<>();
            secondBattingAdapter = new BattingScoreAdapter(getContext(),secondBattingScores);

            bowlingRecycler = (RecyclerView) rootView.findViewById(R.id.recylerViewBallingScore);
            secondBowlerScores = new ArrayList<>();
            secondBowlingAdapter = new BowlingScoreAdapter(getContext(),secondBowlerScores);

            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            battingRecycler.setLayoutManager(llm);

            battingRecycler.setLayoutManager(llm);

            llm= new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            bowlingRecycler.setLayoutManager(llm);

            battingRecycler.setAdapter(secondBattingAdapter);
            bowlingRecycler.setAdapter(secondBowlingAdapter);

            // No load is started here. The rows stay empty until the pager sends a visibility hint
            // to this page while its view is attached.
            return rootView;
        }

        @Override
        public void onPause() {
            if (adView != null) {
                adView.pause();
            }
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (adView != null) {
                adView.resume();
            }
        }


        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // Clears first so stale rows vanish at once. The loader clears again when its response
            // arrives, so overlapping loads do not stack rows.
            if (isVisible()) {

                secondBattingScores.clear();
                secondBowlerScores.clear();

                // Example: with teamNames {"X","Y"}, this posts match_key, team "Y" and innings
                // "1".
                loadSecondInnings(scoreIntent.getStringExtra("matchKey").toString(), 1, teamNames[1], 2);
            }
        }
    }

    /**
     * Third tab. Its layout and team-name order match ScoreFirstTeam, but it loads only on
     * visibility hints, with innings 2, teamNames[2] and teamNo 3.
     */
    public static class Score3 extends Fragment {
        RecyclerView battingRecycler;
        RecyclerView bowlingRecycler;


        View rootView;

        AdView adView;

        public Score3() {

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.score_card_details, container, false);

            // The batting RecyclerView is looked up before the text views here. Order does not
            // matter, because all lookups read from the same inflated rootView.
            battingRecycler = (RecyclerView) rootView.findViewById(R.id.recylerViewBattinScore);
            thirdCommentaryText = (TextView) rootView.findViewById(R.id.commentaryTextScoreDetails);
            thirdHeadlineText = (TextView) rootView.findViewById(R.id.scoreDetailHeadline);

            teamNameText = (TextView)rootView.findViewById(R.id.scoreDetailTeamName);
            bowlingTeamNameText = (TextView)rootView.findViewById(R.id.scoreDetailTeamNameBalling);
            bowlingTeamNameText.setText(scoreIntent.getStringExtra("team1"));
            teamNameText.setText(scoreIntent.getStringExtra("team2"));

            thirdBattingScores = new ArrayList<>();
            thirdBattingAdapter = new BattingScoreAdapter(getContext(),thirdBattingScores);

            bowlingRecycler = (RecyclerView) rootView.findViewById(R.id.recylerViewBallingScore);
            thirdBowlerScores = new ArrayList<>();
            thirdBowlingAdapter = new BowlingScoreAdapter(getContext(),thirdBowlerScores);

            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            battingRecycler.setLayoutManager(llm);

            battingRecycler.setLayoutManager(llm);

            llm= new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            bowlingRecycler.setLayoutManager(llm);

            battingRecycler.setAdapter(thirdBattingAdapter);
            bowlingRecycler.setAdapter(thirdBowlingAdapter);

            return rootView;
        }

        @Override
        public void onPause() {
            if (adView != null) {
                adView.pause();
            }
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (adView != null) {
                adView.resume();
            }
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisible()) {

                thirdBattingScores.clear();
                thirdBowlerScores.clear();

                // Example: with teamNames {"X","Y","Z"}, this posts team "Z" and innings "2".
                // teamNames needs at least three entries, which holds whenever this page exists
                // because count 3 or 4 created it.
                loadThirdInnings(scoreIntent.getStringExtra("matchKey").toString(), 2, teamNames[2], 3);
            }
        }
    }

    /**
     * Fourth tab. It loads on visibility hints only, with innings 2, teamNames[3] and teamNo 4,
     * and writes the fourth lists and texts.
     */
    public static class Score4 extends Fragment {

        RecyclerView battingRecycler;
        RecyclerView bowlingRecycler;

        View rootView;

        AdView adView;

        public Score4() {

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.score_card_details, container, false);

            fourthCommentaryText = (TextView) rootView.findViewById(R.id.commentaryTextScoreDetails);
            fourthHeadlineText = (TextView) rootView.findViewById(R.id.scoreDetailHeadline);

            teamNameText = (TextView)rootView.findViewById(R.id.scoreDetailTeamName);
            bowlingTeamNameText = (TextView)rootView.findViewById(R.id.scoreDetailTeamNameBalling);
            // Same name order as ScoreTeam2: "team1" in the batting-team view and "team2" in the
            // bowling-team view.
            teamNameText.setText(scoreIntent.getStringExtra("team1"));
            bowlingTeamNameText.setText(scoreIntent.getStringExtra("team2"));


            battingRecycler = (RecyclerView) rootView.findViewById(R.id.recylerViewBattinScore);
            fourthBattingScores = new ArrayList<>();
            fourthBattingAdapter = new BattingScoreAdapter(getContext(),fourthBattingScores);

            bowlingRecycler = (RecyclerView) rootView.findViewById(R.id.recylerViewBallingScore);
            fourthBowlerScores = new ArrayList<>();
            fourthBowlingAdapter = new BowlingScoreAdapter(getContext(),fourthBowlerScores);

            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            battingRecycler.setLayoutManager(llm);

            battingRecycler.setLayoutManager(llm);

            llm= new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            bowlingRecycler.setLayoutManager(llm);

            battingRecycler.setAdapter(fourthBattingAdapter);
            bowlingRecycler.setAdapter(fourthBowlingAdapter);

            return rootView;
        }

        @Override
        public void onPause() {
            if (adView != null) {
                adView.pause();
            }
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (adView != null) {
                adView.resume();
            }
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisible()) {

                fourthBattingScores.clear();
                fourthBowlerScores.clear();

                // Example: with teamNames {"X","Y","Z","W"}, this posts team "W" and innings "2".
                loadFourthInnings(scoreIntent.getStringExtra("matchKey").toString(), 2, teamNames[3], 4);
            }
        }

    }


    /**
     * Posts match_key, team and innings, and reads three arrays from the response: "bettingscore",
     * "bowlingscore" and "comentry". The results replace the first-tab lists and texts. teamName
     * is only logged; the team sent comes from teamNames, chosen by teamNo. Static so the static
     * fragments can call it.
     */
    private static void loadFirstInnings(final String mkey, final int innings, final String teamName, final int teamNo) {


        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://cricket-scores.example/api/fetch_single_recent_match_all_data.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("Response parameters", "response: " + mkey + " " + innings + teamName);
                        Log.e("Response", "response: " + response);
                        // Clearing happens on arrival, not on request, so old rows stay until new
                        // data replaces them. When several responses arrive, the last one handled
                        // decides the rows.
                        firstBattingScores.clear();
                        firstBowlerScores.clear();

                            try {
                                JSONObject object = new JSONObject(response);
                                JSONArray player = object.getJSONArray("bettingscore");

                                // A missing key in any entry throws JSONException and stops
                                // parsing there. Rows already added stay, and the bowling rows and
                                // texts keep their old values.
                                for (int i = 0; i < player.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) player.get(i);

                                    String name = jsonObject.getString("name");
                                    String battingruns = jsonObject.getString("battingruns");
                                    String battingballs = jsonObject.getString("battingballs");
                                    String battingfours = jsonObject.getString("battingfours");
                                    String battingsixes = jsonObject.getString("battingsixes");
                                    String battingstrike_rate = jsonObject.getString("battingstrike_rate");
                                    String batting_out = jsonObject.getString("batting_out");
                                    // player_key is read with optString, so its absence does not
                                    // abort the row the way a missing getString key does.
                                    firstBattingScores.add(new BattingScore(name, battingruns, battingballs, battingfours, battingsixes, battingstrike_rate, batting_out, jsonObject.optString("player_key")));
                                    // Called after each added row, so the list refreshes as it
                                    // fills rather than once at the end.
                                    firstBattingAdapter.notifyDataSetChanged();

                                }

                                player = object.getJSONArray("bowlingscore");


                                for (int i = 0; i < player.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) player.get(i);


                                    String bowlingname = jsonObject.getString("name");
                                    String bowlingrun = jsonObject.getString("bowlingrun");
                                    String bowlingwickets = jsonObject.getString("bowlingwickets");

                                    String bowlingmaidens = jsonObject.getString("bowlingmaiden_overs");
                                    String bowlingover = jsonObject.getString("bowlingover");
                                    String bowlingeconomy = jsonObject.getString("bowlingeconomy");
                                    // The constructor takes overs and maidens before runs and
                                    // wickets. That order differs from the order the fields are
                                    // read above.
                                    firstBowlerScores.add(new BowlerScore(bowlingname, bowlingover, bowlingmaidens, bowlingrun, bowlingwickets, bowlingeconomy, jsonObject.optString("player_key")));
                                    firstBowlingAdapter.notifyDataSetChanged();

                                }

                                player = object.getJSONArray("comentry");

                                // Only the first "comentry" entry is used. An empty array throws
                                // here, which leaves both texts unchanged while the score tables
                                // are already filled.
                                JSONObject jsonObject = player.getJSONObject(0);
                                String teamfallwicket = jsonObject.getString("teamfallwicket");
                                String teamscore = jsonObject.getString("teamscore");
                                // The fall-of-wicket text goes in the commentary view and the team
                                // score in the headline view. The other loaders use the same
                                // placement.
                                firstCommentaryText.setText(teamfallwicket);

                                firstHeadlineText.setText(teamscore);


                            } catch (JSONException e) {
                                Log.e("Scorecard Error", "json parsing error: " + e.getMessage());
                            }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged. The lists and texts keep whatever they showed before.
                NetworkResponse response = error.networkResponse;
                Log.e("Scorecard Error", "Volley error: " + error.getMessage() + ", code: " + response);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("match_key", mkey);
                // teamNo 1 sends teamNames[0] and 2 sends teamNames[1]. Any other value sends no
                // "team" field. ScoreFirstTeam always passes 1.
                if (teamNo == 1) {
                    params.put("team", teamNames[0].toString());
                } else if (teamNo == 2) {
                    params.put("team", teamNames[1].toString());
                }
                // innings is sent as decimal text, for example "1".
                params.put("innings", String.valueOf(innings));
                return params;
            }

        };
        int socketTimeout = 100000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Same protocol as loadFirstInnings, writing to the second lists and views. The batting list
     * is cleared before parsing, but the bowling list only after the batting loop completes. A
     * batting parse error therefore leaves the old bowling rows in place.
     */
    private static void loadSecondInnings(final String mkey, final int innings, final String teamName, final int teamNo) {


        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://cricket-scores.example/api/fetch_single_recent_match_all_data.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("Response parameters", "response: " + mkey + " " + innings + teamName);
                        Log.e("Response", "response: " + response);

                        secondBattingScores.clear();

                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray player = object.getJSONArray("bettingscore");

                            for (int i = 0; i < player.length(); i++) {
                                JSONObject jsonObject = (JSONObject) player.get(i);

                                String name = jsonObject.getString("name");
                                String battingruns = jsonObject.getString("battingruns");
                                String battingballs = jsonObject.getString("battingballs");
                                String battingfours = jsonObject.getString("battingfours");
                                String battingsixes = jsonObject.getString("battingsixes");
                                String battingstrike_rate = jsonObject.getString("battingstrike_rate");
                                String batting_out = jsonObject.getString("batting_out");
                                secondBattingScores.add(new BattingScore(name, battingruns, battingballs, battingfours, battingsixes, battingstrike_rate, batting_out, jsonObject.optString("player_key")));
                                secondBattingAdapter.notifyDataSetChanged();

                            }

                            // Reached only if every batting entry parsed. It empties the bowling
                            // list just before it is refilled.
                            secondBowlerScores.clear();
                            player = object.getJSONArray("bowlingscore");


                            for (int i = 0; i < player.length(); i++) {
                                JSONObject jsonObject = (JSONObject) player.get(i);


                                String bowlingname = jsonObject.getString("name");
                                String bowlingrun = jsonObject.getString("bowlingrun");
                                String bowlingwickets = jsonObject.getString("bowlingwickets");

                                String bowlingmaidens = jsonObject.getString("bowlingmaiden_overs");
                                String bowlingover = jsonObject.getString("bowlingover");
                                String bowlingeconomy = jsonObject.getString("bowlingeconomy");
                                secondBowlerScores.add(new BowlerScore(bowlingname, bowlingover, bowlingmaidens, bowlingrun, bowlingwickets, bowlingeconomy, jsonObject.optString("player_key")));
                                secondBowlingAdapter.notifyDataSetChanged();

                            }

                            player = object.getJSONArray("comentry");

                            JSONObject jsonObject = player.getJSONObject(0);
                            String teamfallwicket = jsonObject.getString("teamfallwicket");
                            String teamscore = jsonObject.getString("teamscore");
                            // Writes to views bound by the most recent ScoreTeam2.onCreateView.
                            secondCommentaryText.setText(teamfallwicket);

                            secondHeadlineText.setText(teamscore);


                        } catch (JSONException e) {
                            Log.e("Scorecard Error", "json parsing error: " + e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                Log.e("Scorecard Error", "Volley error: " + error.getMessage() + ", code: " + response);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("match_key", mkey);
                // ScoreTeam2 passes teamNo 2, so team is teamNames[1].
                if (teamNo == 1) {
                    params.put("team", teamNames[0].toString());
                } else if (teamNo == 2) {
                    params.put("team", teamNames[1].toString());
                }
                params.put("innings", String.valueOf(innings));
                return params;
            }

        };

        int socketTimeout = 100000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Same protocol again, for the third lists and views. Its parameter mapping extends to teamNo
     * 3.
     */
    private static void loadThirdInnings(final String mkey, final int innings, final String teamName, final int teamNo) {


        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://cricket-scores.example/api/fetch_single_recent_match_all_data.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("Response parameters", "response: " + mkey + " " + innings + teamName);
                        Log.e("Response", "response: " + response);
                        thirdBattingScores.clear();

                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray player = object.getJSONArray("bettingscore");

                            for (int i = 0; i < player.length(); i++) {
                                JSONObject jsonObject = (JSONObject) player.get(i);

                                String name = jsonObject.getString("name");
                                String battingruns = jsonObject.getString("battingruns");
                                String battingballs = jsonObject.getString("battingballs");
                                String battingfours = jsonObject.getString("battingfours");
                                String battingsixes = jsonObject.getString("battingsixes");
                                String battingstrike_rate = jsonObject.getString("battingstrike_rate");
                                String batting_out = jsonObject.getString("batting_out");
                                thirdBattingScores.add(new BattingScore(name, battingruns, battingballs, battingfours, battingsixes, battingstrike_rate, batting_out, jsonObject.optString("player_key")));
                                thirdBattingAdapter.notifyDataSetChanged();

                            }

                            // As in the second loader, bowling rows are cleared only after batting
                            // parsing succeeds.
                            thirdBowlerScores.clear();

                            player = object.getJSONArray("bowlingscore");


                            for (int i = 0; i < player.length(); i++) {
                                JSONObject jsonObject = (JSONObject) player.get(i);


                                String bowlingname = jsonObject.getString("name");
                                String bowlingrun = jsonObject.getString("bowlingrun");
                                String bowlingwickets = jsonObject.getString("bowlingwickets");

                                String bowlingmaidens = jsonObject.getString("bowlingmaiden_overs");
                                String bowlingover = jsonObject.getString("bowlingover");
                                String bowlingeconomy = jsonObject.getString("bowlingeconomy");
                                thirdBowlerScores.add(new BowlerScore(bowlingname, bowlingover, bowlingmaidens, bowlingrun, bowlingwickets, bowlingeconomy, jsonObject.optString("player_key")));
                                thirdBowlingAdapter.notifyDataSetChanged();

                            }

                            player = object.getJSONArray("comentry");

                            JSONObject jsonObject = player.getJSONObject(0);
                            String teamfallwicket = jsonObject.getString("teamfallwicket");
                            String teamscore = jsonObject.getString("teamscore");
                            thirdCommentaryText.setText(teamfallwicket);

                            thirdHeadlineText.setText(teamscore);


                        } catch (JSONException e) {
                            Log.e("Scorecard Error", "json parsing error: " + e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                Log.e("Scorecard Error", "Volley error: " + error.getMessage() + ", code: " + response);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("match_key", mkey);
                // Mapping: 1 sends teamNames[0], 2 sends teamNames[1], 3 sends teamNames[2].
                // Score3 passes 3, so with {"X","Y","Z"} the request sends team "Z".
                if (teamNo == 1) {
                    params.put("team", teamNames[0].toString());
                } else if (teamNo == 2) {
                    params.put("team", teamNames[1].toString());
                } else if (teamNo == 3) {
                    params.put("team", teamNames[2].toString());
                }
                params.put("innings", String.valueOf(innings));
                return params;
            }

        };

        int socketTimeout = 100000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Same protocol for the fourth lists and views. Its parameter mapping covers teamNo 1 through
     * 4.
     */
    private static void loadFourthInnings(final String mkey, final int innings, final String teamName, final int teamNo) {


        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://cricket-scores.example/api/fetch_single_recent_match_all_data.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("Response parameters", "response: " + mkey + " " + innings + teamName);
                        Log.e("Response", "response: " + response);
                        fourthBattingScores.clear();

                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray player = object.getJSONArray("bettingscore");

                            for (int i = 0; i < player.length(); i++) {
                                JSONObject jsonObject = (JSONObject) player.get(i);

                                String name = jsonObject.getString("name");
                                String battingruns = jsonObject.getString("battingruns");
                                String battingballs = jsonObject.getString("battingballs");
                                String battingfours = jsonObject.getString("battingfours");
                                String battingsixes = jsonObject.getString("battingsixes");
                                String battingstrike_rate = jsonObject.getString("battingstrike_rate");
                                String batting_out = jsonObject.getString("batting_out");
                                fourthBattingScores.add(new BattingScore(name, battingruns, battingballs, battingfours, battingsixes, battingstrike_rate, batting_out, jsonObject.optString("player_key")));
                                fourthBattingAdapter.notifyDataSetChanged();

                            }

                            fourthBowlerScores.clear();

                            player = object.getJSONArray("bowlingscore");


                            for (int i = 0; i < player.length(); i++) {
                                JSONObject jsonObject = (JSONObject) player.get(i);


                                String bowlingname = jsonObject.getString("name");
                                String bowlingrun = jsonObject.getString("bowlingrun");
                                String bowlingwickets = jsonObject.getString("bowlingwickets");

                                String bowlingmaidens = jsonObject.getString("bowlingmaiden_overs");
                                String bowlingover = jsonObject.getString("bowlingover");
                                String bowlingeconomy = jsonObject.getString("bowlingeconomy");
                                fourthBowlerScores.add(new BowlerScore(bowlingname, bowlingover, bowlingmaidens, bowlingrun, bowlingwickets, bowlingeconomy, jsonObject.optString("player_key")));
                                fourthBowlingAdapter.notifyDataSetChanged();

                            }

                            player = object.getJSONArray("comentry");

                            JSONObject jsonObject = player.getJSONObject(0);
                            String teamfallwicket = jsonObject.getString("teamfallwicket");
                            String teamscore = jsonObject.getString("teamscore");
                            fourthCommentaryText.setText(teamfallwicket);

                            fourthHeadlineText.setText(teamscore);


                        } catch (JSONException e) {
                            Log.e("Scorecard Error", "json parsing error: " + e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                Log.e("Scorecard Error", "Volley error: " + error.getMessage() + ", code: " + response);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("match_key", mkey);
                // Score4 passes teamNo 4, which selects teamNames[3]. Any value outside 1 to 4
                // sends no "team" field.
                if (teamNo == 1) {
                    params.put("team", teamNames[0].toString());
                } else if (teamNo == 2) {
                    params.put("team", teamNames[1].toString());
                } else if (teamNo == 3) {
                    params.put("team", teamNames[2].toString());
                } else if (teamNo == 4) {
                    params.put("team", teamNames[3].toString());
                }
                params.put("innings", String.valueOf(innings));
                return params;
            }

        };

        // Same network policy as the other requests: 100-second initial timeout, default retries
        // and backoff, and no caching.
        int socketTimeout = 100000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Non-static inner class holding two parallel lists, where index i is both the fragment and
     * the title for page i. addFragment keeps them the same length.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> pageTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int pos) {
            // FragmentPagerAdapter calls getItem only when no fragment for this position is
            // already held by the FragmentManager. Otherwise the existing fragment is reused.
            return fragments.get(pos);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            pageTitles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the same position as getItem. The lists are equal in length, so any valid
            // page position has a title.
            return pageTitles.get(position);
        }
    }

    /**
     * Clears isActive before pausing, so a delayed ad Runnable that fires while the activity is
     * paused does not show the ad.
     */
    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    /**
     * onPostResume runs after the resume has completed, and only then is the ad allowed again.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        isActive = true;
    }

    @Override
    public void onStart() {
        // Also set here, so the flag is true again whenever the activity becomes started.
        super.onStart();
        isActive = true;
    }

    @Override
    public void onStop() {
        // Cleared before stopping, matching onPause, so the ad never shows while the activity is
        // stopped.
        isActive = false;
        super.onStop();
    }

}
