/*
 * Builds the list of recent test matches from the JSON text in the static matchJson and shows it
 * in a vertical RecyclerView through NativeAdAdapter. onCreateView inflates the layout, requests
 * an interstitial ad, attaches a touch listener that opens ScoreNew for the tapped row, then
 * parses the response and appends Match rows, with extra ad rows mixed in. The list, the adapter
 * and the click handler all share the matches field. onPause and onResume pass the lifecycle on to
 * the banner ad view when one is set.
 */
package com.zallaza.cricket.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallaza.cricket.Activity.RecentMatchesTabs;
import com.zallaza.cricket.Activity.ScoreNew;
import com.zallaza.cricket.R;
import com.zallaza.cricket.adapters.NativeAdAdapter;
import com.zallaza.cricket.adapters.RecentAdapter;
import com.zallaza.cricket.models.Match;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentTestFragment extends Fragment{

    /**
     * The response text is parsed once per onCreateView, so it must hold the full response before
     * the view is built; text that fails to parse only logs an error and leaves the list empty.
     */
    public static  String matchJson="";
    RecyclerView recyclerView;
    ArrayList<Match> matches;
    NativeAdAdapter adapter;
    TextView noMatchesText;
    TextView infoText;
    ProgressBar progressBar;
    private AdView adView;
    InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;
    private String logTag = RecentMatchesTabs.class.getSimpleName();
    View rootView;
    /**
     * Read by the runnable that is posted once the interstitial has loaded.
     */
    boolean showAds = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.recent_matches, container,false);


        {



            //////////Interstitial//////////////////////
            {
                // A new interstitial is created and requested each time the view is built, using
                // the ad unit id from string resources and a request that names a test device.
                interstitialAd = new InterstitialAd(getContext());
                interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen_new));


                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("9B23A6BC0B4AB0346D35E01364BBF6E5")
                        .build();

                interstitialAd.loadAd(adRequest);

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Once loaded, a runnable is posted 2000 ms later that checks showAds.
                        if (interstitialAd.isLoaded())
                        {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(showAds) {

                                    }
                                }
                            }, 2000);
                        }
                    }


                });
            }

            ///////////Ad ends here///////////////////////
        }


        progressBar = rootView.findViewById(R.id.progressBar);
        noMatchesText = rootView.findViewById(R.id.noMatchesRecent);
        infoText = rootView.findViewById(R.id.tv);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(true);
        recyclerView = rootView.findViewById(R.id.view_recycler_recent);
        // The same list is passed to the adapter, filled by the parser below and read by the click
        // handler.
        matches=new ArrayList<>();
        adapter = new NativeAdAdapter(getContext(),matches);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecentAdapter.RecyclerItemTouchListener(getContext(), recyclerView, new RecentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes matches directly, and that list also holds ad rows; an ad
                // row carries the same key and team names as the match added right after it, so
                // tapping either opens that match.
                Intent intent = new Intent(getContext(),ScoreNew.class);
                Match match =matches.get(position);

                intent.putExtra("matchKey",match.getKey());
                intent.putExtra("team1",match.getTeam1Name());
                intent.putExtra("team2",match.getTeam2Name());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));



        try {
            // The path responseData.result.match must exist, because any missing level throws
            // JSONException and no rows are added.
            JSONObject jsonobj = new JSONObject(matchJson);
            JSONObject responseData = jsonobj.getJSONObject("responseData");
            JSONObject responseResult = responseData.getJSONObject("result");
            JSONArray match = responseResult.getJSONArray("match");


            // i counts every entry in the array, not only test ones, so ad placement follows
            // positions in the full response.
            for(int i=0 ; i < match.length(); i++)
            {
                JSONObject m = match.getJSONObject(i);
                // Only entries whose format is test, ignoring case, become rows; the others are
                // skipped but still advance i.
                if(m.getString("format").equalsIgnoreCase("test")) {
                    // Each getJSONObject or getString below throws on a missing key, which ends
                    // the whole loop in the catch block but keeps the rows already added.
                    JSONObject teams = m.getJSONObject("teams");
                    JSONObject team1 = teams.getJSONObject("a");
                    JSONObject team2 = teams.getJSONObject("b");

                    String team1Name = team1.getString("name");
                    String team2Name = team2.getString("name");

                    String team1Flag = team1.getString("logo");
                    String team2Flag = team2.getString("logo");

                    JSONObject season = m.getJSONObject("season");
                    String m_season = season.getString("name");
                    String key = m.getString("key");

                    String m_name = m.getString("related_name");
                    JSONObject msg = m.getJSONObject("msgs");
                    String result = msg.getString("result");

                    // A JSON null reaches getString as the text null, and an empty message is
                    // handled the same way, so both show a fixed placeholder.
                    if(result == null || result.equalsIgnoreCase("null") || result.equalsIgnoreCase("")){
                        result = "Result Not Available";

                    }
                    String start_date = m.getString("start_date");

                    // The start time is expected as year-month-day with 24-hour time; if parsing
                    // fails, date stays null and the raw start_date text is shown instead.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date=null;

                    try {
                        date = sdf.parse(start_date);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }


                    // Reformats to abbreviated month, day, year and 12-hour time with an AM/PM
                    // marker, in the default locale and time zone.
                    String timeString = date == null ? start_date : new SimpleDateFormat("MMM dd,yyyy hh:mm a").format(date);

                    // every fourth entry is preceded by an ad row
                    if((i>0)&&(i%4)==0)
                    {
                        // Example: with test entries at i = 0 to 4, i = 4 adds an ad row and then
                        // the match, giving six rows; the ad row is the same data with the last
                        // argument "true".
                        Match ourad = new Match(m_season, m_name, timeString, team1Name, team2Name, result, team1Flag, team2Flag, key,"true");
                        matches.add(ourad);
                        Match matchObj = new Match(m_season, m_name, timeString, team1Name, team2Name, result, team1Flag, team2Flag, key,"false");
                        matches.add(matchObj);
                    }

                    else
                    {
                        Match matchObj = new Match(m_season, m_name, timeString, team1Name, team2Name, result, team1Flag, team2Flag, key,"false");
                        matches.add(matchObj);
                    }

                    // Called after each matching entry, so the adapter picks up the rows added so
                    // far.
                    adapter.notifyDataSetChanged();
                }
            }


        }
        catch (JSONException e) {

                // A parse failure is only logged, and the view is still returned with whatever
                // rows were built.
                Log.e(logTag, "json parsing error: " + e.getMessage());


        }

        return rootView;
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass handles onPause, and only when it is set.
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner is resumed after the superclass call, the reverse of the order in onPause.
        if (adView != null) {
            adView.resume();
        }

    }

}
