/*
 * Shows a live cricket scoreboard fed by Firebase Realtime Database nodes under "aline". Each node
 * has its own ValueEventListener that writes the new value into a TextView. For score, wickets,
 * overs, target, total overs and sessions, the listener also stores the value in shared String
 * fields. The score, over, target, session2 and sessionOver listeners read those shared fields to
 * recompute runs needed, required rate, balls left and session runs and balls, so whichever update
 * arrives last works with the latest stored values of the others. The messageBox node plays sound
 * clips from assets, completed overs are spoken through TextToSpeech, and several nodes load AdMob
 * or Audience Network interstitials. onPause and onResume take the database offline and back
 * online and flip isResumed, which gates the sounds, speech, score animations and interstitial
 * displays.
 */
package com.zallaza.cricket.Activity;

import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.zallaza.cricket.R;
import com.zallaza.cricket.helpers.MyApplication;
import com.zallaza.cricket.helpers.Overs;
import com.zallaza.cricket.helpers.ValueListeners;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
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
 * Activity for one live match. It implements TextToSpeech.OnInitListener so that the engine
 * created in onCreate with this activity as its listener reports readiness to onInit. All
 * listeners it registers run their onDataChange callbacks on the main thread, so the shared String
 * fields are only touched from there and need no locking.
 */
public class LineNew extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, TextToSpeech.OnInitListener {

    private String logTag = LineNew.class.getSimpleName();
    ImageView bgImage, backButton, infoImage;
    /**
     * Initialised when the activity object is constructed, before onCreate, from the
     * application-wide Volley loader. The two NetworkImageView flags pass it to setImageUrl, so
     * flag images go through whatever cache that shared loader keeps.
     */
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    NetworkImageView team1Flag, team2Flag;
    /**
     * ball1 to ball6 show the last six deliveries, each fed by its own lastSixBalls child.
     * ballTemp always mirrors ball1's text and background. The over listener makes it visible and
     * slides it out whenever the over count changes.
     */
    TextView team1, team2, ball1, ball2, ball3, ball4, ball5, ball6, ballTemp;
    TextView playingTeam, score, overs, crr, targetView;
    TextView runsRequiredToWin, ballsRemain, rrr;
    TextView marketRate1, marketRate2, fav, session1, session2, comments, sessionOver, sessRuns, sessBalls;
    TextView batsmanName1, batsmanRb1, batsman4s1, batsman6s1, batsmanSR, batsmanName2, batsmanRb2, batsman4s2, batsman6s2, batsmanSr2;
    TextView ballerName, ballerZeros, ballerM, ballerR, ballerW;
    TextView whoIsPlaying, messageBox;
    RelativeLayout messageBoxLayout, isLiveNowLayout;
    ImageView ballImage, disableSpeechButton;
    View greenView, whiteView, redView;
    RelativeLayout squadInfoLayout, lastBallsLayout;
    private AdView largeAdView, bannerAdView;
    /**
     * Starts true and is flipped by onPause and onResume. Delayed runnables and ad callbacks read
     * it when they actually run, not when they were posted. A sound, speech or ad queued while the
     * screen was visible is therefore skipped if the user has left by the time it fires.
     */
    boolean isResumed = true;
    InterstitialAd mInterstitialAd;
    SwipeRefreshLayout newsRefresh;
    /**
     * Holds the sentence for the next speakText call. Each writer sets it and calls speakText
     * inside the same main-thread runnable, so one announcement cannot overwrite another between
     * the write and the speak. Because it is static, the value is shared by every instance of this
     * activity.
     */
    static String speechText = "";
    /**
     * One player reused for every sound clip. onCreate replaces it with a fresh MediaPlayer, and
     * each clip branch resets it before loading a new asset.
     */
    static MediaPlayer mediaPlayer;
    String matchId = "match1";
    FirebaseDatabase database;
    /**
     * Every scoreboard listener added in onCreate goes through this single holder. onDestroy calls
     * removeAll on it once, so the many anonymous listeners need no separate references.
     */
    private final ValueListeners listeners = new ValueListeners();
    TextToSpeech tts;
    /**
     * Match state kept as the raw strings read from the database, shared between listeners. The
     * defaults let the arithmetic in the score, over and target listeners parse before the first
     * snapshot arrives. For example, target "0" makes the runs-needed text ": 0" and the required
     * rate ": 0.0", and oversBowled "0.0" tokenises to 0 overs and 0 balls.
     */
    String team1Name = "", team2Name = "", runsScored = "0", wicketsLost = "0", oversBowled = "0.0", totalOvers = "0.0", target = "0";
    /**
     * Session values are parsed with Integer.parseInt, so they must hold whole numbers. With the
     * default session2Value "0", runs needed for the session is negative and shows "00". With
     * sessionOverValue "0", the session-balls text shows "00".
     */
    String session1Value = "0", session2Value = "0", sessionOverValue = "0", rate1Value = "0", rate2Value = "0", highlightColor = "#FFFFFF";
    ProgressBar progressBar;
    private FirebaseAuth firebaseAuth;
    /**
     * Set from a cached current user at start, or from the result of the anonymous sign-in task.
     */
    boolean isSignedIn;
    /**
     * Set true when the squad dialog is shown and false when its OK button closes it.
     */
    boolean infoDialogShowing = false;
    private com.facebook.ads.AdView fbBannerAdView;

