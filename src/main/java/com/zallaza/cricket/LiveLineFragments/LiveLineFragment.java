/*
 * Shows a live cricket scoreboard by subscribing, in onCreateView, to many child nodes under the
 * "aline" node of a Firebase Realtime Database and writing each value into a view. Several
 * listeners also store their value in shared string fields (score, wickets, overs, total overs,
 * target, session figures, market rates), and other listeners parse those fields to derive runs
 * required, required rate, balls remaining and session counters, so each derived figure is
 * recomputed by whichever of its inputs changes. When the speechnew1 preference is on, message-box
 * values play matching audio clips through a shared MediaPlayer, and rate phrases are spoken
 * through TextToSpeech. Remote flags and wicket counts trigger interstitial ads, the isResumed
 * flag kept by onPause and onResume holds back much of the display, sound and ad work while the
 * screen is not in front, and onDestroy hands the subscriptions to the registry's removeAll and
 * shuts down speech.
 */
package com.zallaza.cricket.LiveLineFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;
import com.zallaza.cricket.Fragments.FirstImage;
import com.zallaza.cricket.R;
import com.zallaza.cricket.config.Constants;
import com.zallaza.cricket.helpers.MyApplication;
import com.zallaza.cricket.helpers.Overs;
import com.zallaza.cricket.helpers.ValueListeners;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The lifecycle callbacks drive everything here: onAttach stores the context, onCreateView builds
 * views, ads and database subscriptions, onPause and onResume toggle isResumed, and onDestroy
 * tears down the subscriptions and the speech engine. Implementing TextToSpeech.OnInitListener
 * lets the engine created in onCreateView report back through onInit once it is ready.
 */
