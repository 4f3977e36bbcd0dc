/*
 * Shows bowling rankings read from a mobile web page, switched between Test, ODI and T20 by three
 * tabs, with a banner ad. onCreateView builds the views, binds the RecyclerView to an adapter over
 * one shared list and starts the Test task. A tab click restyles the tabs, cancels whatever task
 * is running, clears the list and starts that format's task. Every task fetches the same page off
 * the main thread, then picks table 0, 1 or 2 of it and adds one entry per row. Because the list,
 * adapter, progress bar and rankingTask are shared, the cancel on each click keeps an older task
 * from adding rows after a switch.
 */
package com.zallaza.cricket.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zallaza.cricket.R;
import com.zallaza.cricket.adapters.RankingAdapter;
import com.zallaza.cricket.models.RankingEntry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Its fields are filled in onCreateView and used by the listeners and tasks afterwards; before
 * that they hold null.
 */
public class BowlersRanking extends Fragment{

    View rootView;
    TextView statusText;
    RecyclerView rankingList;
    RankingAdapter adapter;
    /**
     * Owned by this fragment and shared with the adapter; tasks append to it and clicks clear it,
     * always on the main thread.
     */
    ArrayList<RankingEntry> rankings;
    LinearLayout matchTypeLayout;
    TextView testButton;
    TextView odiButton;
    TextView t20Button;
    ProgressBar progressBar;
    TextView titleView;
    /**
     * The most recent task; each tab click cancels it and stores the new one, relying on
     * onCreateView having started one first.
     */
    AsyncTask<String, Void, Document> rankingTask;

    /**
     * One page holds the bowling tables for all three formats; only the table index differs
     * between tasks.
     */
    String rankingUrl = "http://m.cricbuzz.com/cricket-stats/iccrankings/bowling";

