/*
 * Shows a live cricket match screen that mirrors values stored under the "aline" node of a
 * Firebase Realtime Database. onCreate binds the views, then attaches one ValueEventListener per
 * child. Each listener writes its value into a view, and several also store it in string fields
 * (score, wickets, overs, target, totalOvers, session values) that other listeners read back to
 * derive required runs, balls remaining, run rates and session gaps. The isActive flag, cleared in
 * onPause and set in onResume, gates ad showing, ball sounds, spoken rates and some animations.
 * Ball events play bundled mp3 assets, rate changes are spoken through TextToSpeech, and Google
 * and com.facebook.ads ads load alongside.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zallaza.cricket.R;
import com.zallaza.cricket.helpers.MyApplication;
import com.zallaza.cricket.helpers.Overs;
import com.zallaza.cricket.helpers.ValueListeners;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class LiveLine extends AppCompatActivity implements TextToSpeech.OnInitListener, SwipeRefreshLayout.OnRefreshListener {
    private String logTag = LiveLine.class.getSimpleName();

    /**
     * Volley loader from the application object, handed to both NetworkImageView flags whenever
     * their URL nodes change.
     */
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    ImageView bgImage, backButton;
    RelativeLayout infoCardLayout;
    View infoView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Starts true, so callbacks that arrive before the first onResume still act. onPause clears it
     * and onResume sets it again. The ad show calls, the message zoom, the over-change ball
     * animation, the ball sounds and the spoken rates all check it, so a paused screen still
     * updates its text but plays nothing.
     */
    boolean isActive = true;
    String currentMatchId = "match1";

    RelativeLayout lastBallsLayout;
    View greenView, whiteView, redView;

    com.google.android.gms.ads.InterstitialAd interstitialAd;
    NetworkImageView team1Flag, team2Flag;
    ImageView ballImage, disableSpeechButton;
    /**
     * ball1Text to ball6Text are the six last-ball cells, each fed by its own lastSixBalls child.
     * ballTempText is an overlay copy of ball1 that the over listener slides out when a new over
     * value arrives.
     */
    TextView ball1Text, ball2Text, ball3Text, ball4Text, ball5Text, ball6Text, ballTempText;
    TextView matchTitleText, playingTeamText, scoreText, oversText, crrText;
    TextView targetText, runsRequiredText, ballsRemainText, rrrText;
    TextView whoIsPlayingText, marketRate1Text, marketRate2Text, favText, messageBoxText;
    TextView sessionBallsText, sessionRunsText, session1Text, session2Text, sessionOverText, commentsText;
    TextView batsman1Name, batsman1Rb, batsman1Fours, batsman6s, batsmanSR;
    TextView bowlerName, bowlerOvers, bowlerMaidens, bowlerRuns, bowlerWickets;
    TextView batsman2Name, batsman2Rb, batsman2Fours, batsman2Sixes, batsman2SR;
    RelativeLayout isLiveNowLayout, messageBoxLayout;

    /**
     * Text for the TTS engine, rebuilt from rate1Value and rate2Value just before speakRates reads
     * it. Being static, it is shared by every LiveLine instance.
     */
    static String speechText="";

    /**
     * Static player reused for every ball sound, and replaced with a new instance by each
     * onCreate. The message handler resets it before loading each clip, so a new clip cuts off the
     * one still playing.
     */
    static MediaPlayer mediaPlayer;
    /**
     * Created in onCreate with this activity as its OnInitListener. onInit chooses the language
     * once the engine reports ready, and onDestroy shuts it down.
     */
    TextToSpeech tts;

    private LinearLayout nativeAdContainer;
    /**
     * The most recently requested native ad. loadNativeAd replaces it on each banner load, and the
     * native listener compares incoming ads against this field to ignore callbacks from older
     * requests.
     */
    private NativeAd nativeAd;
    private LinearLayout nativeAdView;


    private AdView adViewMatchDetail, adViewLargeScore;


