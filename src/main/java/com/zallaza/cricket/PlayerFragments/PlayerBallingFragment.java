/*
 * Shows a player's bowling figures in a grid with one row each for Test, ODI, T20I and T20.
 * onCreateView inflates the layout, starts a banner ad load, creates the progress dialog and binds
 * one TextView per statistic and format. It then reads the player key from the host activity's
 * intent and calls loadPlayerDetails. That method queues a Volley GET; the success listener parses
 * the body's "bowling" object and writes each format's values into the matching TextViews, while
 * the error listener only dismisses the dialog and logs. Both listeners use the fields directly,
 * so everything must be bound before the request is queued.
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

public class PlayerBallingFragment extends Fragment {

    View rootView;
    /**
     * Forty-eight labels: twelve statistics times four formats. The suffix names the format, and
     * each group of four is filled from the same key in the four format objects of the response.
     */
    TextView matchTest,matchOdi,matchT20i,matchT20
            ,inningsTest,inningsOdi,inningsT20i,inningsT20
            ,runsTest,runsOdi,runsT20i,runsT20
            ,ballsTest,ballsOdi,ballsT20i,ballsT20
            ,maidenTest,maidenOdi,maidenT20i,maidenT20
            ,averageTest,averageOdi,averageT20i,averageT20
            ,strikeRateTest,strikeRateOdi,strikeRateT20i,strikeRateT20
            ,bestMatchTest,bestMatchOdi,bestMatchT20i,bestMatchT20
            ,economyTest,economyOdi,economyT20i,economyT20
            ,fourWicketsTest,fourWicketsOdi,fourWicketsT20i,fourWicketsT20
            ,fiveWicketsTest,fiveWicketsOdi,fiveWicketsT20i,fiveWicketsT20
            ,tenWicketsTest,tenWicketsOdi,tenWicketsT20i,tenWicketsT20;
    /**
     * The log tag is taken from the PlayerInfo class name, so this fragment's entries appear under
     * that name.
     */
    private String TAG = PlayerInfo.class.getSimpleName();
    /**
     * Created in onCreateView and dismissed by both listeners. Each listener checks isShowing
     * first, so dismiss is only called on a visible dialog.
     */
    private ProgressDialog progressDialog;
    //ad
    private AdView adView;

    /**
     * Appends playerKey to the details path, so key abc gives .../get_details/abc, and a null key
     * is appended as the text null. Results come back through the listeners rather than as a
     * return value.
     */
    private void loadPlayerDetails(final String playerKey) {

        String urlJsonObj = "http://api.scores.example/apps/API/scores/json/Player/get_details/"+playerKey;

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                urlJsonObj, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Logs the whole raw body at error level before parsing.
                Log.e(TAG, "response: " + response);

                // Dismissed before parsing, so a parse failure below cannot leave the dialog up.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    // The constructor and each getJSONObject or getString call throw JSONException
                    // on a malformed body or a missing key, which jumps to the catch. Rows already
                    // filled keep their new text and later rows keep the layout's text; for
                    // example, a body without "odi" fills only the Test row.
                    JSONObject obj = new JSONObject(response);
                    JSONObject balling = obj.getJSONObject("bowling");
                    JSONObject test = balling.getJSONObject("test");
                    // getString coerces non-string values, so a numeric 45 is shown as "45".
                    matchTest.setText(test.getString("matches"));
                    inningsTest.setText(test.getString("innings"));
                  runsTest.setText(test.getString("runs"));
                    ballsTest.setText(test.getString("balls"));

                    // maidens are always shown as 0
                    maidenTest.setText("0");
                  averageTest.setText(test.getString("average"));
                    strikeRateTest.setText(test.getString("strike"));
                    bestMatchTest.setText(test.getString("bestmatch"));
                    economyTest.setText(test.getString("econ"));
                    fourWicketsTest.setText(test.getString("wicket4i"));
                   fiveWicketsTest.setText(test.getString("wicket5i"));
                   tenWicketsTest.setText(test.getString("wicket10m"));

                    // The ODI, T20I and T20 blocks repeat the Test block with the same key names,
                    // so renaming a key means changing all four blocks.
                    JSONObject odi = balling.getJSONObject("odi");
                    matchOdi.setText(odi.getString("matches"));
                    inningsOdi.setText(odi.getString("innings"));
                    runsOdi.setText(odi.getString("runs"));
                    ballsOdi.setText(odi.getString("balls"));

                    maidenOdi.setText("0");
                   averageOdi.setText(odi.getString("average"));
                    strikeRateOdi.setText(odi.getString("strike"));
                    bestMatchOdi.setText(odi.getString("bestmatch"));
                    economyOdi.setText(odi.getString("econ"));
                    fourWicketsOdi.setText(odi.getString("wicket4i"));
                    fiveWicketsOdi.setText(odi.getString("wicket5i"));
                    tenWicketsOdi.setText(odi.getString("wicket10m"));


                    JSONObject t20i = balling.getJSONObject("t20i");
                    matchT20i.setText(t20i.getString("matches"));
                    inningsT20i.setText(t20i.getString("innings"));
                    runsT20i.setText(t20i.getString("runs"));
                    ballsT20i.setText(t20i.getString("balls"));

                    maidenT20i.setText("0");
                    averageT20i.setText(t20i.getString("average"));
                    strikeRateT20i.setText(t20i.getString("strike"));
                    bestMatchT20i.setText(t20i.getString("bestmatch"));
                    economyT20i.setText(t20i.getString("econ"));
                    fourWicketsT20i.setText(t20i.getString("wicket4i"));
                   fiveWicketsT20i.setText(t20i.getString("wicket5i"));
                   tenWicketsT20i.setText(t20i.getString("wicket10m"));


                    JSONObject t20 = balling.getJSONObject("t20");
                    matchT20.setText(t20.getString("matches"));
                    inningsT20.setText(t20.getString("innings"));
                   runsT20.setText(t20.getString("runs"));
                   ballsT20.setText(t20.getString("balls"));

                    maidenT20.setText("0");
                  averageT20.setText(t20.getString("average"));
                  strikeRateT20.setText(t20.getString("strike"));
                  bestMatchT20.setText(t20.getString("bestmatch"));
                  economyT20.setText(t20.getString("econ"));
                   fourWicketsT20.setText(t20.getString("wicket4i"));
                   fiveWicketsT20.setText(t20.getString("wicket5i"));
                    tenWicketsT20.setText(t20.getString("wicket10m"));

                } catch (JSONException e) {
                    // Only the message is logged; nothing is shown to the user and the dialog was
                    // already dismissed above.
                    Log.e(TAG, "json parsing error: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Same guard as the success path, so the dialog is cleared whether the request
                // succeeds or fails.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // networkResponse is null when no HTTP response arrived, such as on a timeout, and
                // string concatenation then logs the word null.
                NetworkResponse networkResponse = error.networkResponse;
                Log.e(TAG, "Volley error: " + error.getMessage() + ", code: " + networkResponse);
            }
        }) {
            // Builds a new map on each call holding playerKey under player_key and logs it; the
            // same key is also part of the URL path.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("player_key",playerKey);
                Log.e(TAG, "Params: " +params.toString());
                return params;
            }
        };
        // Uses a 100000 ms initial timeout with Volley's default retry count and backoff
        // multiplier. With the defaults of one retry and multiplier 1, a timed-out first attempt
        // is retried once with a 200000 ms timeout before the error listener runs.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // Caching is off, so each call fetches fresh figures instead of reusing a stored response.
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(policy);

        // Hands the request to the application-wide queue; the listeners run once the response or
        // error is delivered.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.player_balling_info, container, false);


        //ad
        adView = rootView.findViewById(R.id.adViewMatchDetail);
        // The ad load starts independently of the player data and does not wait for it.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Created before loadPlayerDetails is called, so neither listener's isShowing check sees a
        // null field. setCancelable(true) lets the user dismiss the dialog with back.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(true);




       // Bowling XML IDs

        fiveWicketsTest = rootView.findViewById(R.id.fiftywTest);
        // In every group the ID suffixes Test, Odi, T and ip map to the Test, ODI, T20I and T20
        // rows. The fiftyw IDs hold five-wicket counts and the hundw IDs hold ten-wicket counts.
        fiveWicketsOdi = rootView.findViewById(R.id.fiftywOdi);
        fiveWicketsT20i = rootView.findViewById(R.id.fiftywT);
        fiveWicketsT20 = rootView.findViewById(R.id.fiftywip);

        tenWicketsTest = rootView.findViewById(R.id.hundwTest);
        tenWicketsOdi = rootView.findViewById(R.id.hundwOdi);
        tenWicketsT20i = rootView.findViewById(R.id.hundwT);
        tenWicketsT20 = rootView.findViewById(R.id.hundwip);


        economyTest = rootView.findViewById(R.id.ecoTest);
        economyOdi = rootView.findViewById(R.id.ecoOdi);
        economyT20i = rootView.findViewById(R.id.ecoT);
        economyT20 = rootView.findViewById(R.id.ecoip);

        fourWicketsTest = rootView.findViewById(R.id.fourwTest);
        fourWicketsOdi = rootView.findViewById(R.id.fourwOdi);
        fourWicketsT20i = rootView.findViewById(R.id.fourwT);
        fourWicketsT20 = rootView.findViewById(R.id.fourwip);


        maidenTest = rootView.findViewById(R.id.maidenTest);
        maidenOdi = rootView.findViewById(R.id.maidenOdi);
        maidenT20i = rootView.findViewById(R.id.maidenT);
        maidenT20 = rootView.findViewById(R.id.maidenip);



        // The wicket IDs display the bestmatch figures.
        bestMatchTest = rootView.findViewById(R.id.wicketTest);
        bestMatchOdi = rootView.findViewById(R.id.wicketOdi);
        bestMatchT20i = rootView.findViewById(R.id.wicketT);
        bestMatchT20 = rootView.findViewById(R.id.wicketip);


        averageTest = rootView.findViewById(R.id.avTest);
        averageOdi = rootView.findViewById(R.id.avOdi);
        averageT20i = rootView.findViewById(R.id.avT);
        averageT20 = rootView.findViewById(R.id.avip);

        strikeRateTest = rootView.findViewById(R.id.srTest);
        strikeRateOdi = rootView.findViewById(R.id.srOdi);
        strikeRateT20i = rootView.findViewById(R.id.srT);
        strikeRateT20 = rootView.findViewById(R.id.srip);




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


        // The key comes from the host activity's intent extra named key, and the request starts
        // only after every TextView above is bound.
        String key = getActivity().getIntent().getStringExtra("key");
        loadPlayerDetails(key);

        return rootView;
    }

    @Override
    public void onPause() {
        // Only delegates to the base class; nothing here cancels the queued request or pauses the
        // ad view.
        super.onPause();
    }

    @Override
    public void onResume() {
        // Only delegates to the base class; the fragment does not reload data on resume.
        super.onResume();

    }
}