public class LiveLineFragment extends Fragment implements TextToSpeech.OnInitListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stored in onAttach, which runs before onCreateView, so the first Google interstitial and the
     * wicket-triggered interstitials can be built from it; the wicket listener checks it for null
     * before use.
     */
    Context context;
    /**
     * Google Mobile Ads interstitial reached from two paths: onCreateView creates and loads one
     * when the fragment is attached, and the showGoogleFullScreen listener replaces it with a
     * fresh instance each time that flag reads "true".
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    ImageView backButton, infoImageView;
    TextView
            team1NameView, team2NameView,
            commentsView,
            whoIsPlayingView;
    /**
     * Looked up once in onCreateView before any database listener is registered; the listeners
     * write these views directly from their callbacks, so the lookups must stay ahead of the
     * registrations.
     */
    TextView playingTeamView, scoreView, oversView,

    targetView, runsRequiredView, ball1View, ball2View, ball3View, ball4View, ball5View, ball6View, tempBallView, crrView, rrrView, ballsRemainView, sessionRunsView, sessionBallsView,
            batsman1NameView, batsman1RBView, batsman4sView, batsman6sView, batsmanSRView, batsman2NameView, batsman2RBView, batsman2_4sView, batsman2_6sView, batsman2SRView, bowlerNameView, bowlerZerosView, bowlerMaidensView, bowlerRunsView, bowlerWicketsView,
            messageBoxView, marketRate1View, marketRate2View, favView, session1View, session2View, sessionOverView;
    ImageView ballImageView, speechToggleButton;
    View greenView, whiteView, redView, rootView;
    NetworkImageView team1FlagView, team2FlagView;
    ProgressBar progressBar;
    /**
     * Volley image loader taken from the application singleton when the fragment object is
     * constructed; the team flag listeners pass it to NetworkImageView.setImageUrl so flag images
     * are fetched through it.
     */
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    RelativeLayout lastBallsLayout, messageBoxLayout, liveNowLayout, squadInfoLayout;
    TextToSpeech textToSpeech;
    Activity activity;
    ImageView backgroundImageView;
    /**
     * True while the fragment is resumed: onPause clears it and onResume sets it again. It starts
     * as true, so callbacks arriving during creation are treated as visible. Listeners and delayed
     * runnables check it before animating, playing clips, speaking or showing an ad, so those
     * effects are dropped rather than queued while the screen is in the background.
     */
    boolean isResumed = true;
    /**
     * Static, so every instance of this fragment shares it; delayed runnables assign the phrase
     * here immediately before calling speakText, which reads it.
     */
    static String speechText = "";
    boolean isSignedIn;
    /**
     * Static player used for every message-box sound clip; onCreateView replaces it with a new
     * instance each time the view is created, and each clip resets it before loading new data.
     */
    static MediaPlayer mediaPlayer;
    SwipeRefreshLayout swipeRefreshLayout;
    String matchId = "match1";
    private FirebaseAuth firebaseAuth;
    /**
     * Database handle obtained for the FirebaseApp returned by MyApplication, resolved when the
     * fragment object is constructed, so the application instance must already exist at that
     * point.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance(MyApplication.getInstance().getFirebaseApp());
    /**
     * Registry that receives every reference and listener pair added in onCreateView, so onDestroy
     * can hand them all to one removeAll call.
     */
    private final ValueListeners listeners = new ValueListeners();
    String team1Name = "";
    /**
     * Latest raw strings from the database, shared between listeners. The numeric ones start as
     * "0" or "0.0" so Integer.parseInt, Double.parseDouble and the over tokenising in other
     * listeners have something parseable before their node first arrives; for example, until the
     * target node arrives, targetRuns stays "0" and runs required shows ": 0".
     */
    String team2Name = "", scoreRuns = "0", wickets = "0", oversText = "0.0", totalOvers = "0.0", targetRuns = "0", session1Value = "0", session2Value = "0", sessionOverValue = "0", rate1Value = "0", rate2Value = "0", colorHex = "#FFFFFF";
    boolean updateDialogShown = false;


    /**
     * Tag for the database and sign-in log lines; it takes FirstImage's simple class name, so
     * those entries appear under that tag rather than this class's.
     */
    private String logTag = FirstImage.class.getSimpleName();

    public LiveLineFragment() {
    }

    /**
     * Speaks whatever speechText holds at the moment of the call. QUEUE_FLUSH drops any utterance
     * still queued or playing, so a newer phrase, such as a rate update arriving during an earlier
     * announcement, replaces the older one instead of waiting behind it.
     */
    private void speakText() {

        textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);


    }

    private AdView adView;



    private com.facebook.ads.AdView facebookAdView;





    @Override
    public void onRefresh() {

    }

    /**
     * Chooses the background for one last-six-balls label from its text. Exact "1" or "2" and
     * any-case "Nb" get rounded_sky, any-case "W" gets red_dot, exact "3", "4" or "6" get
     * rounded_brown, and everything else falls back to rounded_balls. For example "w" gets
     * red_dot, "NB" gets rounded_sky, and "0" or "5" get rounded_balls. The text must be non-null;
     * the ball listeners return early on null before calling this.
     */
    public void setBallBackground(TextView ballView, String ball) {
        Drawable drawableBg;
        if (ball.equals("1") || ball.equals("2")) {
            drawableBg = getResources().getDrawable(R.drawable.rounded_sky);
        } else if (ball.equalsIgnoreCase("W")) {
            drawableBg = getResources().getDrawable(R.drawable.red_dot);
        } else if (ball.equals("3") || ball.equals("4") || ball.equals("6")) {
            drawableBg = getResources().getDrawable(R.drawable.rounded_brown);
        } else if (ball.equalsIgnoreCase("Nb")) {
            drawableBg = getResources().getDrawable(R.drawable.rounded_sky);
        } else {
            drawableBg = getResources().getDrawable(R.drawable.rounded_balls);
        }
        // The drawable is replaced on every call, so a slot whose value turns from "4" to "W"
        // switches from the brown to the red background on the next update.
        ballView.setBackground(drawableBg);


    }

    /**
     * Builds and shows the update prompt from the update_dialog layout, then wires its two
     * buttons. It is called from the versionApp listener whenever the stored version is higher
     * than Constants.VERSION_CODE.
     */
    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();

        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // attaches the view.
        final View dialogView = inflater.inflate(R.layout.update_dialog, null);
        builder.setView(dialogView);
        // Not cancelable: back presses and outside touches do not close it, so only the two
        // buttons below dismiss it.
        builder.setCancelable(false);

        // The buttons and message text belong to the inflated dialog layout, so they are found on
        // dialogView rather than on the fragment's root view.
        Button updateButton = (Button) dialogView.findViewById(R.id.update);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel);
        TextView updateText = (TextView) dialogView.findViewById(R.id.updateText);
        updateText.setText("New version of app is available. Download now for faster and stable service.");


        final AlertDialog dialog = builder.create();

        dialog.show();
        updateDialogShown = true;

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing through a market: URI with ACTION_VIEW; starting that
                // activity does not close the dialog, so it is dismissed right after.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zallaza.cricket"));
                startActivity(browserIntent);

                // isShowing guards dismiss, so a tap on a dialog that is already closed does
                // nothing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });

        // Cancel only dismisses; nothing is recorded, so a later change of the version node that
        // still exceeds the local code opens the dialog again.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_line_new, container, false);
        activity = getActivity();


        firebaseAuth = FirebaseAuth.getInstance(MyApplication.getInstance().getFirebaseApp());
        // A user already present from an earlier session skips the sign-in request; otherwise the
        // flag stays false until the asynchronous anonymous sign-in below completes.
        isSignedIn = firebaseAuth.getCurrentUser() != null;

        if (isSignedIn) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000L);
            Log.d(logTag, "signInAnonymously:already signed in");

        } else {
            // Anonymous sign-in runs asynchronously; the completion listener is scoped to the
            // activity, so the Tasks API removes it when that activity stops. Success sets
            // isSignedIn to true, and failure logs the exception and sets it to false. The
            // database listeners further down are registered without waiting for this result.
            firebaseAuth.signInAnonymously()
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Log.d(logTag, "signInAnonymously:success");
                                firebaseAuth.getCurrentUser();
                                isSignedIn = true;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 1000L);
                            } else {
                                Log.w(logTag, "signInAnonymously:failure", task.getException());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 1000L);
                                isSignedIn = false;

                            }
                        }
                    });
        }


        // A 320x50 banner from the com.facebook.ads library is created with the fragment's context
        // and added as a child of banner_container.
        facebookAdView = new com.facebook.ads.AdView(getContext(), "YOUR_FAN_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        // banner_container must be a LinearLayout in live_line_new, because the lookup is cast to
        // that type.
        LinearLayout adContainer = (LinearLayout) rootView.findViewById(R.id.banner_container);

        adContainer.addView(facebookAdView);




        // isAdded confirms the fragment is attached, which is when onAttach has set context; the
        // interstitial built here is then configured and requested by the calls below.
        if (isAdded()) {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        }


        // The unit id comes from the interstitial_full_screen string resource; all three Google
        // interstitial paths in this class use that same resource.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest attempAdRequest
                = new AdRequest.Builder().build();

        interstitialAd.loadAd(attempAdRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    if (interstitialAd.isLoaded()) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (isResumed) {
                                }

                            }
                        }, 20000L);
                    }


                }
            }
        });
        infoImageView = (ImageView) rootView.findViewById(R.id.infoIV);
        // Glide loads the info logo into its image view, and the view is hidden just after, so the
        // squad info row appears without the logo.
        Glide.with(getContext()).load(R.drawable.infologo).into(infoImageView);
        squadInfoLayout = (RelativeLayout) rootView.findViewById(R.id.squadInfoLayout);
        infoImageView.setVisibility(View.GONE);
        squadInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);

        // A fresh player replaces the static one each time the view is built; the message-box
        // listener resets it before every clip.
        mediaPlayer = new MediaPlayer();
        // Creates the speech engine with this fragment as its init listener; onInit runs
        // asynchronously once the engine is ready and chooses the language.
        textToSpeech = new TextToSpeech(getActivity(), this);

        backgroundImageView = (ImageView) rootView.findViewById(R.id.imageviewbg);
        backButton = (ImageView) rootView.findViewById(R.id.backButton);
        backButton.setVisibility(View.GONE);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshnews);

        lastBallsLayout = (RelativeLayout) rootView.findViewById(R.id.lastBallsRelativeLayout);


        greenView = (View) rootView.findViewById(R.id.greenView);
        whiteView = (View) rootView.findViewById(R.id.whiteView);
        redView = (View) rootView.findViewById(R.id.redView);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Declared final so the anonymous listeners and runnables below can read it; they call
        // getBoolean at the moment they fire, so the speech toggle takes effect without
        // re-registering anything.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        speechToggleButton = (ImageView) rootView.findViewById(R.id.disablespeecbutton);
        // speechnew1 defaults to false, so clip sounds and rate speech are off until the user taps
        // the toggle; the icon loaded here reflects the stored state.
        if (prefs.getBoolean("speechnew1", false)) {
            Glide.with(getContext()).load(R.drawable.volumenew).into(speechToggleButton);

        } else {
            Glide.with(getContext()).load(R.drawable.mute).into(speechToggleButton);

        }
        speechToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the stored flag on each tap rather than caching it, flips it, swaps the
                // icon to match and commits synchronously, so a listener firing right after the
                // tap sees the new value.
                boolean speechnew = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("speechnew1", false);
                if (speechnew) {

                    speechToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                            .putBoolean("speechnew1", false)
                            .commit();
                } else {

                    speechToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.volumenew));
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                            .putBoolean("speechnew1", true)
                            .commit();

                }
            }
        });
        team1NameView = (TextView) rootView.findViewById(R.id.team1);
        team2NameView = (TextView) rootView.findViewById(R.id.team2);

        ballImageView = (ImageView) rootView.findViewById(R.id.ballImage);
        team1FlagView = (NetworkImageView) rootView.findViewById(R.id.team1Flag);
        team2FlagView = (NetworkImageView) rootView.findViewById(R.id.team2Flag);
        ball1View = (TextView) rootView.findViewById(R.id.ball1);
        ball2View = (TextView) rootView.findViewById(R.id.ball2);
        ball3View = (TextView) rootView.findViewById(R.id.ball3);
        ball4View = (TextView) rootView.findViewById(R.id.ball4);
        ball5View = (TextView) rootView.findViewById(R.id.ball5);
        ball6View = (TextView) rootView.findViewById(R.id.ball6);
        tempBallView = (TextView) rootView.findViewById(R.id.balltemp);
        playingTeamView = (TextView) rootView.findViewById(R.id.playingTeam);
        scoreView = (TextView) rootView.findViewById(R.id.score);
        oversView = (TextView) rootView.findViewById(R.id.overs);
        crrView = (TextView) rootView.findViewById(R.id.crr);
        targetView = (TextView) rootView.findViewById(R.id.target);
        runsRequiredView = (TextView) rootView.findViewById(R.id.runsRequiredtowin);
        ballsRemainView = (TextView) rootView.findViewById(R.id.ballsRemain);
        rrrView = (TextView) rootView.findViewById(R.id.rrr);
        messageBoxLayout = (RelativeLayout) rootView.findViewById(R.id.messageBoxLayout);
        liveNowLayout = (RelativeLayout) rootView.findViewById(R.id.isLiveNowLayout);
        messageBoxView = (TextView) rootView.findViewById(R.id.messageBox);

        marketRate1View = (TextView) rootView.findViewById(R.id.marketRate1);
        marketRate2View = (TextView) rootView.findViewById(R.id.marketRate2);
        favView = (TextView) rootView.findViewById(R.id.fav);
        session1View = (TextView) rootView.findViewById(R.id.session1);
        session2View = (TextView) rootView.findViewById(R.id.session2);
        sessionOverView = (TextView) rootView.findViewById(R.id.sessionOver);
        commentsView = (TextView) rootView.findViewById(R.id.comments);
        sessionRunsView = (TextView) rootView.findViewById(R.id.sessruns);
        sessionBallsView = (TextView) rootView.findViewById(R.id.sessballs);
        batsman1NameView = (TextView) rootView.findViewById(R.id.batsmanname1);
        batsman1RBView = (TextView) rootView.findViewById(R.id.batsmanRb);
        batsman4sView = (TextView) rootView.findViewById(R.id.batsman4s);
        batsman6sView = (TextView) rootView.findViewById(R.id.batsman6s);
        batsmanSRView = (TextView) rootView.findViewById(R.id.batsmanSR);
        batsman2NameView = (TextView) rootView.findViewById(R.id.batsmanname2);
        batsman2RBView = (TextView) rootView.findViewById(R.id.batsmanrb2);
        batsman2_4sView = (TextView) rootView.findViewById(R.id.batsman4s2);
        batsman2_6sView = (TextView) rootView.findViewById(R.id.batsman6s2);
        batsman2SRView = (TextView) rootView.findViewById(R.id.batsmansr2);
        bowlerZerosView = (TextView) rootView.findViewById(R.id.ballerzeros);
        bowlerMaidensView = (TextView) rootView.findViewById(R.id.ballerm);
        bowlerRunsView = (TextView) rootView.findViewById(R.id.ballerR);
        bowlerWicketsView = (TextView) rootView.findViewById(R.id.ballerW);
        bowlerNameView = (TextView) rootView.findViewById(R.id.ballername);


        // Subscriptions are made only when the fragment is attached and isResumed is still true.
        // Each add pairs a child of the aline node with a ValueEventListener; Firebase calls
        // onDataChange once with the current value right after registration and again on each
        // change, so each view is filled straight away and then kept current.
        if (isResumed && isAdded()) {


            // Offer an update when the server reports a newer app version
            listeners.add(database.getReference("aline").child("versionApp"), new ValueEventListener() {
                // Reads the published version number as an Integer; a missing node yields null and
                // is ignored.
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(Integer.class));
                    Integer value = dataSnapshot.getValue(Integer.class);
                    if (value == null) {
                        return;
                    }
                    // Compares against the build's Constants.VERSION_CODE; for example a stored 12
                    // against a local 10 opens the update dialog, while 10 or lower does nothing.
                    if (value > Constants.VERSION_CODE) {

                        showUpdateDialog();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            // Flag node read as a string: only an exact "true" while the fragment is attached
            // creates an interstitial from the com.facebook.ads library; any other value, or null,
            // does nothing.
            listeners.add(database.getReference("aline").child("showFANInterstitial"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }
                    if (isAdded()) {
                        if (value.equals("true")) {

                            // This local final interstitial is separate from the interstitialAd
                            // field; being final lets the listener below show this exact instance.
                            final InterstitialAd interstitialAd = new InterstitialAd(getContext(), "YOUR_FAN_INTERSTITIAL_PLACEMENT_ID");

                            interstitialAd.loadAd();

                            interstitialAd.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {

                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {

                                    Log.e(logTag, "FAN Interstitial ad failed to load: " + adError.getErrorMessage());
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {

                                    // The ad is shown on load only if the fragment is still
                                    // resumed; an ad that finishes loading while paused is not
                                    // shown later.
                                    if (isResumed) {
                                        interstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdClicked(Ad ad) {

                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {

                                }
                            });
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            // Flag node for the Google full-screen ad; an exact "true" while attached builds a new
            // interstitial, assigns it to the interstitialAd field and requests it.
            listeners.add(database.getReference("aline").child("showGoogleFullScreen"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }
                    if (value.equals("true")) {
                        if (isAdded()) {
                            // Built from getActivity rather than the stored context; the isAdded
                            // check just above means the activity is present at this point.
                            interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                                    .build();


                            interstitialAd.loadAd(adRequest);
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // Shows the field's ad only when it reports loaded and the
                                    // fragment is resumed, so a load completing while paused is
                                    // dropped.
                                    if (interstitialAd.isLoaded()) {
                                        if (interstitialAd.isLoaded()) {

                                            if (isResumed) {
                                                interstitialAd.show();
                                            }

                                        }


                                    }
                                }
                            });


                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            //======= Squad Info Visible/Not =======================

            listeners.add(database.getReference("aline").child("info").child("visible"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            //======= set Image 1 =======================

            listeners.add(database.getReference("aline").child("team1Image"), new ValueEventListener() {
                // Team flag URL node; NetworkImageView fetches the image through the shared Volley
                // loader each time the URL changes.
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);

                    team1FlagView.setImageUrl(value, imageLoader);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            //======= set Image 2 =======================

            listeners.add(database.getReference("aline").child("team2Image"), new ValueEventListener() {
                // Second team's flag, handled the same way as the first through the shared loader.
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);

                    team2FlagView.setImageUrl(value, imageLoader);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });


            // Message-box node: drives the central status text, its animation, its size and the
            // ball-by-ball sound clips.
            listeners.add(database.getReference("aline").child("messageBox"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    // A deleted or empty node returns early, leaving the previous message on
                    // screen.
                    if (value == null) {
                        return;
                    }

                    if (isResumed) {
                        // The progress bar is hidden when a non-null message arrives while
                        // resumed, so it stays visible until live data first reaches the message
                        // box.
                        progressBar.setVisibility(View.GONE);

                        messageBoxView.setText(value);
                        // The zoom animation runs only once scoreRuns parses above zero, so the
                        // message does not pulse before any runs are scored; scoreRuns must hold
                        // an integer string for this parse.
                        if (isResumed && Integer.parseInt(scoreRuns) > 0) {
                            Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_big);
                            messageBoxView.startAnimation(animation1);
                        }
                        // Messages under 15 characters, such as "Four" or "Wicket", get text size
                        // 22; a longer line, for example a 20-character note, drops to size 16 so
                        // it fits.
                        if (value.length() < 15) {
                            messageBoxView.setTextSize(22);
                        } else {
                            messageBoxView.setTextSize(16);

                        }
                        // Clips play only when the speechnew1 toggle is on; the preference is read
                        // here at callback time, not when the listener was registered.
                        if (prefs.getBoolean("speechnew1", false)) {

                            // The chain is checked top to bottom and the first match wins. Some
                            // branches use exact equals, some equalsIgnoreCase and some lowercase
                            // contains checks; for example "Run Out" lowercases to contain "out"
                            // and plays wicket.mp3, and "3rd umpire" matches the "3rd" check and
                            // plays thirdumpire.mp3. A value matching no branch plays nothing and
                            // the player keeps whatever state it had.
                            try {
                                if (value.equalsIgnoreCase("Ball")) {
                                    // reset returns the shared player to its idle state, which
                                    // setDataSource requires; calling setDataSource on a player
                                    // that already holds the previous clip would throw
                                    // IllegalStateException.
                                    mediaPlayer.reset();
                                    // openFd gives an offset and length into the packaged asset
                                    // data, which is why setDataSource is passed the descriptor,
                                    // the start offset and the length rather than the descriptor
                                    // alone.
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("ball.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());

                                    // prepare loads the clip synchronously on the calling thread,
                                    // so start can follow directly without waiting for a prepared
                                    // callback.
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();

                                } else if (value.equalsIgnoreCase("1")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("single.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());

                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equalsIgnoreCase("2")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("double.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("3")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("triple.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("4-4-4")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("four.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("4")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("four.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("Four")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("four.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("5")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("five.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("6-6-6")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("six.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("6")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("six.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("Six")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("six.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("Wide")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("wide.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.toLowerCase().contains("out")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("wicket.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.toLowerCase().contains("wicket")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("wicket.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("Wicket")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("wicket.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("No Ball")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("noball.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("Ball Hawa Me")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("ballhawame.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("0")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("zero.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.equals("Third Umpire")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("thirdumpire.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } else if (value.toLowerCase().contains("3rd")) {
                                    mediaPlayer.reset();
                                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("thirdumpire.mp3");
                                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                }

                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                }
                            }, 1500L);

                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });


            // Team name node: the text view shows the value and team1Name keeps a copy of it.
            listeners.add(database.getReference("aline").child("team1"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);

                    team1NameView.setText(value);
                    team1Name = value;
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("team2"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);

                    team2NameView.setText(value);

                    team2Name = value;

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            // Batting side name node; the value is shown underlined above the score line.
            listeners.add(database.getReference("aline").child("playingTeam"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);

                    playingTeamView.setText(value);
                    // OR-ing UNDERLINE_TEXT_FLAG into the existing paint flags adds an underline
                    // without clearing any other flag, so repeating it on later updates changes
                    // nothing.
                    playingTeamView.setPaintFlags(playingTeamView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });


            // Score node: stores runs in scoreRuns, redraws the runs/wickets line and recomputes
            // runs required, required run rate and runs to the session mark. Null is ignored, so
            // the last score stays on screen.
            listeners.add(database.getReference("aline").child("score"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }
                    scoreRuns = value;
                    // Wickets come from the shared field, so the line is right whichever of score
                    // or wicket arrives first; for example score "120" with wickets "3" shows ":
                    // 120/3".
                    scoreView.setText(": " + scoreRuns + "/" + wickets);


                    // A target of zero means no chase is under way, so runs required shows ": 0".
                    // Otherwise target minus score is shown, clamped at zero; target 150 with
                    // score 120 gives ": 30", and score 155 gives ": 0".
                    if (Integer.parseInt(targetRuns) > 0) {
                        int runsLeft = Integer.parseInt(targetRuns) - Integer.parseInt(scoreRuns);
                        if (runsLeft >= 0) {
                            runsRequiredView.setText(": " + String.valueOf(runsLeft));
                        } else {
                            runsRequiredView.setText(": 0");
                        }

                    } else {
                        runsRequiredView.setText(": 0");

                    }
                    if (Integer.parseInt(targetRuns) > 0) {

                        // Splits oversText on "." into completed overs and balls, treating a
                        // missing ball part as zero; "15.3" gives 15 overs and 3 balls and "15"
                        // gives 15 and 0. totalOvers is split the same way below.
                        StringTokenizer tokenizer = new StringTokenizer(oversText, ".");
                        int totalBalls;
                        String overText = tokenizer.nextToken();
                        String ballText;
                        if (tokenizer.hasMoreElements()) {
                            ballText = tokenizer.nextToken();

                        } else {
                            ballText = "0";
                        }
                        int oversInt = Integer.parseInt(overText);
                        int ballsInt = Integer.parseInt(ballText);
                        // Overs become balls at six per over: "15.3" becomes 15 * 6 + 3 = 93 balls
                        // bowled.
                        totalBalls = (oversInt * 6) + ballsInt;

                        StringTokenizer totalOversStringTokenizer = new StringTokenizer(totalOvers, ".");
                        String totalOverText = totalOversStringTokenizer.nextToken();
                        String totalBallsText = "0";
                        if (totalOversStringTokenizer.hasMoreElements()) {
                            totalBallsText = totalOversStringTokenizer.nextToken();
                        }
                        int totalOversInt = Integer.parseInt(totalOverText);
                        int totalBallsInt = Integer.parseInt(totalBallsText);

                        // Balls left is the innings length in balls minus balls bowled; with
                        // totalOvers "20" that is 120 - 93 = 27.
                        int totalBallsRemain = (totalOversInt * 6) + totalBallsInt - totalBalls;
                        double totalRemainBall = (double) totalBallsRemain;


                        // runsRequired is taken as a double so the rate below divides in floating
                        // point; in integer arithmetic 50 * 6 / 27 would give 11 instead of about
                        // 11.1.
                        double runsRequired = Double.parseDouble(targetRuns) - Double.parseDouble(scoreRuns);
                        if (totalBallsRemain > 0) {
                            // Required rate is runs needed per six balls: target 150 and score 100
                            // leave 50 runs, and 50 * 6 / 27 is about 11.11, shown as ": 11.1". A
                            // non-positive result shows ": 0.0", and the outer check means the
                            // division only runs when at least one ball is left.
                            double rpm = (runsRequired * 6.0) / totalRemainBall;
                            if (rpm > 0.0) {
                                rrrView.setText(": " + String.format("%.1f", rpm));
                            } else {
                                rrrView.setText(": 0.0");
                            }

                        } else {
                            rrrView.setText(": 0.0");

                        }

                    } else {
                        rrrView.setText(": 0.0");

                    }

                    // Runs still needed to reach the session2 figure: session2 "60" with score 45
                    // gives 15, while a score at or past 60 shows "00".
                    long sessionRuns = Integer.parseInt(session2Value) - Integer.parseInt(scoreRuns);
                    if (sessionRuns > 0) {
                        sessionRunsView.setText(String.valueOf(sessionRuns));
                    } else {
                        sessionRunsView.setText("00");

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            // Wicket node: stores the count, redraws the runs/wickets line and may request an
            // interstitial at certain wicket counts.
            listeners.add(database.getReference("aline").child("wicket"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }

                    wickets = value;
                    scoreView.setText(": " + scoreRuns + "/" + wickets);


                    // Exactly 2, 5 or 9 wickets request an ad. Because onDataChange also fires
                    // with the current value on registration, opening the screen while the count
                    // is already 5 also triggers a request.
                    if (Integer.parseInt(value) == 2 || Integer.parseInt(value) == 5 || Integer.parseInt(value) == 9) {

                        Log.e("Interstitial ", "Condition Satisfied");
                        if (isAdded()) {
                            if (context != null) {
                                // A new local interstitial is built for each qualifying value,
                                // separate from the interstitialAd field, so the flag-driven ad
                                // path cannot replace it.
                                final com.google.android.gms.ads.InterstitialAd wicketAd = new com.google.android.gms.ads.InterstitialAd(context);
                                wicketAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                                AdRequest adRequest = new AdRequest.Builder()
                                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                                        .build();

                                wicketAd.loadAd(adRequest);
                                wicketAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        if (wicketAd.isLoaded()) {
                                            // After loading, the show is deferred by 100 ms and
                                            // then skipped if the fragment has paused or the
                                            // activity reference is null.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isResumed && activity != null) {
                                                        wicketAd.show();
                                                    }

                                                }
                                            }, 100L);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });


            // Over node: updates the overs label, schedules an end-of-over announcement, and
            // recomputes current run rate, balls remaining and balls left in the session.
            listeners.add(database.getReference("aline").child("over"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }
                    // A value of "0" leaves oversText and the overs label unchanged; the rest of
                    // this callback still runs with the new value.
                    if (!value.equals("0")) {
                        oversText = value;
                        oversView.setText(": " + value);
                    }

                    String[] overParts = value.split("\\.");
                    // An over counts as complete when the value is above zero and has no ball part
                    // or a zero ball part: "12" and "12.0" qualify, while "12.3" and "0.0" do not.
                    if (Double.parseDouble(value) > 0.0 && (overParts.length < 2 || overParts[1].equals("0"))) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Runs three seconds after the over ends; the Hindi phrase is
                                // built from scoreRuns, wickets and the whole-over number as they
                                // stand when it runs, so a score or wicket update landing within
                                // that window is included.
                                String split[] = value.split("\\.");
                                String over = split[0];
                                speechText = scoreRuns + " पे" + wickets + "  " + over + "   अवर के बाद्";

                                // Speaks only when resumed and the overspeech preference is on;
                                // that preference defaults to true, unlike speechnew1, and the
                                // toggle button in this class does not change it.
                                if (isResumed && prefs.getBoolean("overspeech", true)) {
                                    speakText();
                                }
                            }
                        }, 3000L);


                    }

                    // Current rate divides scoreRuns by the result of Overs.toBalls on the over
                    // value, divided by six. When the over value is zero this figure is not
                    // displayed and ": 0.0" is shown instead.
                    double crrValue = Double.parseDouble(scoreRuns) / (Overs.toBalls(value) / 6.0);
                    if (Double.parseDouble(value) > 0.0) {
                        // String.format with "%.1f" follows the device's default locale, so in
                        // some locales the rate shows a comma as the decimal separator.
                        crrView.setText(String.valueOf(": " + String.format("%.1f", crrValue)));
                    } else {
                        crrView.setText(": 0.0");

                    }


                    // Balls remaining is recomputed only when a target is set and the stored
                    // oversText is above zero, using the same over-to-ball arithmetic as the score
                    // listener; totalOvers "20" with oversText "15.3" shows ": 27". Without a
                    // target it shows ": 0".
                    if (Integer.parseInt(targetRuns) > 0) {
                        if (Double.parseDouble(oversText) > 0.0) {

                            Log.d("checking", oversText);
                            StringTokenizer tokenizer = new StringTokenizer(oversText, ".");
                            int totalBalls;
                            String overText = tokenizer.nextToken();
                            String ballText = "0";
                            if (tokenizer.hasMoreElements()) {
                                ballText = tokenizer.nextToken();
                            }
                            int oversInt = Integer.parseInt(overText);
                            int ballsInt = Integer.parseInt(ballText);
                            totalBalls = (oversInt * 6) + ballsInt;

                            StringTokenizer totalOversStringTokenizer = new StringTokenizer(totalOvers, ".");
                            String totalOverText = totalOversStringTokenizer.nextToken();
                            String totalBallsText = "0";
                            if (totalOversStringTokenizer.hasMoreElements()) {
                                totalBallsText = totalOversStringTokenizer.nextToken();
                            }
                            int totalOversInt = Integer.parseInt(totalOverText);
                            int totalBallsInt = Integer.parseInt(totalBallsText);

                            int totalBallsRemain = (totalOversInt * 6) + totalBallsInt - totalBalls;


                            if (totalBallsRemain > 0) {
                                ballsRemainView.setText(": " + String.valueOf(totalBallsRemain));
                            } else {
                                ballsRemainView.setText(": 0");
                            }

                        }
                    } else {
                        ballsRemainView.setText(": 0");

                    }


                    // Session balls left is the session length in overs times six minus balls
                    // bowled: a 10-over session with oversText "7.2" gives 60 - 44 = 16. Zero or
                    // fewer, or a session value of zero, shows "00".
                    if (Integer.parseInt(sessionOverValue) > 0) {

                        StringTokenizer tokenizer = new StringTokenizer(oversText, ".");
                        int totalBalls;
                        String overText = tokenizer.nextToken();
                        String ballText = "0";
                        if (tokenizer.hasMoreElements()) {
                            ballText = tokenizer.nextToken();
                        }
                        int oversInt = Integer.parseInt(overText);
                        int ballsInt = Integer.parseInt(ballText);
                        totalBalls = (oversInt * 6) + ballsInt;

                        int totalBallsRemain = (Integer.parseInt(sessionOverValue) * 6) - totalBalls;


                        if (totalBallsRemain > 0) {
                            sessionBallsView.setText(String.valueOf(totalBallsRemain));
                        } else {
                            sessionBallsView.setText("00");

                        }

                    } else {
                        sessionBallsView.setText("00");

                    }


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            // Target node: repeats the runs required and required rate calculations from the score
            // listener, because either value may arrive or change first, and also refreshes balls
            // remaining.
            listeners.add(database.getReference("aline").child("target"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }
                    // The new target is stored before the calculations below so they all use it
                    // rather than the previous value.
                    targetRuns = value;
                    targetView.setText(": " + value);


                    if (Integer.parseInt(targetRuns) > 0) {
                        int runsLeft = Integer.parseInt(targetRuns) - Integer.parseInt(scoreRuns);
                        if (runsLeft >= 0) {
                            runsRequiredView.setText(": " + String.valueOf(runsLeft));
                        } else {
                            runsRequiredView.setText(": 0");
                        }

                    } else {
                        runsRequiredView.setText(": 0");

                    }

                    if (Integer.parseInt(targetRuns) > 0) {

                        StringTokenizer tokenizer = new StringTokenizer(oversText, ".");
                        int totalBalls;
                        String overText = tokenizer.nextToken();
                        String ballText;
                        if (tokenizer.hasMoreElements()) {
                            ballText = tokenizer.nextToken();

                        } else {
                            ballText = "0";
                        }
                        int oversInt = Integer.parseInt(overText);
                        int ballsInt = Integer.parseInt(ballText);
                        totalBalls = (oversInt * 6) + ballsInt;

                        StringTokenizer totalOversStringTokenizer = new StringTokenizer(totalOvers, ".");
                        String totalOverText = totalOversStringTokenizer.nextToken();
                        String totalBallsText = "0";
                        if (totalOversStringTokenizer.hasMoreElements()) {
                            totalBallsText = totalOversStringTokenizer.nextToken();
                        }
                        int totalOversInt = Integer.parseInt(totalOverText);
                        int totalBallsInt = Integer.parseInt(totalBallsText);

                        int totalBallsRemain = (totalOversInt * 6) + totalBallsInt - totalBalls;
                        double totalRemainBall = (double) totalBallsRemain;


                        double runsRequired = Double.parseDouble(targetRuns) - Double.parseDouble(scoreRuns);
                        if (totalBallsRemain > 0) {
                            double rmp = (runsRequired * 6.0) / totalRemainBall;
                            if (rmp > 0.0) {
                                rrrView.setText(": " + String.format("%.1f", rmp));
                            } else {
                                rrrView.setText(": 0.0");
                            }

                        } else {
                            rrrView.setText(": 0.0");

                        }

                    } else {
                        rrrView.setText(": 0.0");

                    }


                    if (Integer.parseInt(targetRuns) > 0) {

                        // Here balls remaining is also computed when oversText is exactly zero, so
                        // setting a target before the first ball shows the full innings, for
                        // example ": 120" for 20 overs.
                        if (Double.parseDouble(oversText) >= 0.0) {
                            Log.d("checking", oversText);
                            StringTokenizer tokenizer = new StringTokenizer(oversText, ".");
                            int totalBalls;
                            String overText = tokenizer.nextToken();
                            String ballText = "0";
                            if (tokenizer.hasMoreElements()) {
                                ballText = tokenizer.nextToken();
                            }
                            int oversInt = Integer.parseInt(overText);
                            int ballsInt = Integer.parseInt(ballText);
                            totalBalls = (oversInt * 6) + ballsInt;

                            StringTokenizer totalOversStringTokenizer = new StringTokenizer(totalOvers, ".");
                            String totalOverText = totalOversStringTokenizer.nextToken();
                            String totalBallsText = "0";
                            if (totalOversStringTokenizer.hasMoreElements()) {
                                totalBallsText = totalOversStringTokenizer.nextToken();
                            }
                            int totalOversInt = Integer.parseInt(totalOverText);
                            int totalBallsInt = Integer.parseInt(totalBallsText);

                            int totalBallsRemain = (totalOversInt * 6) + totalBallsInt - totalBalls;


                            if (totalBallsRemain > 0) {
                                ballsRemainView.setText(": " + String.valueOf(totalBallsRemain));
                            } else {
                                ballsRemainView.setText(": 0");
                            }

                        }
                    } else {
                        ballsRemainView.setText(": 0");

                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            // Innings length node: the value is only stored, so views depending on it refresh the
            // next time the score, over or target node fires.
            listeners.add(database.getReference("aline").child("totalOvers"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }

                    totalOvers = value;

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            // Live badge node; a null value returns early and leaves the badge as it was.
            listeners.add(database.getReference("aline").child("isLiveNow"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }
                    // Only the exact string "true" shows the live-now badge; any other value hides
                    // it.
                    if (value.equals("true")) {
                        liveNowLayout.setVisibility(View.VISIBLE);
                    } else {
                        liveNowLayout.setVisibility(View.GONE);

                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            listeners.add(database.getReference("aline").child("whoIsPlaying"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }

                    if (value.equals("")) {

                        Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.move_out);
                        animation1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                whoIsPlayingView.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                    } else {
                        Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.move);
                    }


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            // Market rate one: displayed and kept in rate1Value for the spoken phrase that the
            // rate2 listener builds.
            listeners.add(database.getReference("aline").child("rate1"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    marketRate1View.setText(value);
                    rate1Value = value;

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            listeners.add(database.getReference("aline").child("rate2"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    rate2Value = value;
                    marketRate2View.setText(value);
                    // One second after rate2 changes, speaks both rates as "rate1 rate2"; the
                    // phrase is assembled when the runnable runs, so it uses whatever rate1Value
                    // holds then, and a rate1 update landing within that second is included.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            speechText = rate1Value + " " + rate2Value;

                            if (isResumed) {
                                if (prefs.getBoolean("speechnew1", false)) {
                                    speakText();
                                }
                            }
                        }
                    }, 1000L);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            // Favourite node; its string is copied straight into the fav view.
            listeners.add(database.getReference("aline").child("fav"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    favView.setText(value);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            // First session figure: shown and stored in session1Value.
            listeners.add(database.getReference("aline").child("session1"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    session1Value = value;
                    session1View.setText(value);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            // session2 feeds the runs-to-session-mark figure; it is recomputed here as in the
            // score listener so an update to either node refreshes it.
            listeners.add(database.getReference("aline").child("session2"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }
                    session2Value = value;
                    session2View.setText(value);

                    // Same subtraction as in the score listener: session2 "60" with score 45 shows
                    // 15, and a score of 60 or more shows "00".
                    long sessionRuns = Integer.parseInt(session2Value) - Integer.parseInt(scoreRuns);
                    if (sessionRuns > 0) {
                        sessionRunsView.setText(String.valueOf(sessionRuns));
                    } else {
                        sessionRunsView.setText("00");

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("sessionOver"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }
                    sessionOverValue = value;
                    // The label appends " Overs Session", so "10" displays as "10 Overs Session".
                    sessionOverView.setText(value + " Overs Session");

                    // Recomputes session balls left with the same formula as the over listener, so
                    // a session change shows the correct count before the next over update
                    // arrives; "10" with oversText "7.2" gives 16.
                    if (Integer.parseInt(sessionOverValue) > 0) {

                        StringTokenizer tokenizer = new StringTokenizer(oversText, ".");
                        int totalBalls;
                        String overText = tokenizer.nextToken();
                        String ballText = "0";
                        if (tokenizer.hasMoreElements()) {
                            ballText = tokenizer.nextToken();
                        }
                        int oversInt = Integer.parseInt(overText);
                        int ballsInt = Integer.parseInt(ballText);
                        totalBalls = (oversInt * 6) + ballsInt;

                        int totalBallsRemain = (Integer.parseInt(sessionOverValue) * 6) - totalBalls;


                        if (totalBallsRemain > 0) {
                            sessionBallsView.setText(String.valueOf(totalBallsRemain));
                        } else {
                            sessionBallsView.setText("00");

                        }


                    } else {
                        sessionBallsView.setText("00");

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });


            // Free-text commentary node, shown as received in the comments view.
            listeners.add(database.getReference("aline").child("comments"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);

                    commentsView.setText(value);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            // These batsman and bowler nodes each copy their string straight into one view with no
            // parsing and no shared state, so their order of arrival does not matter.
            listeners.add(database.getReference("aline").child("batsman1Name"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    batsman1NameView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("batsman1RB"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    batsman1RBView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("batsman14s"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    batsman4sView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("batsman16s"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    batsman6sView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("batsman1SR"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    batsmanSRView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("batsman2Name"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    batsman2NameView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("batsman2RB"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    batsman2RBView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("batsman24s"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    batsman2_4sView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("batsman26s"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    batsman2_6sView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("batsman2SR"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    batsman2SRView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            listeners.add(database.getReference("aline").child("bowlerName"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    bowlerNameView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            // The bowlerOver node is written into the view held by bowlerZerosView.
            listeners.add(database.getReference("aline").child("bowlerOver"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    bowlerZerosView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("bowlerM"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    bowlerMaidensView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("bowlerR"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    bowlerRunsView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("bowlerW"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    bowlerWicketsView.setText(value);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });

            // Last-six-balls slots: ball1 updates its label even while paused, and while resumed
            // it is also mirrored into tempBallView, with both coloured by setBallBackground.
            listeners.add(database.getReference("aline").child("lastSixBalls").child("ball1"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }
                    ball1View.setText(value);

                    // The mirror label and both backgrounds change only while resumed, so after a
                    // pause ball1's text can be newer than its colour until the node changes
                    // again.
                    if (isResumed) {
                        tempBallView.setText(value);
                        setBallBackground(ball1View, value);
                        setBallBackground(tempBallView, value);
                    }


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            // Slots two to six update only while resumed; a change arriving while paused is
            // skipped and the label keeps its old value until that node changes again.
            listeners.add(database.getReference("aline").child("lastSixBalls").child("ball2"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }
                    if (isResumed) {
                        ball2View.setText(value);
                        setBallBackground(ball2View, value);
                    }


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("lastSixBalls").child("ball3"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }
                    if (isResumed) {
                        ball3View.setText(value);
                        setBallBackground(ball3View, value);
                    }


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("lastSixBalls").child("ball4"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }

                    if (isResumed) {
                        ball4View.setText(value);
                        setBallBackground(ball4View, value);
                    }


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("lastSixBalls").child("ball5"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }

                    if (isResumed) {
                        ball5View.setText(value);
                        setBallBackground(ball5View, value);
                    }


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("aline").child("lastSixBalls").child("ball6"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }

                    if (isResumed) {
                        ball6View.setText(value);
                        setBallBackground(ball6View, value);
                    }


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
            listeners.add(database.getReference("secondMatchAvailable"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                    String value = dataSnapshot.getValue(String.class);
                    if (value == null) {
                        return;
                    }
                    value.equals("false");

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                }
            });
        }
        return rootView;

    }


    /**
     * Hands the registered database listeners to the registry's removeAll, then shuts down the
     * speech engine, releasing its connection to the text-to-speech service; adView is destroyed
     * only when it has been set.
     */
    @Override
    public void onDestroy() {
        listeners.removeAll();
        // shutdown is called on the engine created in onCreateView, so onDestroy expects
        // onCreateView to have run first.
        textToSpeech.shutdown();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Called by the TextToSpeech engine once initialisation ends. On success it asks for a Hindi
     * locale built from the codes "hin" and "IND"; if the engine reports missing data or no
     * support, it falls back to US English and logs that. A failed initialisation only logs.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Locale mLocale = new Locale("hin", "IND");
            int result = textToSpeech.setLanguage(mLocale);

            // LANG_MISSING_DATA and LANG_NOT_SUPPORTED are the two results that trigger the
            // English fallback; any other result keeps the Hindi locale.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Locale locale = new Locale("en", "US");
                textToSpeech.setLanguage(locale);
                Log.e("TTS", "This Language is not supported");
            } else {

                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                if (prefs.getBoolean("speechnew1", false)) {
                }
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }


    /**
     * Clears isResumed first, so callbacks and delayed runnables that fire during or after the
     * pause skip their UI, sound and ad work; adView is paused only when it has been set.
     */
    @Override
    public void onPause() {

        isResumed = false;

        Log.e("Linefragment ", "closed");
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Sets isResumed after super.onResume, so callbacks arriving from now on update the screen
     * again; values that changed while paused reappear only when their node next changes.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.e("Linefragment ", "open");
        isResumed = true;
        if (adView != null) {
            adView.resume();
        }
    }

}
