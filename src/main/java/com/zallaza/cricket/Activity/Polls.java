/*
 * Shows one live poll stored under aline/polls in the app's Firebase Realtime Database and lets
 * the user vote once per poll id. onCreate signs in anonymously if needed, wires the views, and
 * attaches one value listener per poll field through the shared ValueListeners holder. The
 * vote-counter listeners store their values in shared count fields and redraw the percentages and
 * totals from all three. A vote increments one counter in a transaction and saves the poll id in
 * default SharedPreferences; the id listener compares against that to choose between the voting
 * form and the results. onPause and onResume switch the database connection off and on, and
 * onDestroy detaches every listener.
 */
package com.zallaza.cricket.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zallaza.cricket.R;
import com.zallaza.cricket.helpers.MyApplication;
import com.zallaza.cricket.helpers.ValueListeners;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Polls extends AppCompatActivity {


    ImageView backArrow;

    private ProgressDialog progressDialog;

    Button submitButton;

    /**
     * Only one of these is visible at a time: beforePollLayout holds the question and radio
     * buttons, and afterPollLayout holds the result bars. The id listener and the submit handler
     * toggle them.
     */
    RelativeLayout afterPollLayout, beforePollLayout;

    TextView pollText, pollsDate, team1Name, team2Name;
    TextView totalVotesText, pollTextAfter;
    TextView option1Text, option1Percent;
    TextView option2Text, option2Percent;
    TextView option3Text, option3Percent;

    RadioGroup radioGroup;

    private FirebaseDatabase database;

    /**
     * Bound to the FirebaseApp held by MyApplication, not the default app. Every poll read and
     * vote transaction goes through this instance, and onPause and onResume switch this instance
     * offline and online.
     */
    FirebaseDatabase appDatabase = FirebaseDatabase.getInstance(MyApplication.getInstance().getFirebaseApp());

    private DatabaseReference pollVotesRef;

    /**
     * Collects each listener attached in onCreate so onDestroy can detach them all with one
     * removeAll call.
     */
    private final ValueListeners listeners = new ValueListeners();

    private String logTag = Polls.class.getSimpleName();

    /**
     * Shared Volley loader from MyApplication, used by both team NetworkImageViews.
     */
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    NetworkImageView team1Image;
    NetworkImageView team2Image;

    boolean isSignedIn = false;

    /**
     * Base number added to the live vote sum in the total-votes text. The totalVoteStart listener
     * overwrites it, so this starting value appears only until that node is read.
     */
    int totalVotes = 786;


    /**
     * Latest values of the three optionNVotes counters, kept as doubles so the percentage division
     * is floating point. Each counter listener reads all three, so whichever fires last sees every
     * count received so far.
     */
    double option1Count = 0;
    double option2Count = 0;
    double option3Count = 0;

    /**
     * Id of the poll on screen, set only from a digits-only id value. It stays "0" until then, and
     * the submit handler stores it as lastVotedId.
     */
    String pollId = "0";


    private FirebaseAuth auth;

    RadioButton radio1;
    RadioButton radio2;
    RadioButton radio3;


    private LinearLayout adLayout;
    private LinearLayout adContainer;

    /**
     * Kept in a field so onAdLoaded can check that the ad it receives is still the current one.
     */
    private NativeAd nativeAd;

    private AdView adView;

    /**
     * Creates the native ad and starts an asynchronous load. The ad view is built only from
     * onAdLoaded, so the container stays empty when loading fails.
     */
    private void loadNativeAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the current, still valid ad
                if (nativeAd == null || nativeAd != ad || nativeAd.isAdInvalidated()) {
                    return;
                }
                // Inflate Native Ad into Container
                showNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    private void showNativeAd(NativeAd nativeAd) {
        // Clears any earlier registration so the registerViewForInteraction call at the end starts
        // from a fresh set of views.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Polls.this);
        // Inflate the Ad view.
        adLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adContainer, false);
        // The layout was inflated with attachToRoot false, so the container supplies only layout
        // parameters and the view has to be added here explicitly.
        adContainer.addView(adLayout);

        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(Polls.this, nativeAd, true);
        // Index 0 puts the AdChoices view ahead of anything already in its container.
        adChoicesContainer.addView(adChoicesView, 0);


        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // The title and the call-to-action button are clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The SDK fills the media and icon views itself. Only the title and the button passed in
        // clickableViews are made clickable.
        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.polls);

        // The native ad loads in the background and fills its container later, independently of
        // the poll data.
        loadNativeAd();

        adView = (AdView) findViewById(R.id.adViewPolls);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Auth is taken from the same FirebaseApp as appDatabase, so the anonymous session applies
        // to that database's reads and writes.
        auth = FirebaseAuth.getInstance(MyApplication.getInstance().getFirebaseApp());
        isSignedIn = auth.getCurrentUser() != null;

        if (isSignedIn){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
            Log.d(logTag, "signInAnonymously:already signed in");
        }else {

            // Sign-in completes asynchronously, and the poll listeners below are attached right
            // away without waiting for it. The listener is scoped to this activity, so it is
            // removed if the activity stops first.
            auth.signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // Sign in success
                                Log.d(logTag, "signInAnonymously:success");

                                auth.getCurrentUser();

                                isSignedIn = true;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 1000);

                            } else {
                                // Sign in failed
                                Log.w(logTag, "signInAnonymously:failure", task.getException());



                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 1000);

                                isSignedIn = false;
                            }
                        }
                    });
        }


        database = FirebaseDatabase.getInstance();

        backArrow = (ImageView) findViewById(R.id.backArrow);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        option1Percent = (TextView) findViewById(R.id.option1percent);
        option2Percent = (TextView) findViewById(R.id.option2percent);
        option3Percent = (TextView) findViewById(R.id.option3percent);

        totalVotesText = (TextView) findViewById(R.id.totalVotesText);

        afterPollLayout = (RelativeLayout) findViewById(R.id.afterPollLayout);
        beforePollLayout = (RelativeLayout) findViewById(R.id.beforePollLayout);

        radio1 = (RadioButton) findViewById(R.id.r1);
        radio2 = (RadioButton) findViewById(R.id.r2);
        radio3 = (RadioButton) findViewById(R.id.r3);

        radioGroup = (RadioGroup) findViewById(R.id.RGroup);

        // Stays up until the first value of the id node arrives, where it is dismissed.
        // setCancelable(true) lets the user close it with back in the meantime.
        progressDialog = new ProgressDialog(Polls.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        submitButton = (Button) findViewById(R.id.submit);

        // Records a vote for the checked option, saves the poll id and switches to the results
        // without waiting for the write. The matching counter listener redraws the results when
        // the new count arrives.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // -1 means no button in the group is checked. The early return leaves lastVotedId
                // and the layouts unchanged.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    // no radio buttons are checked

                    Toast.makeText(Polls.this, "Select atleast one answer!", Toast.LENGTH_SHORT).show();
                    return;

                }
                else if(radio1.isChecked()){


                    Log.e("R1 is checked ","..");
                    // Each option has its own counter node, optionNVotes, and the counter
                    // listeners further down watch the same node.
                    pollVotesRef = appDatabase.getReference("aline").child("polls").child("option1Votes");



                    // A transaction rather than a plain write: Firebase reruns doTransaction with
                    // the server's current value when another client changed the node first, so
                    // concurrent votes are not lost.
                    pollVotesRef.runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {

                            // A missing counter starts at 1; otherwise the stored number, read as
                            // a long, goes up by one. For example, 41 becomes 42.
                            if (mutableData.getValue() == null) {

                                mutableData.setValue((1));
                            } else {

                                mutableData.setValue(((long) mutableData.getValue() + 1));
                            }

                            return Transaction.success(mutableData);

                        }
                        @Override
                        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                            Log.e("Poll 1 Error ","...");
                        }
                    });

                }
                else if(radio2.isChecked()){
                    Log.e("R2 is checked ","..");
                    pollVotesRef = appDatabase.getReference("aline").child("polls").child("option2Votes");


                    // Same increment as for option 1, applied to option2Votes.
                    pollVotesRef.runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {

                            if (mutableData.getValue() == null) {

                                mutableData.setValue((1));
                            } else {

                                mutableData.setValue(((long) mutableData.getValue() + 1));
                            }

                            return Transaction.success(mutableData);

                        }
                        @Override
                        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                            Log.e("Poll 2 Error ","...");
                        }
                    });

                }
                else if(radio3.isChecked()){

                    pollVotesRef = appDatabase.getReference("aline").child("polls").child("option3Votes");

                    // Same increment again, applied to option3Votes.
                    pollVotesRef.runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {

                            if (mutableData.getValue() == null) {

                                mutableData.setValue((1));
                            } else {

                                mutableData.setValue(((long) mutableData.getValue() + 1));
                            }

                            return Transaction.success(mutableData);

                        }
                        @Override
                        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {

                        }
                    });

                }

                // Saved in the default preferences file. The id listener reads lastVotedId from
                // there each time the poll id changes, and apply writes to disk asynchronously.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Polls.this);

                // remember the poll that was voted on
                pref.edit().putString("lastVotedId", pollId).apply();


                // The results layout appears at once. Its numbers change when the counter listener
                // receives the incremented value.
                beforePollLayout.setVisibility(View.GONE);
                afterPollLayout.setVisibility(View.VISIBLE);
            }
        });

        pollText = (TextView) findViewById(R.id.tvpoll);
        pollTextAfter = (TextView) findViewById(R.id.tvpollAfterPolls);
        pollsDate = (TextView) findViewById(R.id.pollsdate);
        team1Name = (TextView) findViewById(R.id.team1);
        team2Name = (TextView) findViewById(R.id.team2);

        team1Image = (NetworkImageView) findViewById(R.id.team1Image);
        team2Image = (NetworkImageView) findViewById(R.id.team2Image);

        option1Text = (TextView) findViewById(R.id.option1);
        option2Text = (TextView) findViewById(R.id.option2);
        option3Text = (TextView) findViewById(R.id.option3);

        // Only widthPixels is used below. The vote-counter listeners capture it as screenWidth to
        // size the result bars.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int screenWidth  = displayMetrics.widthPixels;
        int width = displayMetrics.widthPixels;
        float density = displayMetrics.density;


        // Runs on the initial value and on every change to the poll id, so publishing a new id
        // brings back the voting form while this screen is open.
        listeners.add(appDatabase.getReference("aline").child("polls").child("id"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                // Dismissed before validation, so the dialog closes even when the id is missing or
                // malformed.
                progressDialog.dismiss();

                String pId = dataSnapshot.getValue(String.class);
                // The digits-only check keeps letters and empty strings away from
                // Integer.parseInt. Any id that fails it leaves pollId and the layouts as they
                // were.
                if (pId == null || !pId.matches("[0-9]+")) {
                    return;
                }

                pollId =  pId;

                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Polls.this);

                // With nothing stored, the default "0" makes any id above 0 count as not yet voted
                // on.
                String lastVotedId = pref.getString("lastVotedId", "0");


                // Show the voting form only for a poll newer than the last one voted on
                if (Integer.parseInt(pId) > Integer.parseInt(lastVotedId)) {

                    // Example: a stored lastVotedId of 4 with an id of 5 shows the form. After the
                    // vote, 5 is stored, so the same id shows the results.
                    beforePollLayout.setVisibility(View.VISIBLE);
                    afterPollLayout.setVisibility(View.GONE);

                }
                else{
                    afterPollLayout.setVisibility(View.VISIBLE);
                    beforePollLayout.setVisibility(View.GONE);
                }




            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });

        listeners.add(appDatabase.getReference("aline").child("polls").child("option1"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));

                // Each option's text labels both its result bar and its radio button, so the two
                // show the same text.
                String op1 = dataSnapshot.getValue(String.class);
                option1Text.setText(op1);
                radio1.setText(op1);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });


        listeners.add(appDatabase.getReference("aline").child("polls").child("option2"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));

                String op2 = dataSnapshot.getValue(String.class);

                option2Text.setText(op2);
                radio2.setText(op2);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });


        listeners.add(appDatabase.getReference("aline").child("polls").child("option3"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));

                String op3 = dataSnapshot.getValue(String.class);

                option3Text.setText(op3);

                radio3.setText(op3);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });

        listeners.add(appDatabase.getReference("aline").child("polls").child("poll"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));

                String p = dataSnapshot.getValue(String.class);

                // The question goes into both layouts so it stays visible after switching to the
                // results.
                pollText.setText(p);
                pollTextAfter.setText(p);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });


        listeners.add(appDatabase.getReference("aline").child("polls").child("pollTeam1"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));

                String p1 = dataSnapshot.getValue(String.class);

                team1Name.setText(p1);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });


        listeners.add(appDatabase.getReference("aline").child("polls").child("pollTeam2"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));

                String p2 = dataSnapshot.getValue(String.class);

                team2Name.setText(p2);


            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });


        listeners.add(appDatabase.getReference("aline").child("polls").child("team1Image"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));

                String url = dataSnapshot.getValue(String.class);

                // NetworkImageView loads the URL through the shared ImageLoader.
                team1Image.setImageUrl(url, imageLoader);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });


        listeners.add(appDatabase.getReference("aline").child("polls").child("team2Image"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));

                String url = dataSnapshot.getValue(String.class);

                team2Image.setImageUrl(url, imageLoader);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });



        listeners.add(appDatabase.getReference("aline").child("polls").child("date"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));

                String date = dataSnapshot.getValue(String.class);

                pollsDate.setText(date);

                // OR-ing in the underline flag keeps the view's existing paint flags.
                pollsDate.setPaintFlags(pollsDate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });





        // Supplies the base count added to the live votes. The total is recalculated here too,
        // because the vote counters may already have arrived.
        listeners.add(appDatabase.getReference("aline").child("polls").child("totalVoteStart"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.e(logTag, "Message changed" + dataSnapshot.getValue(Integer.class));

                Integer tv = dataSnapshot.getValue(Integer.class);
                if (tv == null) {
                    return;
                }

                totalVotes = tv;

                // The sum is a double. For example, a base of 100 and counters totalling 4 display
                // as "Total Votes: 104.0".
                totalVotesText.setText("Total Votes: " + String.valueOf(totalVotes + option3Count + option2Count + option1Count));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });



        // Each counter listener updates its own count and then redraws from all three fields, so
        // all three handlers give the same result for the same counts.
        listeners.add(appDatabase.getReference("aline").child("polls").child("option1Votes"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.e(logTag, "Message changed" + dataSnapshot.getValue(Integer.class));

                Integer v1 = dataSnapshot.getValue(Integer.class);
                if (v1 == null) {
                    return;
                }

                option1Count = v1;

                // tt stays 0 until some counter is positive, and the check below keeps the
                // divisions from dividing by zero.
                double tt = option1Count + option2Count + option3Count ;


                if(tt>0){



                    double p1, p2, p3 = 0.0;

                    p1 =(option1Count*100.00)/tt;
                    p2 = (option2Count*100.00)/tt;
                    p3 =(option3Count*100.00)/tt;


                    // Bar widths and percentages are shown only when every option has votes
                    if (p1>0 && p2>0 && p3 >0){

                        // (int) truncates each percentage before scaling, and the product is
                        // divided with integer arithmetic. Example: counts 1, 1, 1 give 33.33
                        // each, and on a 1080-pixel screen 1080 * 33 / 100 = 356 pixels per bar.
                        // Counts 2, 1, 1 give 540, 270 and 270.
                        int t1 = screenWidth *(int) p1 /100;

                        int t2 = screenWidth *(int) p2 /100;
                        int t3 = screenWidth *(int) p3 /100;

                        option1Text.setWidth(t1);
                        option2Text.setWidth(t2);
                        option3Text.setWidth(t3);



                        // Shows two decimals, such as 33.33% or 50.00%. While any option has zero
                        // votes, the bars and percentages keep whatever they showed before.
                        option1Percent.setText(String.format("%.2f", p1) + "%");
                        option2Percent.setText(String.format("%.2f", p2) + "%");
                        option3Percent.setText(String.format("%.2f", p3) + "%");

                    }


                }


                // The total is updated even when the percentages are not, using the base plus tt.
                totalVotesText.setText("Total Votes: " + String.valueOf(totalVotes +tt));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });


        // Same calculation as the option1Votes listener, triggered by the second counter.
        listeners.add(appDatabase.getReference("aline").child("polls").child("option2Votes"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.e(logTag, "Message changed" + dataSnapshot.getValue(Integer.class));

                Integer v2 = dataSnapshot.getValue(Integer.class);
                if (v2 == null) {
                    return;
                }

                option2Count = v2;

                double tt = option1Count + option2Count + option3Count ;


                if(tt>0){



                    double p1, p2, p3 = 0.0;

                    p1 =(option1Count*100.00)/tt;
                    p2 = (option2Count*100.00)/tt;
                    p3 =(option3Count*100.00)/tt;


                    if (p1>0 && p2>0 && p3 >0){

                        int t1 = screenWidth *(int) p1 /100;

                        int t2 = screenWidth *(int) p2 /100;
                        int t3 = screenWidth *(int) p3 /100;

                        option1Text.setWidth(t1);
                        option2Text.setWidth(t2);
                        option3Text.setWidth(t3);



                        option1Percent.setText(String.format("%.2f", p1) + "%");
                        option2Percent.setText(String.format("%.2f", p2) + "%");
                        option3Percent.setText(String.format("%.2f", p3) + "%");

                    }


                }


                totalVotesText.setText("Total Votes: " + String.valueOf(totalVotes +tt));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });


        // Same calculation again, triggered by the third counter.
        listeners.add(appDatabase.getReference("aline").child("polls").child("option3Votes"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.e(logTag, "Message changed" + dataSnapshot.getValue(Integer.class));

                Integer v3 = dataSnapshot.getValue(Integer.class);
                if (v3 == null) {
                    return;
                }

                option3Count = v3;

                double tt = option1Count + option2Count + option3Count ;


                if(tt>0){

                    double p1, p2, p3 = 0.0;

                    p1 =(option1Count*100.00)/tt;
                    p2 = (option2Count*100.00)/tt;
                    p3 =(option3Count*100.00)/tt;


                    if (p1>0 && p2>0 && p3 >0){

                        int t1 = screenWidth *(int) p1 /100;

                        int t2 = screenWidth *(int) p2 /100;
                        int t3 = screenWidth *(int) p3 /100;

                        option1Text.setWidth(t1);
                        option2Text.setWidth(t2);
                        option3Text.setWidth(t3);



                        option1Percent.setText(String.format("%.2f", p1) + "%");
                        option2Percent.setText(String.format("%.2f", p2) + "%");
                        option3Percent.setText(String.format("%.2f", p3) + "%");

                    }


                }


                totalVotesText.setText("Total Votes: " + String.valueOf(totalVotes +tt));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }
        });







    }


    @Override
    protected void onPause() {
        // Disconnects the whole database instance while the screen is hidden. The listeners stay
        // registered, because only onDestroy removes them.
        appDatabase.goOffline();
        super.onPause();
    }








    @Override
    protected void onResume() {
        super.onResume();

        // Reconnects so the registered listeners receive current values again.
        appDatabase.goOnline();
    }

    @Override
    protected void onDestroy() {
        // Detaches every listener added in onCreate so none of them fires into a destroyed
        // activity.
        listeners.removeAll();
        // the screen it returns to reads the same database, which onPause took offline
        appDatabase.goOnline();
        super.onDestroy();
    }


}