//Firebase Realtime Database

    FirebaseDatabase database = FirebaseDatabase.getInstance(MyApplication.getInstance().getFirebaseApp());
    /**
     * Collects every database listener attached in onCreate, so onDestroy can hand them all to
     * removeAll in one call. The match-info dialog keeps its own separate instance.
     */
    private final ValueListeners listeners = new ValueListeners();

    /**
     * Latest raw values from the database, kept as strings and parsed on demand. The "0" and "0.0"
     * defaults let the derived figures be computed before the first snapshot for each node
     * arrives, whatever order the listeners fire in.
     */
    String team1Name = "", team2Name = "", score = "0", wickets = "0";
    String overs = "0.0", totalOvers = "0.0", target = "0";
    /**
     * session2Value and sessionOverValue feed the session runs and session balls countdowns.
     * rate1Value and rate2Value are joined into the spoken text.
     */
    String session1Value = "0", session2Value = "0", sessionOverValue = "0", rate1Value = "0", rate2Value = "0";
    String textColor = "#FFFFFF";


    /**
     * Builds the whole screen in one pass: ads, then the sound and speech objects, view lookups,
     * the speech toggle, and finally the database listeners. Firebase delivers their callbacks on
     * the main thread after onCreate returns, so every view field is already assigned when the
     * first snapshot is written into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_detail_new);
        // Keeps the display awake while this window is showing, so a viewer following the match
        // does not see the screen time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The banner is asked to load before its listener is attached. Loading is asynchronous, so
        // onAdLoaded still reaches the listener set just below.
        adViewMatchDetail = findViewById(R.id.adViewMatchDetail);
        AdRequest aRequest = new AdRequest.Builder().build();
        adViewMatchDetail.loadAd(aRequest);


        // Every onAdLoaded from the detail banner requests a fresh native ad through loadNativeAd.
        // A failed load only passes the error code to the superclass.
        adViewMatchDetail.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loadNativeAd();
            }
        });
        // Second banner, loaded once with a plain request and given no listener.
        adViewLargeScore = findViewById(R.id.adViewLargeLiveScore);
        AdRequest aRequest2 = new AdRequest.Builder().build();
        adViewLargeScore.loadAd(aRequest2);

        // Google interstitial kept in a field that the showAd, wicket-message and over-milestone
        // handlers later replace with fresh instances. Listener code everywhere reads whichever
        // instance the field holds when the callback runs.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        // set the ad unit ID
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Load ads into Interstitial Ads
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest2);

        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    if (interstitialAd.isLoaded()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isActive) {
                                }

                            }
                        }, 20000);

                    }
                }
            }
        });

        // A fresh MediaPlayer starts in the Idle state. After a clip has played it is no longer
        // Idle, which is why the message handler calls reset before each setDataSource; without
        // reset, setDataSource throws IllegalStateException.
        mediaPlayer = new MediaPlayer();

        // Engine creation is asynchronous. onInit on this activity is called later with the
        // result, and only then is the language chosen.
        tts = new TextToSpeech(this, this);
        bgImage = (ImageView) findViewById(R.id.imageviewbg);

        backButton = (ImageView) findViewById(R.id.backButton);
        infoCardLayout = (RelativeLayout) findViewById(R.id.infoCardLayout);
        infoView = findViewById(R.id.infoView);
        // Tapping the info strip opens the match-info dialog. The strip itself is shown or hidden
        // by the info/visible database listener.
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMatchInfo();

            }
        });
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefreshnews);
        lastBallsLayout = (RelativeLayout) findViewById(R.id.lastBallsRelativeLayout);
        greenView = (View) findViewById(R.id.greenView);
        whiteView = (View) findViewById(R.id.whiteView);
        redView = (View) findViewById(R.id.redView);

        // Finishing runs onPause and then onDestroy, which hands the database listeners to
        // removeAll and shuts down the speech engine.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveLine.this.finish();
            }
        });

        disableSpeechButton=(ImageView)findViewById(R.id.disablespeecbutton);

        // Default preferences, read once here to pick the initial icon. The same final instance is
        // captured by the message and rate listeners, which read speechnew1 again at event time.
        final SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(LiveLine.this);
        // speechnew1 defaults to false, so sounds and speech stay off and the mute icon shows
        // until the user first taps the button.
        boolean newSpeech = SP.getBoolean("speechnew1", false);
        if (newSpeech) {
            disableSpeechButton.setImageDrawable(getResources().getDrawable(R.drawable.volumenew));
        } else {

            disableSpeechButton.setImageDrawable(getResources().getDrawable(R.drawable.mute));
        }

        // Flips speechnew1 and swaps the icon to match: volumenew means sounds are on, mute means
        // off.
        disableSpeechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences speechSP = PreferenceManager.getDefaultSharedPreferences(LiveLine.this);

                if (speechSP.getBoolean("speechnew1", false)) {
                    disableSpeechButton.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                    // The in-memory preference changes immediately, and commit also writes it to
                    // disk before returning, so the very next message or rate event already
                    // follows the new setting.
                    speechSP.edit().putBoolean("speechnew1", false).commit();

                } else {

                    disableSpeechButton.setImageDrawable(getResources().getDrawable(R.drawable.volumenew));
                    speechSP.edit().putBoolean("speechnew1", true).commit();

                }

            }
        });

        ballImage = (ImageView) findViewById(R.id.ballImage);

        team1Flag = (NetworkImageView) findViewById(R.id.team1Flag);
        team2Flag = (NetworkImageView) findViewById(R.id.team2Flag);

        ball1Text = (TextView) findViewById(R.id.ball1);
        ball2Text = (TextView) findViewById(R.id.ball2);
        ball3Text = (TextView) findViewById(R.id.ball3);
        ball4Text = (TextView) findViewById(R.id.ball4);
        ball5Text = (TextView) findViewById(R.id.ball5);
        ball6Text = (TextView) findViewById(R.id.ball6);
        ballTempText = (TextView) findViewById(R.id.balltemp);

        matchTitleText = (TextView) findViewById(R.id.matchTitle);
        playingTeamText = (TextView) findViewById(R.id.playingTeam);
        scoreText = (TextView) findViewById(R.id.score);
        oversText = (TextView) findViewById(R.id.overs);
        crrText = (TextView) findViewById(R.id.crr);
        targetText = (TextView) findViewById(R.id.target);
        runsRequiredText = (TextView) findViewById(R.id.runsRequiredtowin);
        ballsRemainText = (TextView) findViewById(R.id.ballsRemain);
        rrrText = (TextView) findViewById(R.id.rrr);

        messageBoxLayout = (RelativeLayout) findViewById(R.id.messageBoxLayout);
        isLiveNowLayout = (RelativeLayout) findViewById(R.id.isLiveNowLayout);

        whoIsPlayingText = (TextView) findViewById(R.id.whoIsPlaying);
        messageBoxText = (TextView) findViewById(R.id.messageBox);
        marketRate1Text = (TextView) findViewById(R.id.marketRate1);
        marketRate2Text = (TextView) findViewById(R.id.marketRate2);
        favText = (TextView) findViewById(R.id.fav);
        session1Text = (TextView) findViewById(R.id.session1);
        session2Text = (TextView) findViewById(R.id.session2);
        sessionOverText = (TextView) findViewById(R.id.sessionOver);
        commentsText = (TextView) findViewById(R.id.comments);

        sessionRunsText = (TextView) findViewById(R.id.sessruns);
        sessionBallsText = (TextView) findViewById(R.id.sessballs);

        batsman1Name = (TextView) findViewById(R.id.batsmanname1);
        batsman1Rb = (TextView) findViewById(R.id.batsmanRb);
        batsman1Fours = (TextView) findViewById(R.id.batsman4s);
        batsman6s = (TextView) findViewById(R.id.batsman6s);
        batsmanSR = (TextView) findViewById(R.id.batsmanSR);

        batsman2Name = (TextView) findViewById(R.id.batsmanname2);
        batsman2Rb = (TextView) findViewById(R.id.batsmanrb2);
        batsman2Fours = (TextView) findViewById(R.id.batsman4s2);
        batsman2Sixes = (TextView) findViewById(R.id.batsman6s2);
        batsman2SR = (TextView) findViewById(R.id.batsmansr2);

        bowlerOvers = (TextView) findViewById(R.id.ballerzeros);
        bowlerMaidens = (TextView) findViewById(R.id.ballerm);
        bowlerRuns = (TextView) findViewById(R.id.ballerR);
        bowlerWickets = (TextView) findViewById(R.id.ballerW);
        bowlerName = (TextView) findViewById(R.id.ballername);

        // When showFANInterstitial is "true", a new com.facebook.ads interstitial is built and
        // loaded, then shown as soon as it loads if the screen is in the foreground. The listener
        // fires once on attach with the current value and again on every change, so each time the
        // node becomes "true" another ad is requested.
        listeners.add(database.getReference("aline").child("showFANInterstitial"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Every listener in this class logs the raw snapshot value at error level before
                // handling it.
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                if (value.equals("true")) {

                    final InterstitialAd fanInterstitialAd = new InterstitialAd(LiveLine.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");


                    fanInterstitialAd.loadAd();
                    fanInterstitialAd.setAdListener(new InterstitialAdListener() {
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
                            // An ad that finishes loading while the screen is paused is not shown.
                            // Only the local fanInterstitialAd refers to it, so it is not kept for
                            // a later resume.
                            if (isActive) {
                                fanInterstitialAd.show();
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

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Each onCancelled in this class only logs. A Firebase listener that is cancelled
                // receives no further events, so its view keeps the last value it showed.
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // A showAd value of "true" requests a new Google interstitial and shows it one second
        // after it loads, provided the screen is still active at that moment. Any other value, or
        // a missing node, does nothing.
        listeners.add(database.getReference("aline").child("showAd"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String value = snapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                if (value.equals("true")) {

                    // Replaces the shared field, so the wicket and over-milestone handlers and
                    // this one all work on whichever instance was created last.
                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(LiveLine.this);

                    // set the ad unit ID
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                    // Load ads into Interstitial Ads
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                if (interstitialAd.isLoaded()) {
                                    // The delayed runnable reads the interstitialAd field when it
                                    // runs, not when it was posted. If another handler replaces
                                    // the field within that second, show is called on the newer
                                    // instance.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isActive) {
                                                interstitialAd.show();
                                            }
                                        }
                                    }, 1000);
                                }

                            }
                        }
                    });

                }
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // info/visible controls the info strip. "true" makes the card and its tap target visible
        // and slides the card in with R.anim.move. Any other value slides the card out and hides
        // both views only once the animation ends. A missing node changes nothing.
        listeners.add(database.getReference("aline").child("info").child("visible"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String visible = snapshot.getValue(String.class);
                if (visible == null) {
                    return;
                }
                if (visible.equals("true")) {
                    Animation move_inAnimation = AnimationUtils.loadAnimation(LiveLine.this, R.anim.move);
                    infoCardLayout.setVisibility(View.VISIBLE);
                    infoView.setVisibility(View.VISIBLE);
                    infoCardLayout.startAnimation(move_inAnimation);

                } else {
                    // The end listener is attached right after startAnimation. The animation does
                    // not begin until the next frame, so onAnimationEnd still fires, and the card
                    // stays visible while it slides out.
                    Animation move_outAnimation = AnimationUtils.loadAnimation(LiveLine.this, R.anim.move_out);
                    infoCardLayout.startAnimation(move_outAnimation);
                    move_outAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            infoCardLayout.setVisibility(View.GONE);
                            infoView.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Passes the URL straight to the flag view with the shared loader. A changed URL makes
        // NetworkImageView fetch and show the new image.
        listeners.add(database.getReference("aline").child("team1Image"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String team1ImageUrl = snapshot.getValue(String.class);
                team1Flag.setImageUrl(team1ImageUrl, imageLoader);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // Same handling as the team1 flag, for the team2Image node.
        listeners.add(database.getReference("aline").child("team2Image"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String team2ImageUrl = snapshot.getValue(String.class);
                team2Flag.setImageUrl(team2ImageUrl, imageLoader);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // messageBox carries the latest ball event. The text is displayed, optionally zoomed, and
        // sized by length. A message mentioning out or wicket triggers a new interstitial load.
        // When speech is on and the screen is active, the text is also mapped to a bundled sound
        // clip.
        listeners.add(database.getReference("aline").child("messageBox"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                final String message = snapshot.getValue(String.class);
                // A missing node leaves the previous message on screen and skips the animation,
                // the ad and the sound.
                if (message == null) {
                    return;
                }
                messageBoxText.setText(message);


                if (isActive) {
                    // score must parse with Integer.parseInt here, because this check runs for
                    // every message while active. With the default "0", messages that arrive
                    // before any run is scored appear without the zoom.
                    if (Integer.parseInt(score) > 0) {


                        Animation zoom_outAnimation = AnimationUtils.loadAnimation(LiveLine.this, R.anim.zoom_out_big);
                        messageBoxText.startAnimation(zoom_outAnimation);
                    }
                }
                // Short texts get the larger size. For example, "Ball Hawa Me" has 12 characters
                // and is drawn at 22, while a 20-character line is drawn at 16. setTextSize(float)
                // takes scaled pixels.
                if (message.length() < 15) {
                    messageBoxText.setTextSize(22);
                } else {
                    messageBoxText.setTextSize(16);
                }
                final Animation animationzoomin = AnimationUtils.loadAnimation(LiveLine.this, R.anim.zoom_in);
                final Animation animationzoomout = AnimationUtils.loadAnimation(LiveLine.this, R.anim.zoom_out);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);


                // The match is case-insensitive and substring based, so "Run Out", "OUT" and
                // "Wicket!" all qualify. Each qualifying message loads a new interstitial into the
                // shared field.
                if (message.toLowerCase().contains("out") || message.toLowerCase().contains("wicket")) {
                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(LiveLine.this);

                    // set the ad unit ID
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                    // Load ads into Interstitial Ads
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isActive) {
                                        }

                                    }
                                }, 3000);

                            }
                        }
                    });
                }
                // Clips play only in the foreground and only when speechnew1 is on. The preference
                // is read from the captured instance on every message.
                if (isActive) {
                    if (SP.getBoolean("speechnew1", false)) {
                        try {
                            // Branches are tested top to bottom, and the first match wins. "Ball",
                            // "1" and "2" ignore case. "3" to "6", "4-4-4", "6-6-6", "Four",
                            // "Six", "Wide", "No Ball", "Third Umpire" and "0" must match exactly.
                            // The later out, wicket and 3rd tests look for substrings. A message
                            // that matches no branch plays nothing.
                            if (message.equalsIgnoreCase("Ball")) {
                                // Every clip follows the same sequence. reset returns the player
                                // to Idle, setDataSource points it at the asset's byte range,
                                // prepare loads synchronously on this thread, and start plays.
                                // Calling setDataSource without the reset after a previous clip
                                // would throw IllegalStateException.
                                mediaPlayer.reset();
                                // openFd returns a descriptor for the packaged file that holds the
                                // asset, plus the asset's start offset and length within it. That
                                // is why all three values are passed to setDataSource.
                                AssetFileDescriptor afd = getAssets().openFd("ball.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                // MediaPlayer does not need the caller's descriptor once
                                // setDataSource returns, so closing it here, before prepare, does
                                // not affect playback.
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equalsIgnoreCase("1")) {

                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("single.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equalsIgnoreCase("2")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("double.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();


                            } else if (message.equals("3")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("triple.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("4-4-4")) {
                                // The repeated form "4-4-4", the plain "4" and the word "Four" all
                                // select the same four.mp3 clip.
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("four.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();

                            } else if (message.equals("4")) {

                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("four.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("Four")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("four.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("5")) {

                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("five.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("6-6-6")) {
                                // In the same way, "6-6-6", "6" and "Six" share six.mp3.
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("six.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();

                            } else if (message.equals("6")) {

                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("six.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("Six")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("six.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();

                            } else if (message.equals("Wide")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("wide.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.toLowerCase().contains("out")) {
                                // From here on the tests look for substrings of the lower-cased
                                // message, so any message containing the letters out, such as "Run
                                // out" or "bowled OUT", plays the wicket clip. This test comes
                                // before the wicket and 3rd tests, so "3rd umpire: out" plays
                                // wicket.mp3.
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("wicket.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.toLowerCase().contains("wicket")) {
                                // Reached only when "out" is absent. Any case of wicket, such as
                                // "WICKET" or "Wicket down", selects wicket.mp3.
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("wicket.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("Wicket")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("wicket.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();

                            } else if (message.equals("No Ball")) {
                                // The text must match exactly, including case, so "no ball" in
                                // lower case matches no branch and plays nothing.
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("noball.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("Ball Hawa Me")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("ballhawame.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("0")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("zero.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("Third Umpire")) {
                                // The exact phrase "Third Umpire" is checked first. The substring
                                // test after it also catches forms such as "3rd umpire" or
                                // "Referred to 3rd", in any case.
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("thirdumpire.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.toLowerCase().contains("3rd")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor afd = getAssets().openFd("thirdumpire.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            }


                        } catch (IllegalArgumentException e) {
                            // A missing asset surfaces as IOException from openFd, and a player in
                            // the wrong state as IllegalStateException. All three are only
                            // printed, so one failed clip does not stop later messages from
                            // updating the screen.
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
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Stores the name in team1Name and rebuilds the title from both names. Whichever of team1
        // and team2 arrives second completes the "A VS B" title; until then the other side is the
        // empty default. A missing node stores null, which string concatenation prints as "null".
        listeners.add(database.getReference("aline").child("team1"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String team1 = snapshot.getValue(String.class);
                team1Name = team1;
                matchTitleText.setText(team1Name + " VS " + team2Name);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });
        // Mirror of the team1 listener, for the second name.
        listeners.add(database.getReference("aline").child("team2"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String team2 = snapshot.getValue(String.class);
                team2Name = team2;
                matchTitleText.setText(team1Name + " VS " + team2Name);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        listeners.add(database.getReference("aline").child("playingTeam"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String playingTeam = snapshot.getValue(String.class);
                playingTeamText.setText(playingTeam);
                // ORs the underline flag into the existing paint flags, so other flags survive and
                // repeating it on every update changes nothing further.
                playingTeamText.setPaintFlags(playingTeamText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // score is the shared batting total. It updates the score line, then recomputes required
        // runs, the required run rate and session runs from the current target, overs, totalOvers
        // and session2Value fields.
        listeners.add(database.getReference("aline").child("score"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String scoreString = snapshot.getValue(String.class);
                // A missing node keeps the old score and skips every derived figure.
                if (scoreString == null) {
                    return;
                }
                score = scoreString;
                scoreText.setText(": " + score + "/" + wickets);

                // target, score and session2Value must all be integer strings here. A target of
                // "0", the default before a chase is set, puts 0 in the required-runs box.
                // Example: target 160 and score 98 show 62. Once score passes target the
                // difference is negative, and the box keeps its last value.
                if (Integer.parseInt(target) > 0) {

                    int reqRuns = Integer.parseInt(target) - Integer.parseInt(score);

                    if (reqRuns >= 0)
                        runsRequiredText.setText(String.valueOf(reqRuns));

                } else {
                    runsRequiredText.setText("0");
                }
                if (Integer.parseInt(target) > 0) {

                    // overs is split on the dot into whole overs and balls, so "12.3" means 12
                    // overs and 3 balls. A value without a dot, such as "12", counts as 12.0. An
                    // empty string has no first token and makes nextToken throw.
                    StringTokenizer tokens = new StringTokenizer(overs, ".");
                    String firstOver = tokens.nextToken();
                    String lastOvers = "0";
                    if (tokens.hasMoreElements()) {
                        lastOvers = tokens.nextToken();
                    }
                    // Counts balls bowled: "12.3" gives 12 × 6 + 3 = 75.
                    long ballsFaced = Integer.parseInt(firstOver) * 6 + Integer.parseInt(lastOvers);


                    StringTokenizer tokens1 = new StringTokenizer(totalOvers, ".");
                    String totalfirstOver = tokens1.nextToken();
                    String totallastOvers = "0";
                    if (tokens1.hasMoreElements()) {
                        totallastOvers = tokens1.nextToken();
                    }

                    // Same conversion for the innings length. For example, totalOvers "20.0" is
                    // 120 balls, leaving 120 − 75 = 45. With the default "0.0" the result is
                    // negative, and the rate shows 0.
                    long ballsRemain = Integer.parseInt(totalfirstOver) * 6 + Integer.parseInt(totallastOvers) - ballsFaced;

                    double reqRuns = Double.parseDouble(target) - Double.parseDouble(score);
                    if (ballsRemain > 0) {
                        // Runs needed per six balls: 62 runs from 45 balls gives 62 × 6 / 45 ≈
                        // 8.27. A requirement at or below zero, meaning the target is reached,
                        // shows 0.
                        double rrr = (reqRuns * 6) / (ballsRemain);

                        // %.2f follows the device's default locale, so some devices show a comma
                        // as the decimal separator.
                        if (rrr > 0)
                            rrrText.setText(String.valueOf(String.format("%.2f", rrr)));
                        else
                            rrrText.setText("0");

                    } else {
                        rrrText.setText("0");
                    }
                }

                // Session runs still needed are session2Value minus score. Example: session2 80
                // with score 65 shows 15. Reaching or passing the line shows "00".
                long sessionRemaingRuns = Integer.parseInt(session2Value) - Integer.parseInt(score);
                if (sessionRemaingRuns > 0) {
                    sessionRunsText.setText(String.valueOf(sessionRemaingRuns));
                } else {
                    sessionRunsText.setText("00");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // wickets is only displayed, never parsed, so any text is accepted. Later score updates
        // reuse it in the "score/wickets" line.
        listeners.add(database.getReference("aline").child("wicket"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String wicketString = snapshot.getValue(String.class);
                wickets = wicketString;
                scoreText.setText(": " + score + "/" + wickets);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // over is the current innings progress. It refreshes the overs text and current run rate,
        // recomputes balls remaining and session balls left, and loads an interstitial at fixed
        // over marks. In the foreground it also animates the last-ball strip.
        listeners.add(database.getReference("aline").child("over"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String oversString = snapshot.getValue(String.class);
                if (oversString == null) {
                    return;
                }

                // A value of exactly "0" leaves overs and its text unchanged. Everything below
                // that reads oversString still sees "0", while the calculations that read overs
                // use the previous value.
                if (!oversString.equals("0")) {
                    overs = oversString;
                    oversText.setText(": " + oversString);
                }
                // The run rate is runs divided by overs, where overs is the ball count divided by
                // six. If Overs.toBalls yields 45 for "7.3", a score of 52 gives 52 / 7.5 ≈ 6.93.
                // With a zero ball count, this double division gives Infinity or NaN instead of
                // throwing, and the check below keeps that value off screen.
                double crr = Double.parseDouble(score) / (Overs.toBalls(oversString) / 6.0);
                // oversString must parse as a double. "0" or "0.0" shows the fixed ": 0.0".
                if (Double.parseDouble(oversString) > 0)
                    crrText.setText(String.valueOf(": " + String.format("%.2f", crr)));
                else {
                    crrText.setText(": 0.0");
                }

                // Balls remaining is shown only during a chase (target above 0) and once overs is
                // positive; with 75 of 120 balls bowled it shows 45. A zero or negative result
                // leaves the previous number on screen. With no target it shows 0.
                if (Integer.parseInt(target) > 0) {

                    if (Double.parseDouble(overs) > 0) {
                        Log.d("checking", overs);
                        StringTokenizer tokens = new StringTokenizer(overs, ".");
                        String firstOver = tokens.nextToken();
                        String lastOvers = "0";
                        if (tokens.hasMoreElements()) {
                            lastOvers = tokens.nextToken();
                        }

                        long ballsFaced = Integer.parseInt(firstOver) * 6 + Integer.parseInt(lastOvers);


                        StringTokenizer tokens1 = new StringTokenizer(totalOvers, ".");
                        String totalfirstOver = tokens1.nextToken();
                        String totallastOvers = "0";
                        if (tokens1.hasMoreElements()) {
                            totallastOvers = tokens1.nextToken();
                        }

                        long ballsRemain = Integer.parseInt(totalfirstOver) * 6 + Integer.parseInt(totallastOvers) - ballsFaced;

                        if (ballsRemain > 0)
                            ballsRemainText.setText(String.valueOf(ballsRemain));
                    }


                } else {
                    ballsRemainText.setText("0");
                }


                // Session balls count down to the session's over mark. sessionOver "10" is 60
                // balls, so at overs "7.2" (44 balls) 16 remain. At or past the mark, or when the
                // mark is 0, the text shows "00". sessionOverValue must be an integer string.
                if (Integer.parseInt(sessionOverValue) > 0) {
                    StringTokenizer tokens = new StringTokenizer(overs, ".");
                    String firstOver = tokens.nextToken();
                    String lastOvers = "0";
                    if (tokens.hasMoreElements()) {
                        lastOvers = tokens.nextToken();
                    }
                    long ballsFaced = Integer.parseInt(firstOver) * 6 + Integer.parseInt(lastOvers);

                    int sessionOverBalls = Integer.parseInt(sessionOverValue) * 6;


                    // Both operands are whole ball counts, so the result is exact and can be
                    // negative once the mark is passed.
                    long sessionBallsRemaining = sessionOverBalls - ballsFaced;
                    if (sessionBallsRemaining > 0)
                        sessionBallsText.setText(String.valueOf(sessionBallsRemaining));

                    else
                        sessionBallsText.setText("00");
                } else {
                    sessionBallsText.setText("00");
                }


                // At the exact over strings "3.0", "6.0", "10.0", "15.0", "20.0", "30.0", "40.0"
                // and "50.0", a new Google interstitial is loaded into the shared field. The
                // comparison is textual, so "3" or "3.00" does not match.
                if ((oversString.equals("3.0"))) {


                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(LiveLine.this);

                    // set the ad unit ID
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                    // Load ads into Interstitial Ads
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isActive) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });

                }


                if (oversString.equals("6.0")) {


                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(LiveLine.this);

                    // set the ad unit ID
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                    // Load ads into Interstitial Ads
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (isActive) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });

                }


                if (oversString.equals("10.0")) {

                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(LiveLine.this);

                    // set the ad unit ID
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                    // Load ads into Interstitial Ads
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (isActive) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });

                }


                if (oversString.equals("15.0")) {

                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(LiveLine.this);

                    // set the ad unit ID
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                    // Load ads into Interstitial Ads
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (isActive) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });

                }


                if (oversString.equals("20.0")) {

                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(LiveLine.this);

                    // set the ad unit ID
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                    // Load ads into Interstitial Ads
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (isActive) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                }

                if (oversString.equals("30.0")) {

                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(LiveLine.this);

                    // set the ad unit ID
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                    // Load ads into Interstitial Ads
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (isActive) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                }


                if (oversString.equals("40.0")) {


                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(LiveLine.this);

                    // set the ad unit ID
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                    // Load ads into Interstitial Ads
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (isActive) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                }


                if (oversString.equals("50.0")) {

                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(LiveLine.this);

                    // set the ad unit ID
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                    // Load ads into Interstitial Ads
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (isActive) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                }


                // On every over update in the foreground, except the exact text "0.0", the
                // new-ball animation plays. ballTempText, the copy of ball1, moves out, and ball6
                // moves in.
                if (isActive) {
                    if (!oversString.equals("0.0")) {

                        Animation animationPopup = AnimationUtils.loadAnimation(LiveLine.this, R.anim.ball_moveout);
                        // Made visible just before its animation and hidden again in
                        // onAnimationEnd, so the copy appears only while it moves.
                        ballTempText.setVisibility(View.VISIBLE);
                        ballTempText.startAnimation(animationPopup);

                        animationPopup.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ballTempText.setVisibility(View.GONE);
                            }
                        });

                        Animation animationball6 = AnimationUtils.loadAnimation(LiveLine.this, R.anim.ball_movein);
                        ball6Text.startAnimation(animationball6);

                    }
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // target starts or changes a chase. It updates the target text, then recomputes required
        // runs, the required rate and balls remaining from the current score, overs and
        // totalOvers, using the same arithmetic as the score and over listeners.
        listeners.add(database.getReference("aline").child("target"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String targetMessage = snapshot.getValue(String.class);
                if (targetMessage == null) {
                    return;
                }
                // From here target must be an integer string, since every branch below parses it.
                target = targetMessage;
                targetText.setText(targetMessage);

                // Example: target 160 with score 98 shows 62. A negative difference leaves the
                // previous value, and a target of 0 shows 0.
                if (Integer.parseInt(target) > 0) {

                    int reqRuns = Integer.parseInt(target) - Integer.parseInt(score);

                    if (reqRuns >= 0)
                        runsRequiredText.setText("" + String.valueOf(reqRuns));

                } else {
                    runsRequiredText.setText("0");
                }


                // Here an unset or finished chase shows "0.0", where the score listener shows "0"
                // in the same cases.
                if (Integer.parseInt(target) > 0) {

                    StringTokenizer tokens = new StringTokenizer(overs, ".");
                    String firstOver = tokens.nextToken();
                    String lastOvers = "0";
                    if (tokens.hasMoreElements()) {
                        lastOvers = tokens.nextToken();
                    }
                    long ballsFaced = Integer.parseInt(firstOver) * 6 + Integer.parseInt(lastOvers);


                    StringTokenizer tokens1 = new StringTokenizer(totalOvers, ".");
                    String totalfirstOver = tokens1.nextToken();
                    String totallastOvers = "0";
                    if (tokens1.hasMoreElements()) {
                        totallastOvers = tokens1.nextToken();
                    }


                    long ballsRemain = Integer.parseInt(totalfirstOver) * 6 + Integer.parseInt(totallastOvers) - ballsFaced;


                    double reqRuns = Double.parseDouble(target) - Double.parseDouble(score);
                    if (ballsRemain > 0) {
                        double rrr = (reqRuns * 6) / (ballsRemain);
                        if (rrr > 0)
                            rrrText.setText(String.valueOf(String.format("%.2f", rrr)));
                        else
                            rrrText.setText("0.0");
                    } else {
                        rrrText.setText("0.0");
                    }
                } else {
                    rrrText.setText("0.0");
                }
                // Balls remaining needs a target and overs above zero. When the result is zero or
                // negative, or no ball has been bowled, the method returns and the text keeps its
                // last value. This is the last step, so the early returns skip nothing else.
                if (Integer.parseInt(target) > 0) {
                    if (Double.parseDouble(overs) > 0) {
                        Log.d("checking", overs);
                        StringTokenizer tokens = new StringTokenizer(overs, ".");
                        String firstOver = tokens.nextToken();
                        String lastOvers = "0";
                        if (tokens.hasMoreElements()) {
                            lastOvers = tokens.nextToken();
                        }

                        long ballsFaced = Integer.parseInt(firstOver) * 6 + Integer.parseInt(lastOvers);


                        StringTokenizer tokens1 = new StringTokenizer(totalOvers, ".");
                        String totalfirstOver = tokens1.nextToken();
                        String totallastOvers = "0";
                        if (tokens1.hasMoreElements()) {
                            totallastOvers = tokens1.nextToken();
                        }

                        long ballsRemain = Integer.parseInt(totalfirstOver) * 6 + Integer.parseInt(totallastOvers) - ballsFaced;

                        if (ballsRemain > 0)
                            ballsRemainText.setText(String.valueOf(ballsRemain));

                        else
                            return;

                    } else {
                        // No ball bowled yet: the balls-remaining text is left as it was.
                        return;
                    }

                } else {
                    ballsRemainText.setText("0");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // totalOvers is only stored, and nothing is recomputed here. A changed innings length
        // therefore reaches the required rate and balls remaining only at the next score, over or
        // target update.
        listeners.add(database.getReference("aline").child("totalOvers"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String totalOversValue = snapshot.getValue(String.class);
                if (totalOversValue == null) {
                    return;
                }

                totalOvers = totalOversValue;


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // isLiveNow controls the live badge, and a missing node leaves the badge as it was.
        listeners.add(database.getReference("aline").child("isLiveNow"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String isLive = snapshot.getValue(String.class);
                if (isLive == null) {
                    return;
                }
                // The comparison is exact and case-sensitive, so "True" or "yes" hides the badge.
                if (isLive.equals("true")) {
                    isLiveNowLayout.setVisibility(View.VISIBLE);
                } else {
                    isLiveNowLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // whoIsPlaying shows a banner text. An empty string slides it out and removes it from
        // layout when the slide ends; any other text makes it visible and slides it in. These
        // animations do not check isActive, so they also run while paused.
        listeners.add(database.getReference("aline").child("whoIsPlaying"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String watching = snapshot.getValue(String.class);
                if (watching == null) {
                    return;
                }
                whoIsPlayingText.setText(watching);
                // The comparison is exact, so a string holding only a space counts as text and
                // keeps the banner visible.
                if (watching.equals("")) {
                    final Animation move_outAnimation = AnimationUtils.loadAnimation(LiveLine.this, R.anim.move_out);
                    whoIsPlayingText.startAnimation(move_outAnimation);
                    move_outAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            whoIsPlayingText.setVisibility(View.GONE);

                        }
                    });


                } else {
                    final Animation move_inAnimation = AnimationUtils.loadAnimation(LiveLine.this, R.anim.move);
                    whoIsPlayingText.setVisibility(View.VISIBLE);
                    whoIsPlayingText.startAnimation(move_inAnimation);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // rate1 is shown and saved but not spoken here. It is read aloud only as part of the next
        // rate2 change.
        listeners.add(database.getReference("aline").child("rate1"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String marketStatus = snapshot.getValue(String.class);
                marketRate1Text.setText(marketStatus);
                rate1Value = marketStatus;


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // rate2 is shown and saved immediately. Any change to it is what triggers speech.
        listeners.add(database.getReference("aline").child("rate2"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String marketStatus2 = snapshot.getValue(String.class);
                rate2Value = marketStatus2;
                marketRate2Text.setText(marketStatus2);
                // After a one-second delay the two rates are joined with a space, so rate1 "45"
                // and rate2 "47" become "45 47". The result is spoken if the screen is active and
                // speech is on. The join happens when the task runs, so a rate1 change arriving
                // within that second is included.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        speechText = rate1Value + " " + rate2Value;
                        if (isActive) {
                            if (SP.getBoolean("speechnew1", false)) {
                                speakRates();
                            }
                        }
                    }
                }, 1000);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // fav, like comments and the batsman and bowler nodes below, is copied straight into its
        // view without parsing, so any text is accepted.
        listeners.add(database.getReference("aline").child("fav"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String favString = snapshot.getValue(String.class);
                favText.setText(favString);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // session1 is displayed and stored. Only session2 and sessionOver feed the countdowns.
        listeners.add(database.getReference("aline").child("session1"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String session1String = snapshot.getValue(String.class);
                session1Value = session1String;
                session1Text.setText(session1String);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // session2 is the session run line. Recomputing the runs still needed both here and in the
        // score listener keeps the countdown current, whichever of the two values changes last.
        listeners.add(database.getReference("aline").child("session2"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String session2String = snapshot.getValue(String.class);
                if (session2String == null) {
                    return;
                }
                session2Value = session2String;
                session2Text.setText(session2String);


                long sessionRemaingRuns = Integer.parseInt(session2Value) - Integer.parseInt(score);
                if (sessionRemaingRuns > 0) {
                    sessionRunsText.setText(String.valueOf(sessionRemaingRuns));
                } else {
                    sessionRunsText.setText("00");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // sessionOver is the over mark that ends the session. It must be an integer string, and
        // the ball countdown is recomputed here and in the over listener with the same arithmetic.
        listeners.add(database.getReference("aline").child("sessionOver"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String sessionOverString = snapshot.getValue(String.class);
                if (sessionOverString == null) {
                    return;
                }
                sessionOverValue = sessionOverString;
                sessionOverText.setText(sessionOverString);
                // Example: mark 20 is 120 balls, so at overs "15.4" (94 balls) 26 remain. A mark
                // of 0 or below shows "00".
                if (Integer.parseInt(sessionOverValue) > 0) {
                    StringTokenizer tokens = new StringTokenizer(overs, ".");
                    String firstOver = tokens.nextToken();
                    String lastOvers = "0";
                    if (tokens.hasMoreElements()) {
                        lastOvers = tokens.nextToken();
                    }
                    long ballsFaced = Integer.parseInt(firstOver) * 6 + Integer.parseInt(lastOvers);

                    int sessionOverBalls = Integer.parseInt(sessionOverValue) * 6;


                    long sessionBallsRemaining = sessionOverBalls - ballsFaced;
                    if (sessionBallsRemaining > 0)
                        sessionBallsText.setText(String.valueOf(sessionBallsRemaining));

                    else
                        sessionBallsText.setText("00");
                } else {
                    sessionBallsText.setText("00");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(database.getReference("aline").child("comments"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String commentsString = snapshot.getValue(String.class);
                commentsText.setText(commentsString);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // The two batsman rows and the bowler row are filled from separate nodes, one listener per
        // view, each copying its value unchanged.
        listeners.add(database.getReference("aline").child("batsman1Name"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String batsman1NameString = snapshot.getValue(String.class);
                batsman1Name.setText(batsman1NameString);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(database.getReference("aline").child("batsman1RB"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String batsman1RbString = snapshot.getValue(String.class);
                batsman1Rb.setText(batsman1RbString);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(database.getReference("aline").child("batsman14s"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String batsman1FoursString = snapshot.getValue(String.class);
                batsman1Fours.setText(batsman1FoursString);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(database.getReference("aline").child("batsman16s"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String batsman1Sixes = snapshot.getValue(String.class);
                batsman6s.setText(batsman1Sixes);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(database.getReference("aline").child("batsman1SR"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String batsmanStrikeRate = snapshot.getValue(String.class);
                batsmanSR.setText(batsmanStrikeRate);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(database.getReference("aline").child("batsman2Name"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String batsman2NameString = snapshot.getValue(String.class);
                batsman2Name.setText(batsman2NameString);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(database.getReference("aline").child("batsman2RB"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String batsman2RbString = snapshot.getValue(String.class);
                batsman2Rb.setText(batsman2RbString);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(database.getReference("aline").child("batsman24s"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String batsman2FoursString = snapshot.getValue(String.class);
                batsman2Fours.setText(batsman2FoursString);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(database.getReference("aline").child("batsman26s"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String batsman2SixesString = snapshot.getValue(String.class);
                batsman2Sixes.setText(batsman2SixesString);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(database.getReference("aline").child("batsman2SR"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String batsman2StrikeRate = snapshot.getValue(String.class);
                batsman2SR.setText(batsman2StrikeRate);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        listeners.add(database.getReference("aline").child("bowlerName"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String bowlerNameString = snapshot.getValue(String.class);
                bowlerName.setText(bowlerNameString);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(database.getReference("aline").child("bowlerOver"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String bowlerOversString = snapshot.getValue(String.class);
                bowlerOvers.setText(bowlerOversString);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(database.getReference("aline").child("bowlerM"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String bowlerMaidensString = snapshot.getValue(String.class);
                bowlerMaidens.setText(bowlerMaidensString);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        listeners.add(database.getReference("aline").child("bowlerR"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String bowlerRunsString = snapshot.getValue(String.class);
                bowlerRuns.setText(bowlerRunsString);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(database.getReference("aline").child("bowlerW"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String bowlerWicketsString = snapshot.getValue(String.class);
                bowlerWickets.setText(bowlerWicketsString);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // ball1 sets both its own cell and ballTempText, the copy that the over listener slides
        // out, and colours both by the same rule. A missing node returns before setBallBackground,
        // which cannot take null.
        listeners.add(database.getReference("aline").child("lastSixBalls").child("ball1"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String ball1 = snapshot.getValue(String.class);
                if (ball1 == null) {
                    return;
                }
                ball1Text.setText(ball1);
                ballTempText.setText(ball1);

                setBallBackground(ball1Text, ball1);
                setBallBackground(ballTempText, ball1);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // ball2 to ball6 each set and colour only their own cell. A missing node leaves the cell
        // unchanged.
        listeners.add(database.getReference("aline").child("lastSixBalls").child("ball2"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String ball2 = snapshot.getValue(String.class);
                if (ball2 == null) {
                    return;
                }
                ball2Text.setText(ball2);

                setBallBackground(ball2Text, ball2);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        listeners.add(database.getReference("aline").child("lastSixBalls").child("ball3"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String ball3 = snapshot.getValue(String.class);
                if (ball3 == null) {
                    return;
                }
                ball3Text.setText(ball3);
                setBallBackground(ball3Text, ball3);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        listeners.add(database.getReference("aline").child("lastSixBalls").child("ball4"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String ball4 = snapshot.getValue(String.class);
                if (ball4 == null) {
                    return;
                }
                ball4Text.setText(ball4);

                setBallBackground(ball4Text, ball4);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        listeners.add(database.getReference("aline").child("lastSixBalls").child("ball5"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String ball5 = snapshot.getValue(String.class);
                if (ball5 == null) {
                    return;
                }
                ball5Text.setText(ball5);

                setBallBackground(ball5Text, ball5);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        listeners.add(database.getReference("aline").child("lastSixBalls").child("ball6"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String ball6 = snapshot.getValue(String.class);
                if (ball6 == null) {
                    return;
                }
                ball6Text.setText(ball6);
                setBallBackground(ball6Text, ball6);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Read from the database root, not under aline. The exact value "false" closes this
        // screen; a missing node or any other value is ignored.
        listeners.add(database.getReference("secondMatchAvailable"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String secondMatchAvailable = snapshot.getValue(String.class);
                if (secondMatchAvailable == null) {
                    return;
                }
                // finish runs the normal teardown through onPause and onDestroy.
                if (secondMatchAvailable.equals("false")) {
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });
    }


    /**
     * Shuts down the speech engine, calls removeAll for the listeners added in onCreate, and
     * destroys the detail banner before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        // Don't forget to close the Tts engine whenever you're finished
        tts.shutdown();
        listeners.removeAll();
        if (adViewMatchDetail != null) {
            adViewMatchDetail.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs once the engine created in onCreate is ready. It tries Locale("hin", "IND") first. If
     * the engine reports missing data or an unsupported language, it switches to en-US and logs
     * the fallback. A failed initialisation is only logged.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            Locale locale = new Locale("hin", "IND");

            int result = tts.setLanguage(locale);
            // setLanguage reports failure through its return code rather than an exception. These
            // two codes mean the requested voice cannot be used.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                locale = new Locale("en", "US");
                tts.setLanguage(locale);
                Log.e("TTS", "This Language is not supported");
            } else {
                SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(LiveLine.this);
                boolean newSpeech = SP.getBoolean("speechnew1", false);


            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    /**
     * goOffline disconnects the FirebaseDatabase instance from the server while the listeners stay
     * attached; onResume reconnects it. getInstance returns one instance per FirebaseApp, so this
     * affects every user of that app's database. Clearing isActive stops the ads, sounds and
     * speech that late events could trigger.
     */
    @Override
    protected void onPause() {
        database.goOffline();
        isActive = false;
        if (adViewMatchDetail != null) {
            adViewMatchDetail.pause();
        }
        super.onPause();
    }

    /**
     * Reverse order of onPause: the superclass runs first, then the database reconnects, the flag
     * is set and the banner resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        database.goOnline();
        isActive = true;
        if (adViewMatchDetail != null) {
            adViewMatchDetail.resume();
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Colours one last-ball cell from its text. "1", "2" and "Nb" in any case get rounded_sky; "W"
     * in any case gets red_dot; "3", "4" and "6" get rounded_brown. Anything else, such as "0",
     * "5" or "Wd", gets rounded_balls. ballText must not be null.
     */
    public void setBallBackground(TextView ballTextView, String ballText) {

        Drawable drawable;
        if (ballText.equals("1") || ballText.equals("2")) {
            drawable = getResources().getDrawable(R.drawable.rounded_sky);
        } else if (ballText.equalsIgnoreCase("W")) {

            drawable = getResources().getDrawable(R.drawable.red_dot);
        } else if (ballText.equals("3") || ballText.equals("4") || ballText.equals("6")) {
            drawable = getResources().getDrawable(R.drawable.rounded_brown);
        } else if (ballText.equalsIgnoreCase("Nb")) {

            drawable = getResources().getDrawable(R.drawable.rounded_sky);
        } else {

            drawable = getResources().getDrawable(R.drawable.rounded_balls);
        }
        ballTextView.setBackground(drawable);
    }

    /**
     * Builds and shows a match-information dialog whose seven text fields are filled by their own
     * listeners on the info children. Each field starts with the layout's text and updates as its
     * first snapshot arrives.
     */
    public void showMatchInfo() {

        AlertDialog.Builder matchInfoDialog = new AlertDialog.Builder(this);

        final View matchInfoLayout = getLayoutInflater().inflate(R.layout.info, null);
        matchInfoDialog.setView(matchInfoLayout);

        // Non-cancelable, so neither the back key nor a tap outside dismisses it. The OK button is
        // the control here that closes it, and that is where dialogListeners is cleared.
        matchInfoDialog.setCancelable(false);


        final Button okButton = (Button) matchInfoLayout.findViewById(R.id.okbutton);
        final TextView matchInfo = (TextView) matchInfoLayout.findViewById(R.id.matchInfo);
        final TextView venue = (TextView) matchInfoLayout.findViewById(R.id.venue);
        final TextView date = (TextView) matchInfoLayout.findViewById(R.id.date);
        final TextView team1Text = (TextView) matchInfoLayout.findViewById(R.id.infoTeam1);
        final TextView team2Text = (TextView) matchInfoLayout.findViewById(R.id.infoTeam2);

        final TextView team1SquadText = (TextView) matchInfoLayout.findViewById(R.id.infoTeam1Squad);
        final TextView team2SquadText = (TextView) matchInfoLayout.findViewById(R.id.infoTeam2Squad);
        // Local to this call, so each time the dialog opens it gets a fresh set of listeners,
        // which are cleared when that dialog is closed with OK.
        final ValueListeners dialogListeners = new ValueListeners();


        dialogListeners.add(database.getReference("aline").child("info").child("matchInfo"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String matchInfoMessage = snapshot.getValue(String.class);
                matchInfo.setText(matchInfoMessage);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        dialogListeners.add(database.getReference("aline").child("info").child("date"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String matchDate = snapshot.getValue(String.class);
                date.setText(matchDate);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        dialogListeners.add(database.getReference("aline").child("info").child("venue"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String matchvenue = snapshot.getValue(String.class);
                venue.setText(matchvenue);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        dialogListeners.add(database.getReference("aline").child("info").child("team1"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String team1Value = snapshot.getValue(String.class);
                team1Text.setText(team1Value);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });
        dialogListeners.add(database.getReference("aline").child("info").child("team2"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String team2Value = snapshot.getValue(String.class);
                team2Text.setText(team2Value);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        dialogListeners.add(database.getReference("aline").child("info").child("team1Squad"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String team1SquadValue = snapshot.getValue(String.class);
                team1SquadText.setText(team1SquadValue);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });
        dialogListeners.add(database.getReference("aline").child("info").child("team2Squad"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e(logTag, "Message changed" + snapshot.getValue(String.class));
                String team2SquadValue = snapshot.getValue(String.class);
                team2SquadText.setText(team2SquadValue);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        final AlertDialog dialog = matchInfoDialog.create();
        dialog.show();
        // Dismisses first, then clears the seven listeners, so later changes to the info children
        // no longer update the closed dialog's views.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogListeners.removeAll();
            }
        });

    }

    /**
     * Speaks the current speechText with QUEUE_FLUSH, which drops anything still queued or being
     * spoken, so only the newest rates are heard.
     */
    private void speakRates() {

        tts.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Creates a new native ad on every call and stores it in nativeAd before loading. The identity
     * check in onAdLoaded uses this field to tell the current request from older ones.
     */
    private void loadNativeAd() {

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    // Ignores the callback when the field has since been cleared or replaced by a
                    // newer request.
                    return;
                }
                // Inflate Native Ad into Container
                if (nativeAd.isAdInvalidated()) {
                    // An invalidated ad is not rendered.
                    return;
                }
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


    /**
     * Renders one loaded native ad into native_ad_container, replacing whatever ad view was there,
     * and makes the title and call-to-action button clickable.
     */
    private void showNativeAd(NativeAd nativeAd) {
        // Clears any earlier view registration for this ad before it is registered again at the
        // end.
        nativeAd.unregisterView();

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false, so the container's layout params apply without adding
        // the view yet. removeAllViews then clears the previous ad before the new view is added.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(nativeAdView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        // The AdChoices icon is built for this ad and inserted at index 0 of its container, ahead
        // of any other children.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // When there is no call to action the button is INVISIBLE rather than GONE, so it keeps
        // its space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only these two views respond to clicks. The media view and icon are passed to
        // registerViewForInteraction as separate arguments.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