    /**
     * Resolves the database from the FirebaseApp held by MyApplication while the activity object
     * is constructed, so the onCreate listeners and every squad dialog share one instance. This
     * needs MyApplication.getInstance() to return the application object at construction time.
     */
    public LineNew(){
        database = FirebaseDatabase.getInstance(MyApplication.getInstance().getFirebaseApp());
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Picks a ball badge background from the delivery text: "1" or "2" sky, "W" red, "3", "4" or
     * "6" brown, "Nb" sky, anything else the plain ball style. For example, "4" gives
     * rounded_brown, "w" gives red_dot, and "0", "5" or "Wd" give rounded_balls. The String
     * methods would throw on null, which is why the lastSixBalls listeners return early on a null
     * value before calling this.
     */
    public void updateBallBackground(TextView textView, String s){
        Drawable dr;
        // Digit checks are exact equals, while the "W" and "Nb" checks ignore case. So "nb" counts
        // as a no-ball, but a digit with surrounding spaces such as " 4" falls through to the
        // default style.
        if(s.equals("1") || s.equals("2")){
            dr = getResources().getDrawable(R.drawable.rounded_sky);
        } else if(s.equalsIgnoreCase("W")) {
            dr = getResources().getDrawable(R.drawable.red_dot);
        } else if(s.equals("3") || s.equals("4") || s.equals("6")){
            dr = getResources().getDrawable(R.drawable.rounded_brown);
        } else if(s.equalsIgnoreCase("Nb")){
            dr = getResources().getDrawable(R.drawable.rounded_sky);
        } else {
            dr = getResources().getDrawable(R.drawable.rounded_balls);
        }

        textView.setBackground(dr);
    }

    /**
     * Opens a modal with match info, date, venue, both team names and both squads. Each text comes
     * from a child of aline/info through its own ValueEventListener. The listeners are held in a
     * set created for this dialog only, and the OK button dismisses the dialog and releases that
     * set. Each call builds a new dialog and a new listener set.
     */
    public void showSquadInfoDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(LineNew.this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because AlertDialog supplies the container once
        // builder.setView is used.
        View dialog_layout = inflater.inflate(R.layout.info, null);
        builder.setView(dialog_layout);
        // With cancel disabled, back presses and outside touches do not close the dialog. The OK
        // button is then the only dismissal path in this code, and that path is where
        // dialogListeners.removeAll runs.
        builder.setCancelable(false);

        final Button okButton = (Button) dialog_layout.findViewById(R.id.okbutton);
        final TextView matchInfoTV = (TextView) dialog_layout.findViewById(R.id.matchInfo);
        final TextView venueTV = (TextView) dialog_layout.findViewById(R.id.venue);
        final TextView dateTV = (TextView) dialog_layout.findViewById(R.id.date);
        final TextView infoTeam1 = (TextView) dialog_layout.findViewById(R.id.infoTeam1);
        final TextView infoTeam2 = (TextView) dialog_layout.findViewById(R.id.infoTeam2);
        final TextView infoTeam1Squad = (TextView) dialog_layout.findViewById(R.id.infoTeam1Squad);
        final TextView infoTeam2Squad = (TextView) dialog_layout.findViewById(R.id.infoTeam2Squad);
        // Kept apart from the activity-wide listeners so that closing the dialog releases only the
        // info listeners and leaves the live scoreboard running. It is final so the OK click
        // handler can reach it.
        final ValueListeners dialogListeners = new ValueListeners();

        // The seven dialog listeners differ only in the info child they read and the TextView they
        // fill. A missing child yields null, and TextView.setText(null) shows an empty text.
        dialogListeners.add(database.getReference("aline").child("info").child("matchInfo"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                matchInfoTV.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        dialogListeners.add(database.getReference("aline").child("info").child("date"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                dateTV.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        dialogListeners.add(database.getReference("aline").child("info").child("venue"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                venueTV.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        dialogListeners.add(database.getReference("aline").child("info").child("team1"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                infoTeam1.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        dialogListeners.add(database.getReference("aline").child("info").child("team2"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                infoTeam2.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        dialogListeners.add(database.getReference("aline").child("info").child("team1Squad"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                infoTeam1Squad.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        dialogListeners.add(database.getReference("aline").child("info").child("team2Squad"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                infoTeam2Squad.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // The dialog is shown before the OK handler is attached. A tap cannot be handled in
        // between, because both steps run in the same main-thread turn.
        final AlertDialog dialog = builder.create();
        dialog.show();
        infoDialogShowing = true;

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the first tap the dialog is no longer showing, so a repeated tap does
                // nothing and removeAll runs once per dialog.
                if(dialog.isShowing()){
                    dialog.dismiss();
                    infoDialogShowing = false;
                    dialogListeners.removeAll();
                }
            }
        });


    }


    /**
     * Sets the layout, keeps the screen on, starts anonymous sign-in if needed, loads the ad
     * views, binds every view, and then registers one listener per database node. Registration
     * does not wait for sign-in to finish. The listeners are attached in the same call regardless
     * of the auth result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_line_new);

        // Keeps the display from sleeping while this window is visible, so the live score stays on
        // screen without touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        firebaseAuth = FirebaseAuth.getInstance(MyApplication.getInstance().getFirebaseApp());
        // A user signed in during an earlier session is restored by FirebaseAuth, so in that case
        // no new sign-in request is made.
        isSignedIn = firebaseAuth.getCurrentUser() != null;
        if(isSignedIn){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1000);
            Log.d(logTag, "signInAnonymously:already signed in");
        } else {
            // Sign in anonymously.
            firebaseAuth.signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        // This listener is scoped to the activity: the Tasks API removes it when
                        // the activity stops, so a sign-in result that arrives after that point is
                        // not delivered here.
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Log.d(logTag, "signInAnonymously:success");
                                firebaseAuth.getCurrentUser();
                                // Records the success so isSignedIn reflects the completed task,
                                // not only the state seen when onCreate ran.
                                isSignedIn = true;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                }, 1000);

                            } else {
                                Log.w(logTag, "signInAnonymously:failure", task.getException());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                }, 1000);
                                // A failed sign-in leaves isSignedIn false. The failure is logged
                                // with the task exception and nothing else is retried in this
                                // path.
                                isSignedIn = false;
                            }
                        }
                    });
        }

        // Builds a 320x50 Audience Network banner view in code and places it inside
        // banner_container. The AdMob banners, in contrast, come from the layout.
        fbBannerAdView = new com.facebook.ads.AdView(this, "FAN_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(fbBannerAdView);

        // The large AdMob view is declared in the layout and loaded here with a default request.
        largeAdView = (AdView)findViewById(R.id.adViewLargeLiveScore);
        AdRequest adRequest_Large = new AdRequest.Builder()
                .build();
        largeAdView.loadAd(adRequest_Large);

        // The first interstitial created for this screen. Later it may be replaced by new
        // instances in the showAd, messageBox and over listeners, each of which assigns a fresh
        // InterstitialAd to this same field.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest2);

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                if(mInterstitialAd.isLoaded()){
                    if(mInterstitialAd.isLoaded()){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                boolean isConnected = isResumed;

                            }
                        }, 20000);

                    }
                }
            }
        });

        infoImage = (ImageView)findViewById(R.id.infoIV);
        Glide.with(this).load(R.drawable.infologo).into(infoImage);
        squadInfoLayout = (RelativeLayout)findViewById(R.id.squadInfoLayout);
        // Each tap calls showSquadInfoDialog, which builds a new dialog with its own info
        // listeners.
        squadInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSquadInfoDialog();
            }
        });

        progressBar = (ProgressBar)findViewById(R.id.progress);

        // A new player is assigned to the static field on every onCreate, so all clip playback in
        // this instance uses that player.
        mediaPlayer = new MediaPlayer();
        // Creating the engine starts its initialisation asynchronously. onInit receives the status
        // and chooses the speech language.
        tts = new TextToSpeech(this, this);
        bgImage = (ImageView) findViewById(R.id.imageviewbg);
        backButton = (ImageView)findViewById(R.id.backButton);
        Glide.with(this).load(R.drawable.backarrow).into(backButton);
        newsRefresh = (SwipeRefreshLayout)findViewById(R.id.swiperefreshnews);
        lastBallsLayout = (RelativeLayout)findViewById(R.id.lastBallsRelativeLayout);

        greenView = findViewById(R.id.greenView);
        whiteView = findViewById(R.id.whiteView);
        redView = findViewById(R.id.redView);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        disableSpeechButton = (ImageView)findViewById(R.id.disablespeecbutton);
        // "speechnew1" switches clip sounds and spoken market rates on or off and defaults to off.
        // The icon is chosen from it here so the button shows the stored state when the screen
        // opens.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if(prefs.getBoolean("speechnew1",false)){
            Glide.with(this).load(R.drawable.volumenew).into(disableSpeechButton);

        } else {
            Glide.with(this).load(R.drawable.mute).into(disableSpeechButton);
        }

        disableSpeechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preference is read again on each tap, not taken from the prefs captured
                // above. commit writes it synchronously, so the messageBox and rate2 listeners,
                // which read the preference on every call, see the flipped value immediately.
                boolean isSpeechEnabled = PreferenceManager.getDefaultSharedPreferences(LineNew.this).getBoolean("speechnew1", false);
                if(isSpeechEnabled){
                    disableSpeechButton.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LineNew.this).edit();
                    editor.putBoolean("speechnew1",false).commit();
                } else {
                    disableSpeechButton.setImageDrawable(getResources().getDrawable(R.drawable.volumenew));
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LineNew.this).edit();
                    editor.putBoolean("speechnew1",true).commit();
                }

            }
        });



        // View lookups use ids from live_line_new. findViewById returns null for an id missing
        // from that layout, and the later setText calls on that view would then throw.
        team1 = (TextView) findViewById(R.id.team1);
        team2 = (TextView) findViewById(R.id.team2);

        ballImage = (ImageView) findViewById(R.id.ballImage);

        team1Flag = (NetworkImageView) findViewById(R.id.team1Flag);
        team2Flag = (NetworkImageView) findViewById(R.id.team2Flag);

        ball1 = (TextView) findViewById(R.id.ball1);
        ball2 = (TextView) findViewById(R.id.ball2);
        ball3 = (TextView) findViewById(R.id.ball3);
        ball4 = (TextView) findViewById(R.id.ball4);
        ball5 = (TextView) findViewById(R.id.ball5);
        ball6 = (TextView) findViewById(R.id.ball6);
        ballTemp = (TextView) findViewById(R.id.balltemp);

        playingTeam = (TextView)findViewById(R.id.playingTeam);
        score = (TextView)findViewById(R.id.score);
        overs = (TextView)findViewById(R.id.overs);
        crr = (TextView)findViewById(R.id.crr);
        targetView = (TextView)findViewById(R.id.target);
        runsRequiredToWin = (TextView)findViewById(R.id.runsRequiredtowin);
        ballsRemain = (TextView)findViewById(R.id.ballsRemain);
        rrr = (TextView)findViewById(R.id.rrr);

        messageBoxLayout = (RelativeLayout)findViewById(R.id.messageBoxLayout);
        isLiveNowLayout = (RelativeLayout)findViewById(R.id.isLiveNowLayout);
        messageBox = (TextView)findViewById(R.id.messageBox);

        marketRate1 = (TextView)findViewById(R.id.marketRate1);
        marketRate2 = (TextView)findViewById(R.id.marketRate2);
        fav = (TextView)findViewById(R.id.fav);
        session1 = (TextView) findViewById(R.id.session1);
        session2 = (TextView)findViewById(R.id.session2);
        sessionOver = (TextView)findViewById(R.id.sessionOver);
        comments = (TextView)findViewById(R.id.comments);
        sessRuns = (TextView)findViewById(R.id.sessruns);
        sessBalls = (TextView)findViewById(R.id.sessballs);

        batsmanName1 = (TextView) findViewById(R.id.batsmanname1);
        batsmanRb1 = (TextView)findViewById(R.id.batsmanRb);
        batsman4s1 = (TextView) findViewById(R.id.batsman4s);
        batsman6s1 = (TextView) findViewById(R.id.batsman6s);
        batsmanSR = (TextView)findViewById(R.id.batsmanSR);

        batsmanName2 = (TextView) findViewById(R.id.batsmanname2);
        batsmanRb2 = (TextView)findViewById(R.id.batsmanrb2);
        batsman4s2 = (TextView) findViewById(R.id.batsman4s2);
        batsman6s2 = (TextView) findViewById(R.id.batsman6s2);
        batsmanSr2 = (TextView)findViewById(R.id.batsmansr2);

        ballerZeros = (TextView)findViewById(R.id.ballerzeros);
        ballerM = (TextView) findViewById(R.id.ballerm);
        ballerR = (TextView) findViewById(R.id.ballerR);
        ballerW = (TextView)findViewById(R.id.ballerW);
        ballerName = (TextView) findViewById(R.id.ballername);

        // A value of exactly "true" creates and loads a new Audience Network interstitial. Any
        // other string is ignored, and a null value from a missing node returns early. Each
        // delivery of "true" starts a separate ad load.
        listeners.add(database.getReference("aline").child("showFANInterstitial"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String showInterstitial = snapshot.getValue(String.class);
                if (showInterstitial == null) {
                    return;
                }
                if (showInterstitial.equals("true")) {
                    final com.facebook.ads.InterstitialAd interstitialAdFB = new com.facebook.ads.InterstitialAd(LineNew.this, "FAN_INTERSTITIAL_PLACEMENT_ID");
                    interstitialAdFB.loadAd();
                    interstitialAdFB.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            Log.e(logTag, "FAN Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        // Shows the ad only if the activity is still resumed when loading
                        // completes. If the user has left by then, the loaded ad is not shown.
                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            if(isResumed)
                                interstitialAdFB.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });


        // A value of exactly "true" replaces mInterstitialAd with a freshly loaded AdMob
        // interstitial. Any other string, or null, leaves the current ad alone.
        listeners.add(database.getReference("aline").child("showAd"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                if (value.equals("true")) {
                    mInterstitialAd = new InterstitialAd(LineNew.this);
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest2);


                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                if (mInterstitialAd.isLoaded()) {
                                    // Once the ad has loaded, display waits one second. isResumed
                                    // is checked when that second has passed, not when the ad
                                    // loaded.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {


                                            if (isResumed)
                                                mInterstitialAd.show();

                                        }
                                    }, 1000);

                                }
                            }
                        }

                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("info").child("visible"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // The node holds the flag image URL, and NetworkImageView fetches it through the shared
        // Volley imageLoader. Each new URL replaces the previous image request.
        listeners.add(database.getReference("aline").child("team1Image"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                team1Flag.setImageUrl(value, imageLoader);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("team2Image"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                team2Flag.setImageUrl(value, imageLoader);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // Reacts to the headline message for the latest event. It hides the spinner, sets the
        // text, optionally zooms the box, sizes the text, loads an interstitial for wicket
        // messages, and plays a matching sound clip. The sound is played only while the screen is
        // resumed and speech is enabled.
        listeners.add(database.getReference("aline").child("messageBox"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                // Runs before the null check, so the spinner disappears on the first callback even
                // when the node is missing.
                progressBar.setVisibility(View.GONE);
                final String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                messageBox.setText(value);

                // Integer.parseInt needs runsScored to be a whole-number string, which the score
                // listener stores as it arrives. The zoom plays only once at least one run is on
                // the board, for example "12" but not the default "0".
                if(isResumed && Integer.parseInt(runsScored) > 0){
                    Animation animZoomOut = AnimationUtils.loadAnimation(LineNew.this, R.anim.zoom_out_big);
                    messageBox.startAnimation(animZoomOut);
                    animZoomOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }
                    });

                }

                // Short messages get the larger size. For example, "Four" (4 characters) is shown
                // at 22 and "Caught at deep midwicket" (24 characters) at 16. The cut-off is 15
                // characters.
                if(value.length() < 15){
                    messageBox.setTextSize(22);
                } else {
                    messageBox.setTextSize(16);
                }

                final Animation animation = AnimationUtils.loadAnimation(LineNew.this, R.anim.zoom_in);
                final Animation animationOut = AnimationUtils.loadAnimation(LineNew.this, R.anim.zoom_out);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);

                // The match is a lowercase substring check, so "Run Out", "OUT" and "Wicket!" all
                // reload an interstitial into mInterstitialAd.
                if(value.toLowerCase().contains("out") || value.toLowerCase().contains("wicket")){
                    mInterstitialAd = new InterstitialAd(LineNew.this);
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest2);

                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdLoaded() {
                            if(mInterstitialAd.isLoaded()){
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        boolean isConnected = isResumed;

                                    }
                                }, 3000);

                            }
                        }
                    });
                }

                // Clip sounds need both a resumed screen and the "speechnew1" preference set, and
                // the preference is read on every message. The first branch whose test matches
                // wins. So the order decides which clip plays when a message fits several tests,
                // and a message that fits none plays nothing.
                if(isResumed){
                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LineNew.this);
                    if(prefs.getBoolean("speechnew1",false)){
                        // Play the sound clip that matches the latest ball event
                        try {
                            // "Ball", "1" and "2" ignore case, while the later literal checks such
                            // as "Four", "Six", "Wide" and "No Ball" are case-sensitive. For
                            // example, "four" matches none of the four.mp3 branches.
                            if (value.equalsIgnoreCase("Ball")) {
                                // reset returns the player to its idle state, which setDataSource
                                // requires. Without it, loading a second clip into a player that
                                // has already played one throws IllegalStateException, which the
                                // catch below would swallow, so the clip would not play.
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("ball.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                // prepare is the synchronous variant, so start can follow at once.
                                // The assets are local files read through the descriptor set just
                                // above.
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equalsIgnoreCase("1")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("single.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equalsIgnoreCase("2")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("double.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("3")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("triple.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("4-4-4")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("four.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("4")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("four.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("Four")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("four.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("5")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("five.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("6-6-6")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("six.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("6")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("six.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("Six")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("six.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("Wide")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("wide.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.toLowerCase().contains("out")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("wicket.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.toLowerCase().contains("wicket")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("wicket.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("Wicket")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("wicket.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("No Ball")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("noball.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("Ball Hawa Me")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("ballhawame.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("0")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("zero.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.equals("Third Umpire")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("thirdumpire.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (value.toLowerCase().contains("3rd")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("thirdumpire.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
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
                        }, 1500);
                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });


        // Stores the team name as well as showing it. A null value from a missing node leaves the
        // label empty and team1Name null.
        listeners.add(database.getReference("aline").child("team1"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                team1.setText(value);
                team1Name = value;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("team2"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                team2.setText(value);
                team2Name = value;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("playingTeam"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                playingTeam.setText(value);
                // The underline flag is OR-ed into the existing paint flags, so other flags
                // already set on the view are kept.
                playingTeam.setPaintFlags(playingTeam.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // Recomputes everything that depends on runs: the runs/wickets text, runs needed, required
        // run rate and session runs needed. target, oversBowled, totalOvers and session2Value are
        // read from the fields as the other listeners last stored them, so a figure becomes
        // correct once all its inputs have arrived, in any order.
        listeners.add(database.getReference("aline").child("score"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                // Stored before any calculation so the calculations below, and the other
                // listeners, see the new runs.
                runsScored = value;
                score.setText(": " + runsScored + "/" + wicketsLost);

                // Example: target "150" and runsScored "100" give ": 50". When runs pass the
                // target, the result is negative and the previous text is kept. Target "0" means
                // no chase and shows ": 0".
                if (Integer.parseInt(target) > 0) {
                    int runsNeeded = Integer.parseInt(target) - Integer.parseInt(runsScored);
                    if (runsNeeded >= 0) {
                        runsRequiredToWin.setText(": " + String.valueOf(runsNeeded));
                    }
                } else {
                    runsRequiredToWin.setText(": 0");
                }

                //for rrr
                if (Integer.parseInt(target) > 0) {
                    // Splits the overs string on the dot into whole overs and balls. "12.3" gives
                    // 12 and 3, and a bare "12" has no second token, so balls stays "0". The total
                    // is overs times six plus balls: 12.3 is 75 balls.
                    StringTokenizer tokenizer = new StringTokenizer(oversBowled, ".");
                    String overs = tokenizer.nextToken();
                    String balls = "0";
                    if (tokenizer.hasMoreElements()) {
                        balls = tokenizer.nextToken();
                    }

                    int totalBallsdone = (Integer.parseInt(overs) * 6) + Integer.parseInt(balls);

                    StringTokenizer tokenizer2 = new StringTokenizer(totalOvers, ".");
                    String overs2 = tokenizer2.nextToken();
                    String balls2 = "0";
                    if (tokenizer2.hasMoreElements()) {
                        balls2 = tokenizer2.nextToken();
                    }

                    // totalOvers is tokenised the same way, so "20" is 120 balls. In that example,
                    // with 75 bowled, ballsLeft is 45.
                    int totalBalls = (Integer.parseInt(overs2) * 6) + Integer.parseInt(balls2);

                    long ballsLeft = totalBalls - totalBallsdone;

                    double bL = (double) ballsLeft;
                    // Uses the incoming value directly, which equals runsScored here. Doubles keep
                    // the rate division fractional.
                    double runsNeeded = Double.parseDouble(target) - Double.parseDouble(value);

                    if (ballsLeft > 0) {
                        // Runs needed per six balls. With 50 needed off 45 balls, the rate is 50 ×
                        // 6 / 45 = 6.67, formatted with one decimal as ": 6.7". No balls left, a
                        // target already reached, or no target all show ": 0.0", so the division
                        // never runs with zero balls left.
                        double rrr = (runsNeeded * 6) / bL;
                        if (rrr > 0) {
                            rrr(": " + String.format("%.1f", rrr));
                        } else {
                            rrr(": 0.0");

                        }
                    } else {
                        rrr(": 0.0");
                    }
                } else {

                    rrr(": 0.0");
                }

                // Runs still needed to reach the session2 line. With session2Value "60" and runs
                // "45" this shows "15". At 60 or more runs it shows "00".
                long runsNeededForSess2 = Integer.parseInt(session2Value)- Integer.parseInt(runsScored);
                if (runsNeededForSess2 > 0) {
                    sessRuns.setText(String.valueOf(runsNeededForSess2));
                } else {
                    sessRuns.setText("00");
                }

            }

            // Method and variable names live in separate namespaces, so calls to rrr(...) resolve
            // to this helper even where a local double named rrr is in scope. Inside the helper,
            // rrr is the activity's TextView field.
            private void rrr(String s) {
                rrr.setText(s);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // Unlike the score listener, this one stores whatever arrives. A missing node yields null,
        // and string concatenation renders it as "null" in the score text.
        listeners.add(database.getReference("aline").child("wicket"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                wicketsLost = value;
                score.setText(": " + runsScored + "/" + wicketsLost);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // Handles a new overs value. It announces completed overs, updates the current run rate,
        // balls left and session balls left, loads interstitials at set overs, and animates the
        // ball strip. value is final so the delayed speech runnable can split it again when it
        // runs.
        listeners.add(database.getReference("aline").child("over"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                final String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                // "0" is shown and stored only when it differs from "0". For "0", oversBowled and
                // the overs text keep their previous values, while the current-rate and balls
                // calculations below still run.
                if(!value.equals("0")) {
                    oversBowled = value;
                    overs.setText(": " + value);
                }

                // An over is complete when the string has no decimal part or the part after the
                // dot is "0". "12" and "12.0" are announced, "12.3" is not, and "0.0" fails the
                // greater-than-zero test. Double.parseDouble throws on text that is not a number.
                if (Double.parseDouble(value) > 0) {
                    String[] overParts = value.split("\\.");
                    if (overParts.length == 1 || overParts[1].equals("0")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String[] overParts = value.split("\\.");
                                // Joins the runs, a fixed Hindi-script word, the wickets, the
                                // whole-over count and a closing Hindi-script phrase. This
                                // sentence is what speakText reads out three seconds after the
                                // over completes.
                                speechText = runsScored + " पेए" + wicketsLost + "  " + overParts[0] + "   अवर के बाद्";
                                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LineNew.this);
                                // Gated by "overspeech", which defaults to true, not by the
                                // "speechnew1" toggle. Over summaries are therefore spoken even
                                // when clip sounds are switched off, unless that other preference
                                // has been set false.
                                if(isResumed && prefs.getBoolean("overspeech", true)) {
                                    speakText();
                                }
                            }
                        }, 3000);
                    }
                }

                //calculate CRR
                double crrCurrent = Double.parseDouble(runsScored) / (Overs.toBalls(value) / 6.0);
                // crrCurrent is runs divided by the ball count from Overs.toBalls for the overs
                // string, divided by six. For example, 45 runs with a count of 30 gives 9.0. For
                // "0" or "0.0" the guard shows ": 0.0" instead, since dividing by zero in double
                // arithmetic gives Infinity or NaN rather than throwing.
                if (Double.parseDouble(value) > 0) {
                    crr(String.valueOf(": " + String.format("%.1f", crrCurrent)));
                } else {
                    crr(": 0.0");
                }

                //for rrr
                if (Integer.parseInt(target) > 0) {
                    if (Double.parseDouble(oversBowled) > 0) {
                        Log.d("checking", oversBowled);
                        StringTokenizer tokenizer = new StringTokenizer(oversBowled, ".");

                        String overs = tokenizer.nextToken();
                        String balls = "0";
                        if (tokenizer.hasMoreElements()) {
                            balls = tokenizer.nextToken();
                        }

                        int totalBallsdone = (Integer.parseInt(overs) * 6) + Integer.parseInt(balls);

                        StringTokenizer tokenizer2 = new StringTokenizer(totalOvers, ".");
                        String overs2 = tokenizer2.nextToken();
                        String balls2 = "0";
                        if (tokenizer2.hasMoreElements()) {
                            balls2 = tokenizer2.nextToken();
                        }

                        int totalBalls = (Integer.parseInt(overs2) * 6) + Integer.parseInt(balls2);

                        long ballsLeft = totalBalls - totalBallsdone;

                        if (ballsLeft > 0) {
                            ballsRemain(": " + String.valueOf(ballsLeft));
                        }
                    }
                } else {

                    ballsRemain(": 0");
                }


                // Balls left until the end of the session. With sessionOverValue "6" (36 balls)
                // and oversBowled "4.2" (26 balls) it shows 10. Once the session is reached, or
                // with no session set, it shows "00".
                if (Integer.parseInt(sessionOverValue) > 0) {
                    StringTokenizer tokenizer = new StringTokenizer(oversBowled, ".");
                    String overs = tokenizer.nextToken();
                    String balls = "0";
                    if (tokenizer.hasMoreElements()) {
                        balls = tokenizer.nextToken();
                    }

                    int totalBallsdone = (Integer.parseInt(overs) * 6) + Integer.parseInt(balls);
                    int totalBallsInThisSession = Integer.parseInt(sessionOverValue) * 6;

                    int ballsLeftInSession = totalBallsInThisSession - totalBallsdone;
                    if (ballsLeftInSession > 0) {
                        sessBalls.setText(String.valueOf(ballsLeftInSession));
                    } else {
                        sessBalls.setText("00");
                    }

                } else {
                    sessBalls.setText("00");
                }
                // Matched as exact strings, so only "3.0", "6.0", "10.0", "15.0", "20.0", "30.0",
                // "40.0" and "50.0" load a new interstitial into mInterstitialAd. A bare "3" or
                // "10" does not.
                if (value.equals("3.0")) {
                    mInterstitialAd = new InterstitialAd(LineNew.this);
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest2);

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        boolean isConnected = isResumed;

                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (value.equals("6.0")) {
                    mInterstitialAd = new InterstitialAd(LineNew.this);
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest2);

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        boolean isConnected = isResumed;

                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (value.equals("10.0")) {
                    mInterstitialAd = new InterstitialAd(LineNew.this);
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest2);


                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        boolean isConnected = isResumed;

                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (value.equals("15.0")) {
                    mInterstitialAd = new InterstitialAd(LineNew.this);
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest2);


                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        boolean isConnected = isResumed;

                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (value.equals("20.0")) {
                    mInterstitialAd = new InterstitialAd(LineNew.this);
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest2);


                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        boolean isConnected = isResumed;

                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (value.equals("30.0")) {
                    mInterstitialAd = new InterstitialAd(LineNew.this);
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest2);


                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        boolean isConnected = isResumed;

                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (value.equals("40.0")) {
                    mInterstitialAd = new InterstitialAd(LineNew.this);
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest2);


                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        boolean isConnected = isResumed;

                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (value.equals("50.0")) {
                    mInterstitialAd = new InterstitialAd(LineNew.this);
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest2);


                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        boolean isConnected = isResumed;

                                    }
                                }, 2000);
                            }
                        }
                    });
                }

                // Runs on every over update except "0.0" while resumed. ballTemp, which mirrors
                // the previous first badge, is made visible and slid out. It is hidden again when
                // its animation ends, while ball6 slides in at the same time.
                if(isResumed && !value.equals("0.0")){
                    Animation animationMoveRight = AnimationUtils.loadAnimation(LineNew.this, R.anim.ball_moveout);
                    ballTemp.setVisibility(View.VISIBLE);
                    ballTemp.startAnimation(animationMoveRight);

                    animationMoveRight.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //Here, this will be called after animation end
                            ballTemp.setVisibility(View.GONE);
                        }
                    });

                    Animation animationMoveRightIn = AnimationUtils.loadAnimation(LineNew.this, R.anim.ball_movein);
                    ball6.startAnimation(animationMoveRightIn);

                }



            }

            // Writes the activity's crr TextView. The helper keeps the call site short, and the
            // call resolves to this helper even though the field shares its name.
            private void crr(String s) {
                crr.setText(s);
            }

            private void ballsRemain(String s) {
                ballsRemain.setText(s);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // Stores and shows the new target, then recomputes runs needed, required run rate and
        // balls left. The same formulas as the score and over listeners are used, with the
        // runsScored, oversBowled and totalOvers fields as last stored.
        listeners.add(database.getReference("aline").child("target"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                target = value;
                targetView.setText(": " + value);

                if (Integer.parseInt(target) > 0) {
                    int runsNeeded = Integer.parseInt(target) - Integer.parseInt(runsScored);
                    if (runsNeeded >= 0) {
                        runsRequiredToWin.setText(": " + String.valueOf(runsNeeded));
                    }
                } else {
                    runsRequiredToWin.setText(": 0");
                }

                //for rrr
                if (Integer.parseInt(target) > 0) {
                    StringTokenizer tokenizer = new StringTokenizer(oversBowled, ".");
                    String overs = tokenizer.nextToken();
                    String balls = "0";
                    if (tokenizer.hasMoreElements()) {
                        balls = tokenizer.nextToken();
                    }

                    int totalBallsdone = (Integer.parseInt(overs) * 6) + Integer.parseInt(balls);

                    StringTokenizer tokenizer2 = new StringTokenizer(totalOvers, ".");
                    String overs2 = tokenizer2.nextToken();
                    String balls2 = "0";
                    if (tokenizer2.hasMoreElements()) {
                        balls2 = tokenizer2.nextToken();
                    }

                    int totalBalls = (Integer.parseInt(overs2) * 6) + Integer.parseInt(balls2);

                    long ballsLeft = totalBalls - totalBallsdone;

                    double bL = (double) ballsLeft;
                    // Uses the stored runsScored, since this snapshot carries the target and not
                    // the score. Example: target 150, runs 100, 45 balls left gives ": 6.7".
                    double runsNeeded = Double.parseDouble(target) - Double.parseDouble(runsScored);

                    if (ballsLeft > 0) {
                        double rrr = (runsNeeded * 6) / bL;
                        if (rrr > 0) {
                            rrr(": " + String.format("%.1f", rrr));
                        } else {
                            rrr(": 0.0");

                        }
                    } else {
                        rrr(": 0.0");
                    }
                } else {

                    rrr(": 0.0");
                }

                // Same balls-left rule as the over listener. The text is only updated when overs
                // have been bowled and balls remain, so before the first ball it keeps whatever it
                // showed.
                if (Integer.parseInt(target) > 0) {
                    if (Double.parseDouble(oversBowled) > 0) {
                        Log.d("checking", oversBowled);
                        StringTokenizer tokenizer = new StringTokenizer(oversBowled, ".");

                        String overs = tokenizer.nextToken();
                        String balls = "0";
                        if (tokenizer.hasMoreElements()) {
                            balls = tokenizer.nextToken();
                        }

                        int totalBallsdone = (Integer.parseInt(overs) * 6) + Integer.parseInt(balls);

                        StringTokenizer tokenizer2 = new StringTokenizer(totalOvers, ".");
                        String overs2 = tokenizer2.nextToken();
                        String balls2 = "0";
                        if (tokenizer2.hasMoreElements()) {
                            balls2 = tokenizer2.nextToken();
                        }

                        int totalBalls = (Integer.parseInt(overs2) * 6) + Integer.parseInt(balls2);

                        long ballsLeft = totalBalls - totalBallsdone;

                        if (ballsLeft > 0) {
                            ballsRemain(": " + String.valueOf(ballsLeft));
                        }
                    }
                } else {

                    ballsRemain(": 0");
                }



            }

            private void ballsRemain(String s) {
                ballsRemain.setText(s);
            }

            private void rrr(String s) {
                rrr.setText(s);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // Only stored here. The value is applied the next time the score, over or target listener
        // recomputes, for example "20" becoming 120 balls in their balls-left arithmetic.
        listeners.add(database.getReference("aline").child("totalOvers"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                totalOvers = value;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("isLiveNow"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                // Exactly "true" shows the live badge. Any other string, including "True" or
                // "false", hides it.
                if(value.equals("true")){
                    isLiveNowLayout.setVisibility(View.VISIBLE);
                } else {
                    isLiveNowLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("whoIsPlaying"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                if(value.equals("")){
                    final Animation animationMoveOut = AnimationUtils.loadAnimation(LineNew.this, R.anim.move_out);
                    animationMoveOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //Here, this will be called after animation end
                            whoIsPlaying.setVisibility(View.GONE);
                        }
                    });
                } else {
                    final Animation animationMoveIn = AnimationUtils.loadAnimation(LineNew.this, R.anim.move);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // Stores the first rate for the spoken summary, which the rate2 listener composes.
        listeners.add(database.getReference("aline").child("rate1"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                marketRate1.setText(value);
                rate1Value = value;

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("rate2"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                rate2Value = value;
                marketRate2.setText(value);
                // Speaks after one second, reading rate1Value and rate2Value when the runnable
                // runs. A rate1 update that lands within that second is therefore included. Speech
                // needs a resumed screen and the "speechnew1" toggle.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        speechText = rate1Value + " " + rate2Value;
                        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LineNew.this);

                        if(isResumed && prefs.getBoolean("speechnew1",false))
                            speakText();
                    }
                }, 1000);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("fav"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                fav.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // Only shown and stored. Unlike session2, it feeds no calculation in this activity.
        listeners.add(database.getReference("aline").child("session1"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                session1Value = value;
                session1.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("session2"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                // The null guard matters here because session2Value goes straight into
                // Integer.parseInt. The value must also be a whole number such as "60", or parsing
                // throws.
                if (value == null) {
                    return;
                }
                session2Value = value;
                session2.setText(value);

                long runsNeededForSess2 = Integer.parseInt(session2Value)- Integer.parseInt(runsScored);
                if (runsNeededForSess2 > 0) {
                    sessRuns.setText(String.valueOf(runsNeededForSess2));
                } else {
                    sessRuns.setText("00");
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("sessionOver"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                sessionOverValue = value;
                // Shown as, for example, "6 Overs Session". The value must be a whole number of
                // overs, because it is parsed with Integer.parseInt right after.
                sessionOver.setText(value + " Overs Session");
                if (Integer.parseInt(sessionOverValue) > 0) {
                    StringTokenizer tokenizer = new StringTokenizer(oversBowled, ".");
                    String overs = tokenizer.nextToken();
                    String balls = "0";
                    if (tokenizer.hasMoreElements()) {
                        balls = tokenizer.nextToken();
                    }

                    int totalBallsdone = (Integer.parseInt(overs) * 6) + Integer.parseInt(balls);
                    int totalBallsInThisSession = Integer.parseInt(sessionOverValue) * 6;

                    int ballsLeftInSession = totalBallsInThisSession - totalBallsdone;
                    if (ballsLeftInSession > 0) {
                        sessBalls.setText(String.valueOf(ballsLeftInSession));
                    } else {
                        sessBalls.setText("00");
                    }

                } else {
                    sessBalls.setText("00");
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("comments"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                comments.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // The batsman and bowler listeners copy their node text straight into a view with no
        // further logic. A missing node yields null, which leaves that view empty.
        listeners.add(database.getReference("aline").child("batsman1Name"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                batsmanName1.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("batsman1RB"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                batsmanRb1.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("batsman14s"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                batsman4s1.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("batsman16s"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                batsman6s1.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("batsman1SR"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                batsmanSR.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("batsman2Name"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                batsmanName2.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("batsman2RB"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                batsmanRb2.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("batsman24s"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                batsman4s2.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("batsman26s"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                batsman6s2.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("batsman2SR"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                batsmanSr2.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("bowlerName"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                ballerName.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // The bowler's overs value is shown in the view bound to R.id.ballerzeros.
        listeners.add(database.getReference("aline").child("bowlerOver"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                ballerZeros.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("bowlerM"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                ballerM.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("bowlerR"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                ballerR.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("bowlerW"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                ballerW.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // The newest delivery also goes to ballTemp, so the badge the over listener slides out
        // shows the latest delivery with the same background style.
        listeners.add(database.getReference("aline").child("lastSixBalls").child("ball1"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                ball1.setText(value);
                ballTemp.setText(value);
                updateBallBackground(ball1, value);
                updateBallBackground(ballTemp, value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("lastSixBalls").child("ball2"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                ball2.setText(value);
                updateBallBackground(ball2, value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("lastSixBalls").child("ball3"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                ball3.setText(value);
                updateBallBackground(ball3, value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("lastSixBalls").child("ball4"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                ball4.setText(value);
                updateBallBackground(ball4, value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        listeners.add(database.getReference("aline").child("lastSixBalls").child("ball5"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                ball5.setText(value);
                updateBallBackground(ball5, value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // ball6 is the badge the over listener slides in, and its text and background come only
        // from this node.
        listeners.add(database.getReference("aline").child("lastSixBalls").child("ball6"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                ball6.setText(value);
                updateBallBackground(ball6, value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

        // Read from the database root, outside "aline". A value of exactly "false" finishes the
        // activity. onDestroy then removes the listeners and shuts down the speech engine.
        listeners.add(database.getReference("secondMatchAvailable"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                if(value.equals("false"))
                    finish();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e(logTag, "Failed to read app title value.", error.toException());
            }

        });

    }

    /**
     * Releases the speech engine and removes every scoreboard listener, so database callbacks stop
     * reaching this activity's views. The dialog listeners are separate and are removed by its OK
     * button.
     */
    @Override
    protected void onDestroy() {
        // Don't forget to shutdown tts!
        tts.shutdown();
        listeners.removeAll();
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called once the engine created in onCreate has initialised. On success it tries a Hindi
     * locale and falls back to US English when the engine reports missing data or no support for
     * it. On failure it only logs.
     */
    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {
            // Built from three-letter language and country codes. setLanguage reports whether the
            // engine can speak that locale, and that result chooses between keeping it and the
            // fallback.
            Locale locale = new Locale("hin", "IND");
            int result = tts.setLanguage(locale);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                locale = new Locale("en", "US");
                tts.setLanguage(locale);
                Log.e("TTS", "This Language is not supported");
            } else {
                boolean isSpeechEnabled = PreferenceManager.getDefaultSharedPreferences(LineNew.this).getBoolean("speechnew1", false);

            }


        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    /**
     * QUEUE_FLUSH drops any utterance still playing or queued, so a new over summary or rate
     * update cuts off the previous one instead of waiting behind it.
     */
    private void speakText() {
        int speech = tts.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Disconnects the database client while the screen is not visible. The listeners stay
     * registered, and changes made meanwhile arrive after goOnline in onResume. Clearing isResumed
     * makes pending runnables and ad callbacks skip their sounds, speech and ad displays.
     */
    @Override
    protected void onPause() {
        database.goOffline();
        isResumed = false;
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    /**
     * Reconnects the database and sets isResumed again, so updates from the resync play their
     * animations and sounds as usual.
     */
    @Override
    protected void onResume() {
        super.onResume();
        database.goOnline();
        isResumed = true;
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

}
