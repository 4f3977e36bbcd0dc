/*
 * Builds the home screen: a pager of match cards filled from one matches request, and a tabbed
 * match centre of four live-line pages. onCreate sets up both pagers and starts loadMatches. Its
 * response arrives later on the Volley listener, which stores the raw text in the three
 * recent-list fragments. It then turns the first, fourth and fifth matches into MatchSummary
 * fields through getSummary, and only after that adds the three card pages. Those summaries are
 * read back through the three public getters and stay null until a response has been parsed; the
 * options menu opens four other screens.
 */
package com.zallaza.cricket.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zallaza.cricket.Fragments.FifthImage;
import com.zallaza.cricket.Fragments.FirstImage;
import com.zallaza.cricket.Fragments.FourthImage;
import com.zallaza.cricket.Fragments.RecentMatchFragment;
import com.zallaza.cricket.Fragments.RecentOdiFragment;
import com.zallaza.cricket.Fragments.RecentTestFragment;
import com.zallaza.cricket.LiveLineFragments.InfoFragment;
import com.zallaza.cricket.LiveLineFragments.LiveLineFragment;
import com.zallaza.cricket.LiveLineFragments.LiveScoreFragment;
import com.zallaza.cricket.LiveLineFragments.SquadFragment;
import com.zallaza.cricket.R;
import com.zallaza.cricket.helpers.MyApplication;
import com.zallaza.cricket.models.MatchSummary;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewHome extends AppCompatActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private ViewPagerAdapter cardsAdapter;
    /**
     * These stay null when no response arrives; a parse failure partway can leave the earlier ones
     * set and the later ones null.
     */
    private MatchSummary cardOne, cardFour, cardFive;
    private String logTag = NewHome.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);

        //code for toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //code for the recent match cards
        ViewPager cardsPager = (ViewPager) findViewById(R.id.viewpagerCards);
        // The cards adapter starts with no pages; loadMatches adds them once the response is
        // parsed, so the card pager is empty until then.
        cardsAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        cardsPager.setAdapter(cardsAdapter);
        // Returns at once; the cards appear only when the response listener runs.
        loadMatches();

        //code for the match centre
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 keeps all four tabs' fragments alive, since no page is ever more than three
        // positions from the current one.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Tab titles come from the titles passed here, in this order, through getPageTitle.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new LiveLineFragment(), "Live Line");
        viewPagerAdapter.addFragment(new InfoFragment(), "Info");
        viewPagerAdapter.addFragment(new LiveScoreFragment(), "Scorecard");
        viewPagerAdapter.addFragment(new SquadFragment(), "Squads");
        viewPager.setAdapter(viewPagerAdapter);
    }

    // the recent and upcoming matches: the recent lists read them from matchJson, the cards show matches 1, 4 and 5
    private void loadMatches() {
        StringRequest matchesRequest = new StringRequest(Request.Method.GET, "http://scores.example/cricklineapi/fetch_matches_data.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw text is stored before parsing, so the recent lists get it even when the
                // JSON below fails to parse.
                RecentMatchFragment.matchJson = response;
                RecentOdiFragment.matchJson = response;
                RecentTestFragment.matchJson = response;
                try {
                    // Expects responseData.result.match to be an array with at least five entries;
                    // fewer makes getJSONObject(3) or getJSONObject(4) throw, the catch below logs
                    // it and no card is added.
                    JSONArray matches = new JSONObject(response).getJSONObject("responseData").getJSONObject("result").getJSONArray("match");
                    cardOne = getSummary(matches.getJSONObject(0));
                    cardFour = getSummary(matches.getJSONObject(3));
                    cardFive = getSummary(matches.getJSONObject(4));
                    // Pages are added only after all three summaries have been built, and their
                    // titles are empty.
                    cardsAdapter.addFragment(new FirstImage(), "");
                    cardsAdapter.addFragment(new FourthImage(), "");
                    cardsAdapter.addFragment(new FifthImage(), "");
                    // Needed because getCount changed after the adapter was set on the pager;
                    // without it the pager would not show the new pages.
                    cardsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Catches missing keys and short arrays alike; the card pager then stays
                    // empty.
                    Log.e(logTag, "json parsing error: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(logTag, "Volley error: " + error.getMessage());
            }
        });
        // Queued through MyApplication's single instance; the two listeners above run when the
        // request completes.
        MyApplication.getInstance().addToRequestQueue(matchesRequest);
    }

    /**
     * Any missing key (teams.a.name, teams.b.name, related_name, start_date, msgs.result) throws
     * out to loadMatches' catch; only an unreadable date is absorbed here.
     */
    private MatchSummary getSummary(JSONObject match) throws Exception {
        JSONObject teams = match.getJSONObject("teams");
        String startDate = match.getString("start_date");
        try {
            // An hour of 19 in the input comes out as 07 with PM, and the month as its short name;
            // both formats use the default locale.
            startDate = new SimpleDateFormat("MMM dd,yyyy hh:mm a").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startDate));
        } catch (ParseException e) {
            // a date it cannot read shows as it came, as in the recent lists
        }
        return new MatchSummary(teams.getJSONObject("a").getString("name"), teams.getJSONObject("b").getString("name"),
                match.getString("related_name"), startDate, match.getJSONObject("msgs").getString("result"));
    }

    /**
     * These three getters return whatever loadMatches has stored so far, null before its response.
     */
    public MatchSummary getCardOne() {
        return cardOne;
    }

    public MatchSummary getCardFour() {
        return cardFour;
    }

    public MatchSummary getCardFive() {
        return cardFive;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each of the four items starts its screen and consumes the click; any other item goes to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.polls:
                startActivity(new Intent(this, Polls.class));
                return true;
            case R.id.rankings:
                startActivity(new Intent(this, RankingTabs.class));
                return true;
            case R.id.liveOdds:
                startActivity(new Intent(this, MainActivity.class));
                return true;
            case R.id.recentMatches:
                startActivity(new Intent(this, RecentMatchesTabs.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps pages and titles in two parallel lists that addFragment extends together, so position
     * i indexes both; a position outside them throws IndexOutOfBoundsException. The same class
     * serves the cards pager and the match-centre tabs.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }
}