    private AdView adView;
    private String logTag = FirstImage.class.getSimpleName();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rankings, container, false);

        adView = (AdView) rootView.findViewById(R.id.adViewRecent);
        // The request lists one device identifier as a test device, so ads requested from it come
        // back as test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("BE773C15BADDDA0DB0846BAEFB9D7021").build();
        adView.loadAd(adRequest);

        statusText = (TextView) rootView.findViewById(R.id.tv);

        titleView = (TextView) rootView.findViewById(R.id.title);

        rankingList = (RecyclerView) rootView.findViewById(R.id.recyclerViewRankings);

        // Made before the adapter so the adapter and the tasks all see this same list.
        rankings = new ArrayList<>();
        adapter = new RankingAdapter(getContext(),rankings);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rankingList.setLayoutManager(layoutManager);
        rankingList.setAdapter(adapter);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarPlayer);

        matchTypeLayout = (LinearLayout) rootView.findViewById(R.id.rankMatchTypeLayout);
        matchTypeLayout.setVisibility(View.VISIBLE);
        testButton = (TextView) rootView.findViewById(R.id.test);
        odiButton = (TextView) rootView.findViewById(R.id.odi);
        t20Button = (TextView) rootView.findViewById(R.id.t20);
        // Starts with Test marked as selected (primary background, white text), matching the first
        // task started below.
        testButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        testButton.setTextColor(getResources().getColor(R.color.white));

        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected style for the tapped tab, transparent background with primary text for
                // the other two.
                testButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                testButton.setTextColor(getResources().getColor(R.color.white));
                odiButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                odiButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                t20Button.setBackgroundColor(getResources().getColor(R.color.transparent));
                t20Button.setTextColor(getResources().getColor(R.color.colorPrimary));
                progressBar.setVisibility(View.VISIBLE);
                // cancel(true) interrupts the old download, and a cancelled AsyncTask skips
                // onPostExecute, so stale rows cannot land in the freshly cleared list.
                rankingTask.cancel(true);
                // Clearing and notifying right away empties the screen while the progress bar
                // shows the new load.
                rankings.clear();
                adapter.notifyDataSetChanged();
                // Reloads the page and reads its first table.
                rankingTask = new TestRankingTask().execute(rankingUrl);
            }
        });

        odiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                odiButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                odiButton.setTextColor(getResources().getColor(R.color.white));
                testButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                testButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                t20Button.setBackgroundColor(getResources().getColor(R.color.transparent));
                t20Button.setTextColor(getResources().getColor(R.color.colorPrimary));
                progressBar.setVisibility(View.VISIBLE);
                rankingTask.cancel(true);
                rankings.clear();
                adapter.notifyDataSetChanged();
                // Reloads the page and reads its second table.
                rankingTask = new OdiRankingTask().execute(rankingUrl);
            }
        });

        t20Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t20Button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                t20Button.setTextColor(getResources().getColor(R.color.white));
                testButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                testButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                odiButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                odiButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                progressBar.setVisibility(View.VISIBLE);
                rankingTask.cancel(true);
                rankings.clear();
                adapter.notifyDataSetChanged();
                // Reloads the page and reads its third table.
                rankingTask = new T20RankingTask().execute(rankingUrl);
            }
        });
        // First load for the default Test tab; it also makes rankingTask non-null before any click
        // calls cancel on it.
        rankingTask = new TestRankingTask().execute(rankingUrl);



        return rootView;
    }


    @Override
    public void onPause() {

        // Pauses the ad before the fragment pauses, and resumes it only after super.onResume; the
        // null check covers lifecycle calls before adView is set.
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
     * Fetches the bowling page and fills the list from its first table, shown under the Test tab.
     */
    private class TestRankingTask extends AsyncTask<String, Void, Document> {


        @Override
        protected Document doInBackground(String... params) {
            StringBuffer response = new StringBuffer();
            Document doc = null;
            try {
                Log.d("JSwa", "Connecting to [" + params[0] + "]");
                // The timeout is 10000 ms, so a stalled connection or read fails after 10 seconds.
                doc = Jsoup.connect(params[0]).timeout(10000).get();
                Log.d("JSwa", "Connected to [" + params[0] + "]");
                response.append(doc);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return doc;

        }

        @Override
        protected void onPostExecute(Document doc) {
            super.onPostExecute(doc);

            if(doc != null) {
                // Tables in document order; reading get(0) needs the page to hold at least one.
                Elements tables = doc.select("table");
                int int_TeamNo = doc.select("div[class=pt-heading]").size();
                Elements tchk = doc.select("div[class=pt-heading]");
                statusText.setText("");

                // One entry per tr, added in the order the page lists them.
                for(int i=0;i<tables.get(0).select("tr").size();i++) {

                    String rank = "";
                    String player = "";
                    String rating = "";
                    String country = "";

                    // Reads cells 0 to 3 as rank, player, rating and country, so each row needs
                    // four td cells; a row with none leaves all four strings empty.
                    for(int j=0;j<tables.get(0).select("tr").get(i).select("td").size();j++){
                        rank = tables.get(0).select("tr").get(i).select("td").get(0).text();
                        player = tables.get(0).select("tr").get(i).select("td").get(1).text();
                        rating = tables.get(0).select("tr").get(i).select("td").get(2).text();
                        country = tables.get(0).select("tr").get(i).select("td").get(3).text();

                    }

                    RankingEntry rankingEntry = new RankingEntry(rank, player, rating, country);
                    BowlersRanking.this.rankings.add(rankingEntry);
                    // Notifying per row lets the list grow on screen; it ends with one entry per
                    // tr.
                    adapter.notifyDataSetChanged();
                }
                // Hidden on success and in the failure branch alike.
                progressBar.setVisibility(View.GONE);

            } else {
                progressBar.setVisibility(View.GONE);
                // On a failed fetch the list stays empty and this toast is the only report.
                Toast.makeText(rootView.getContext(), "Rankings could not be loaded", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same fetch and parsing as the Test task, but with the second table, shown under the ODI tab.
     */
    private class OdiRankingTask extends AsyncTask<String, Void, Document> {


        @Override
        protected Document doInBackground(String... params) {
            StringBuffer response = new StringBuffer();
            Document doc = null;
            try {
                Log.d("JSwa", "Connecting to [" + params[0] + "]");
                doc = Jsoup.connect(params[0]).timeout(10000).get();
                Log.d("JSwa", "Connected to [" + params[0] + "]");
                response.append(doc);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return doc;

        }

        @Override
        protected void onPostExecute(Document doc) {
            super.onPostExecute(doc);

            if(doc != null) {
                Elements tables = doc.select("table");
                int int_TeamNo = doc.select("div[class=pt-heading]").size();
                Elements tchk = doc.select("div[class=pt-heading]");
                statusText.setText("");

                // Reading get(1) needs at least two tables on the page.
                for(int i=0;i<tables.get(1).select("tr").size();i++) {

                    String rank = "";
                    String player = "";
                    String rating = "";
                    String country = "";

                    for(int j=0;j<tables.get(1).select("tr").get(i).select("td").size();j++){
                        rank = tables.get(1).select("tr").get(i).select("td").get(0).text();
                        player = tables.get(1).select("tr").get(i).select("td").get(1).text();
                        rating = tables.get(1).select("tr").get(i).select("td").get(2).text();
                        country = tables.get(1).select("tr").get(i).select("td").get(3).text();

                    }

                    RankingEntry rankingEntry = new RankingEntry(rank, player, rating, country);
                    BowlersRanking.this.rankings.add(rankingEntry);
                    adapter.notifyDataSetChanged();
                }
                progressBar.setVisibility(View.GONE);

            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(rootView.getContext(), "Rankings could not be loaded", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same fetch and parsing again, using the third table for the T20 tab.
     */
    private class T20RankingTask extends AsyncTask<String, Void, Document> {


        @Override
        protected Document doInBackground(String... params) {
            StringBuffer response = new StringBuffer();
            Document doc = null;
            try {
                Log.d("JSwa", "Connecting to [" + params[0] + "]");
                doc = Jsoup.connect(params[0]).timeout(10000).get();
                Log.d("JSwa", "Connected to [" + params[0] + "]");
                response.append(doc);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return doc;

        }

        @Override
        protected void onPostExecute(Document doc) {
            super.onPostExecute(doc);

            if(doc != null) {
                Elements tables = doc.select("table");
                int int_TeamNo = doc.select("div[class=pt-heading]").size();
                Elements tchk = doc.select("div[class=pt-heading]");
                statusText.setText("");

                // Reading get(2) needs at least three tables on the page; rows are added in order.
                for(int i=0;i<tables.get(2).select("tr").size();i++) {

                    String rank = "";
                    String player = "";
                    String rating = "";
                    String country = "";

                    // Four td cells per row are read; a row without any adds an entry of empty
                    // strings.
                    for(int j=0;j<tables.get(2).select("tr").get(i).select("td").size();j++){
                        rank = tables.get(2).select("tr").get(i).select("td").get(0).text();
                        player = tables.get(2).select("tr").get(i).select("td").get(1).text();
                        rating = tables.get(2).select("tr").get(i).select("td").get(2).text();
                        country = tables.get(2).select("tr").get(i).select("td").get(3).text();

                    }

                    RankingEntry rankingEntry = new RankingEntry(rank, player, rating, country);
                    BowlersRanking.this.rankings.add(rankingEntry);
                    adapter.notifyDataSetChanged();
                }
                progressBar.setVisibility(View.GONE);

            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(rootView.getContext(), "Rankings could not be loaded", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
