/*
 * Shows a player's batting figures in a grid with one row each for Test, ODI, T20I and T20.
 * onCreateView inflates the layout, creates the progress dialog, starts a banner ad load and binds
 * one TextView per statistic and format. It then passes the key from the host activity's intent to
 * loadPlayerDetails. That method queues a Volley GET whose success listener reads the response's
 * "batting" object and fills the labels format by format, while the error listener only dismisses
 * the dialog and logs. The listeners use the fields directly, so they must all be bound before the
 * request is queued.
 */
package com.zallaza.cricket.PlayerFragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zallaza.cricket.R;
import com.zallaza.cricket.helpers.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerBattingFragment extends Fragment {

    View rootView;
    /**
     * Forty-eight labels: twelve batting statistics times four formats. Each group of four takes
     * the same key from the test, odi, t20i and t20 objects.
     */
    TextView matchTest,matchOdi,matchT20i,matchT20
            ,inningsTest,inningsOdi,inningsT20i,inningsT20
            ,runsTest,runsOdi,runsT20i,runsT20
            ,ballsTest,ballsOdi,ballsT20i,ballsT20
            ,highestTest,highestOdi,highestT20i,highestT20
            ,averageTest,averageOdi,averageT20i,averageT20
            ,strikeRateTest,strikeRateOdi,strikeRateT20i,strikeRateT20
            ,notOutTest,notOutOdi,notOutT20i,notOutT20
            ,sixesTest,sixesOdi,sixesT20i,sixesT20
            ,foursTest,foursOdi,foursT20i,foursT20
            ,fiftiesTest,fiftiesOdi,fiftiesT20i,fiftiesT20
            ,hundredsTest,hundredsOdi,hundredsT20i,hundredsT20;
    /**
     * The tag reuses the PlayerInfo class name, so log entries from this fragment share that
     * label.
     */
    private String TAG = PlayerInfo.class.getSimpleName();
    /**
     * Created in onCreateView; both listeners dismiss it only after checking isShowing.
     */
    private ProgressDialog progressDialog;
    //ad
    private AdView adView;

    /**
     * The URL is the details path with playerKey appended, so key abc requests
     * .../get_details/abc, and a null key becomes the text null. The request runs asynchronously
     * and its result arrives only through the listeners.
     */
    private void loadPlayerDetails(final String playerKey) {

        String urlJsonObj = "http://api.scores.example/apps/API/scores/json/Player/get_details/"+playerKey;

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                urlJsonObj, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "response: " + response);

                // Dismissed before parsing, so the dialog is cleared even if parsing then fails.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    // A malformed body or any missing key throws JSONException and skips the rest
                    // of the block. Labels already set keep their values, so a body without "t20i"
                    // still fills the Test and ODI rows.
                    JSONObject obj = new JSONObject(response);
                    JSONObject batting = obj.getJSONObject("batting");
                    JSONObject test = batting.getJSONObject("test");
                    matchTest.setText(test.getString("matches"));
                    inningsTest.setText(test.getString("innings"));
                  runsTest.setText(test.getString("runs"));
                    ballsTest.setText(test.getString("balls"));
                   // getString coerces numbers to text, so a highest score of 120 displays as
                   // "120".
                   highestTest.setText(test.getString("highest"));
                  averageTest.setText(test.getString("average"));
                    strikeRateTest.setText(test.getString("strike"));
                    notOutTest.setText(test.getString("notout"));
                    // The response keys run6, run4, run50 and run100 feed the sixes, fours,
                    // fifties and hundreds labels.
                    sixesTest.setText(test.getString("run6"));
                    foursTest.setText(test.getString("run4"));
                   fiftiesTest.setText(test.getString("run50"));
                   hundredsTest.setText(test.getString("run100"));

                    // The ODI, T20I and T20 blocks read the same key names as Test, so a renamed
                    // key must change in all four.
                    JSONObject odi = batting.getJSONObject("odi");
                    matchOdi.setText(odi.getString("matches"));
                    inningsOdi.setText(odi.getString("innings"));
                    runsOdi.setText(odi.getString("runs"));
                    ballsOdi.setText(odi.getString("balls"));
                    highestOdi.setText(odi.getString("highest"));
                   averageOdi.setText(odi.getString("average"));
                    strikeRateOdi.setText(odi.getString("strike"));
                    notOutOdi.setText(odi.getString("notout"));
                    sixesOdi.setText(odi.getString("run6"));
                    foursOdi.setText(odi.getString("run4"));
                    fiftiesOdi.setText(odi.getString("run50"));
                    hundredsOdi.setText(odi.getString("run100"));


                    JSONObject t20i = batting.getJSONObject("t20i");
                    matchT20i.setText(t20i.getString("matches"));
                    inningsT20i.setText(t20i.getString("innings"));
                    runsT20i.setText(t20i.getString("runs"));
                    ballsT20i.setText(t20i.getString("balls"));
                    highestT20i.setText(t20i.getString("highest"));
                    averageT20i.setText(t20i.getString("average"));
                    strikeRateT20i.setText(t20i.getString("strike"));
                    notOutT20i.setText(t20i.getString("notout"));
                    sixesT20i.setText(t20i.getString("run6"));
                    foursT20i.setText(t20i.getString("run4"));
                   fiftiesT20i.setText(t20i.getString("run50"));
                   hundredsT20i.setText(t20i.getString("run100"));


                    JSONObject t20 = batting.getJSONObject("t20");
                    matchT20.setText(t20.getString("matches"));
                    inningsT20.setText(t20.getString("innings"));
                   runsT20.setText(t20.getString("runs"));
                   ballsT20.setText(t20.getString("balls"));
                  highestT20.setText(t20.getString("highest"));
                  averageT20.setText(t20.getString("average"));
                  strikeRateT20.setText(t20.getString("strike"));
                  notOutT20.setText(t20.getString("notout"));
                  sixesT20.setText(t20.getString("run6"));
                   foursT20.setText(t20.getString("run4"));
                   fiftiesT20.setText(t20.getString("run50"));
                    hundredsT20.setText(t20.getString("run100"));

                } catch (JSONException e) {
                    // Only the message is logged; the UI shows no error.
                    Log.e(TAG, "json parsing error: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Mirrors the success path so the dialog closes on failure too.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // networkResponse is null when no HTTP response was received, as on a timeout, and
                // the log line then prints null.
                NetworkResponse networkResponse = error.networkResponse;
                Log.e(TAG, "Volley error: " + error.getMessage() + ", code: " + networkResponse);
            }
        }) {
            // Returns a new map per call with playerKey under player_key and logs it; the key is
            // also carried in the URL path.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("player_key",playerKey);
                Log.e(TAG, "Params: " +params.toString());
                return params;
            }
        };
        // The first attempt gets 100000 ms. With Volley's defaults of one retry and backoff
        // multiplier 1, a timeout triggers one more attempt with a 200000 ms timeout before the
        // error listener runs.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // No caching, so every call fetches current figures.
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(policy);

        // Queued on the shared application request queue; the listeners fire after delivery.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.player_batting_info, container, false);

        // Must exist before loadPlayerDetails is called, because both listeners call isShowing on
        // it. setCancelable(true) lets back dismiss it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(true);


        //ad
        adView = rootView.findViewById(R.id.adViewMatchDetail);
        // Ad loading runs separately and does not depend on the player data.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);



       //Batting  XML IDs
        fiftiesTest = rootView.findViewById(R.id.fiftyTest);
        // ID suffixes Test, Odi, T and ip map to the Test, ODI, T20I and T20 rows in every group
        // below.
        fiftiesOdi = rootView.findViewById(R.id.fiftyOdi);
        fiftiesT20i = rootView.findViewById(R.id.fiftyT);
        fiftiesT20 = rootView.findViewById(R.id.fiftyip);

        hundredsTest = rootView.findViewById(R.id.hundTest);
        hundredsOdi = rootView.findViewById(R.id.hundOdi);
        hundredsT20i = rootView.findViewById(R.id.hundT);
        hundredsT20 = rootView.findViewById(R.id.hundip);


        sixesTest = rootView.findViewById(R.id.sixTest);
        sixesOdi = rootView.findViewById(R.id.sixOdi);
        sixesT20i = rootView.findViewById(R.id.sixT);
        sixesT20 = rootView.findViewById(R.id.sixip);

        foursTest = rootView.findViewById(R.id.fourTest);
        foursOdi = rootView.findViewById(R.id.fourOdi);
        foursT20i = rootView.findViewById(R.id.fourT);
        foursT20 = rootView.findViewById(R.id.fourip);


        strikeRateTest = rootView.findViewById(R.id.srTest);
        strikeRateOdi = rootView.findViewById(R.id.srOdi);
        strikeRateT20i = rootView.findViewById(R.id.srT);
        strikeRateT20 = rootView.findViewById(R.id.srip);

        notOutTest = rootView.findViewById(R.id.notTest);
        notOutOdi = rootView.findViewById(R.id.notOdi);
        notOutT20i = rootView.findViewById(R.id.notT);
        notOutT20 = rootView.findViewById(R.id.notip);

        highestTest = rootView.findViewById(R.id.highTest);
        highestOdi = rootView.findViewById(R.id.highOdi);
        highestT20i = rootView.findViewById(R.id.highT);
        highestT20 = rootView.findViewById(R.id.highip);

        averageTest = rootView.findViewById(R.id.avTest);
        averageOdi = rootView.findViewById(R.id.avOdi);
        averageT20i = rootView.findViewById(R.id.avT);
        averageT20 = rootView.findViewById(R.id.avip);

        matchTest = rootView.findViewById(R.id.matchTest);
        matchOdi = rootView.findViewById(R.id.matchOdi);
        matchT20i = rootView.findViewById(R.id.matchT);
        matchT20 = rootView.findViewById(R.id.matchip);


        inningsTest = rootView.findViewById(R.id.innTest);
        inningsOdi = rootView.findViewById(R.id.innOdi);
        inningsT20i = rootView.findViewById(R.id.innT);
        inningsT20 = rootView.findViewById(R.id.innip);

        runsTest = rootView.findViewById(R.id.runsTest);
        runsOdi = rootView.findViewById(R.id.runsOdi);
        runsT20i = rootView.findViewById(R.id.runsT);
        runsT20 = rootView.findViewById(R.id.runsip);

        ballsTest = rootView.findViewById(R.id.ballsTest);
        ballsOdi = rootView.findViewById(R.id.ballsOdi);
        ballsT20i = rootView.findViewById(R.id.ballsT);
        ballsT20 = rootView.findViewById(R.id.ballsip);



        // Reads the intent extra named key only after every label is bound, then starts the
        // request.
        String key = getActivity().getIntent().getStringExtra("key");
        loadPlayerDetails(key);


        
        return rootView;
    }

    @Override
    public void onPause() {
        // Only delegates to the base class; the pending request and ad view are left running.
        super.onPause();
    }

    @Override
    public void onResume() {
        // Only delegates to the base class; no refresh happens on resume.
        super.onResume();

    }
}
