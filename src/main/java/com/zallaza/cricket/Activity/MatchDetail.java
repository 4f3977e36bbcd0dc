/*
 * Shows a live cricket match screen. It fills its views from Firebase Realtime Database values and
 * from a scorecard web page that it scrapes on a timer. onCreate binds the views and hands about
 * twenty ValueEventListeners to a ValueListeners collection; onDestroy clears that collection with
 * removeAll. One group of listeners reads nodes under the per-match key taken from the "match"
 * intent extra, and another group reads top-level nodes of the live-score database. Along with
 * text updates, the listeners colour the recent-ball badges, play sound assets and load
 * interstitials. While the activity is resumed, a Timer posts a LiveScoreTask to the UI thread
 * every four seconds, which scrapes the URL last stored by the cbUrl listener. The isResumed flag,
 * set and cleared by onResume and onPause, gates delayed ad display and sound playback.
 */
package com.zallaza.cricket.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zallaza.cricket.R;
import com.zallaza.cricket.helpers.MyApplication;
import com.zallaza.cricket.helpers.ValueListeners;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MatchDetail extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * True between onResume and onPause. Delayed ad runnables and the messageBox sound block check
     * it, so nothing is shown or played while the screen is paused. It starts true so that
     * callbacks arriving before the first onResume are not blocked.
     */
    boolean isResumed = true;
    /**
     * Runs and wickets arrive from separate listeners, so each value is cached here as a string.
     * Each listener rebuilds the combined "runs - wickets" text from its own new value and the
     * other's last value. For example, runs 145 arriving before any wickets gives "145 - ", and a
     * later wickets value of 3 turns it into "145 - 3".
     */
    String team1Runs = "";
    String team1Wickets = "";
    String team1Detail = "";
    /**
     * Team two's copies of the same cache, combined the same way into team2Score.
     */
    String team2Runs = "";
    String team2Wickets = "";
    String team2Detail = "";
    ImageView backButton;
    TextToSpeech speech;
    /**
     * Written only by the cbUrl listener and read on each refresh tick. Until that listener
     * delivers a value it is empty. An empty or null URL makes the scrape throw, and
     * scrapeScorecard turns that into a null result, so the scorecard views keep their old text.
     */
    String commentaryUrl = "";
    String matchStatus = "";
    TextView batsmanOneName;
    TextView batsmanOneBalls;
    TextView batsmanOneFours;
    TextView batsmanOneSixes;
    TextView batsmanOneStrikeRate;
    TextView batsmanTwoName;
    TextView batsmanTwoBalls;
    TextView batsmanTwoFours;
    TextView batsmanTwoSixes;
    TextView batsmanTwoStrikeRate;
    TextView bowlerZeros;
    TextView bowlerMaidens;
    TextView bowlerRuns;
    TextView bowlerWickets;
    TextView bowlerName;
    static String emptyText = "";
    private AdView bannerAd;
    InterstitialAd interstitialAd;
    FirebaseDatabase liveScoreRef;
    FirebaseDatabase matchDataRef;
    FirebaseDatabase appRef;
    /**
     * Holds the database registrations made in onCreate so that onDestroy can drop them all with
     * one removeAll call.
     */
    private final ValueListeners listeners = new ValueListeners();
    /**
     * A non-null value means the refresh schedule is active. startRefreshTimer uses that as its
     * guard, and cancelRefreshTimer sets it back to null so that the next onResume can build a new
     * Timer.
     */
    private Timer refreshTimer;
    private Timer secondaryTimer;
    /**
     * Replaced in each onResume, because java.util.Timer refuses to schedule a TimerTask that has
     * already been scheduled once.
     */
    private TimerTask refreshTask;
    /**
     * Set by onResume and checked by onPause before cancelling. It guards against calling
     * cancelRefreshTimer with no timer.
     */
    boolean refreshTimerRunning;
    boolean secondaryTimerRunning;
    ImageView backgroundImage;
    NetworkImageView team1Flag;
    NetworkImageView team2Flag;
    /**
     * Obtained once at construction from the application singleton and shared by both flag views
     * for loading and caching images.
     */
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    TextView sessionRuns;
    TextView sessionBalls;
    TextView sessionLambi;
    TextView recentBall1;
    TextView recentBall2;
    TextView recentBall3;
    TextView recentBall4;
    TextView recentBall5;
    TextView recentBall6;
    TextView currentRunRate;
    TextView requiredRunRate;
    TextView runsNeeded;
    TextView ballsRemaining;
    TextView matchTitle;
    TextView team1Name;
    TextView team1Score;
    TextView team1Overs;
    TextView team2Name;
    TextView team2Score;
    TextView team2Overs;
    TextView whoIsPlaying;
    TextView messageBox;
    TextView marketRateOne;
    TextView marketRateTwo;
    TextView favouriteTeam;
    TextView sessionStatusOne;
    TextView sessionStatusTwo;
    TextView sessionOver;
    TextView comments;
    ImageView speechToggle;
    RelativeLayout liveNowLayout;
    private String logTag = MatchDetail.class.getSimpleName();

    String defaultScoreOne = "0";
    String defaultScoreTwo = "0";

    /**
     * Key of the per-match node that most match listeners read from. onCreate overwrites this
     * default with the "match" intent extra before any listener is registered.
     */
    String matchId = "match1";

    /**
     * Resolves the three database instances from URLs held by MyApplication. Because this runs in
     * the constructor, before onCreate, the application object must already be set up. The
     * separate getInstance calls throw away their results.
     */
    public MatchDetail() {
        MyApplication.getInstance();
        liveScoreRef = FirebaseDatabase.getInstance(MyApplication.getLiveScoreFirebase());

        MyApplication.getInstance();
        matchDataRef = FirebaseDatabase.getInstance(MyApplication.getMatchDataFirebase());

        MyApplication.getInstance();
        appRef = FirebaseDatabase.getInstance(MyApplication.getPrimaryFirebase());
    }

    /**
     * Schedules refreshTask, so onResume must assign that field first. Calling this again while a
     * timer exists does nothing, so the task is never scheduled twice. The first run comes after
     * 1000 ms and later runs follow every 4000 ms on the Timer's own thread. For example, a start
     * at t=0 gives ticks at 1 s, 5 s and 9 s.
     */
    public void startRefreshTimer() {

        if (refreshTimer != null) {
            return;
        }

        refreshTimer = new Timer();
        refreshTimer.scheduleAtFixedRate(refreshTask, 1000, 4000);


    }

    /**
     * Chooses a badge background from the ball text. "1", "2" and "Nb" (any case) get the sky
     * drawable, "W" (any case) gets red, and "3", "4" and "6" get brown. Anything else, such as
     * "0", "5", "Wd" or an empty entry, gets the default. The comparisons are exact, so " 4" with
     * a leading space, as a split of "1, 4" produces, falls to the default.
     */
    public void styleBallBackground(TextView ball, String ballOutcome) {
        Drawable myDrawable;
        if (ballOutcome.equals("1") || ballOutcome.equals("2")) {
            myDrawable = getResources().getDrawable(R.drawable.rounded_sky);
        } else if (ballOutcome.equalsIgnoreCase("W")) {
            myDrawable = getResources().getDrawable(R.drawable.red_dot);
        } else if (ballOutcome.equals("3") || ballOutcome.equals("4") || ballOutcome.equals("6")) {
            myDrawable = getResources().getDrawable(R.drawable.rounded_brown);
        } else if (ballOutcome.equalsIgnoreCase("Nb")) {
            myDrawable = getResources().getDrawable(R.drawable.rounded_sky);
        } else {
            myDrawable = getResources().getDrawable(R.drawable.rounded_balls);
        }

        ball.setBackground(myDrawable);
    }


    /**
     * Expects a live secondaryTimer. onPause only calls this when secondaryTimerRunning is set.
     */
    public void cancelSecondaryTimer() {
        secondaryTimer.cancel();
        secondaryTimer = null;
    }

    /**
     * Expects a live refreshTimer. cancel() stops any further runs, and clearing the field matters
     * because a cancelled java.util.Timer cannot schedule again. startRefreshTimer therefore has
     * to build a new one.
     */
    public void cancelRefreshTimer() {

        refreshTimer.cancel();
        refreshTimer = null;

    }

    /**
     * Performs the one-time setup: layout, ads, text-to-speech, view lookups, the speech toggle
     * and the database listeners. The listeners are registered only after all views are bound, so
     * their callbacks can write to any view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_details);
        AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH");
        Intent explicitIntent = getIntent();
        // Replaces the default key. The per-match listeners below read nodes under this value,
        // except the first, which uses a fixed key.
        matchId = explicitIntent.getStringExtra("match");

        bannerAd = (AdView) findViewById(R.id.adViewMatchDetail);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID").build();
        bannerAd.loadAd(adRequest);

        // Requests a first full-screen ad at startup. Later wicket and ball-count events replace
        // this field with new InterstitialAd instances, so this object is only referenced until
        // the first of those events.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequestFullScreen = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestFullScreen);
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    if (interstitialAd.isLoaded()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (isResumed) {
                                }
                            }
                        }, 8000);
                    }
                }
            }
        });

        // The activity is its own OnInitListener, so the engine calls onInit once it is ready.
        // onDestroy shuts the engine down.
        speech = new TextToSpeech(this, this);

        backgroundImage = (ImageView) findViewById(R.id.imageviewbg);
        backButton = (ImageView) findViewById(R.id.backButton);
        team1Flag = (NetworkImageView) findViewById(R.id.team1FlagLiveScore);
        team2Flag = (NetworkImageView) findViewById(R.id.team2FlagLiveScore);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        speechToggle = (ImageView) findViewById(R.id.disablespeecbutton);
        sessionRuns = (TextView) findViewById(R.id.sessruns);
        sessionBalls = (TextView) findViewById(R.id.sessballs);
        sessionLambi = (TextView) findViewById(R.id.sessionLambi);
        recentBall1 = (TextView) findViewById(R.id.ball1);
        recentBall2 = (TextView) findViewById(R.id.ball2);
        recentBall3 = (TextView) findViewById(R.id.ball3);
        recentBall4 = (TextView) findViewById(R.id.ball4);
        recentBall5 = (TextView) findViewById(R.id.ball5);
        recentBall6 = (TextView) findViewById(R.id.ball6);
        currentRunRate = (TextView) findViewById(R.id.crr);
        requiredRunRate = (TextView) findViewById(R.id.rr);
        runsNeeded = (TextView) findViewById(R.id.runsneed);
        ballsRemaining = (TextView) findViewById(R.id.ballsremain);

        matchTitle = (TextView) findViewById(R.id.matchTitle);
        team1Name = (TextView) findViewById(R.id.team1Name);
        team1Score = (TextView) findViewById(R.id.team1Score);
        team1Overs = (TextView) findViewById(R.id.team1Overs);
        team2Name = (TextView) findViewById(R.id.team2Name);
        team2Score = (TextView) findViewById(R.id.team2Score);
        team2Overs = (TextView) findViewById(R.id.team2Overs);

        liveNowLayout = (RelativeLayout) findViewById(R.id.isLiveNowLayout);

        whoIsPlaying = (TextView) findViewById(R.id.whoIsPlaying);
        messageBox = (TextView) findViewById(R.id.messageBox);
        marketRateOne = (TextView) findViewById(R.id.marketRate1);
        marketRateTwo = (TextView) findViewById(R.id.marketRate2);
        favouriteTeam = (TextView) findViewById(R.id.fav);
        sessionStatusOne = (TextView) findViewById(R.id.session1);
        sessionStatusTwo = (TextView) findViewById(R.id.session2);
        sessionOver = (TextView) findViewById(R.id.sessionOver);
        comments = (TextView) findViewById(R.id.comments);

        batsmanOneName = (TextView) findViewById(R.id.batsmanname1);
        batsmanOneBalls = (TextView) findViewById(R.id.batsmanRb);
        batsmanOneFours = (TextView) findViewById(R.id.batsman4s);
        batsmanOneSixes = (TextView) findViewById(R.id.batsman6s);
        batsmanOneStrikeRate = (TextView) findViewById(R.id.batsmanSR);
        batsmanTwoName = (TextView) findViewById(R.id.batsmanname2);
        batsmanTwoBalls = (TextView) findViewById(R.id.batsmanrb2);
        batsmanTwoFours = (TextView) findViewById(R.id.batsman4s2);
        batsmanTwoSixes = (TextView) findViewById(R.id.batsman6s2);
        batsmanTwoStrikeRate = (TextView) findViewById(R.id.batsmansr2);
        bowlerZeros = (TextView) findViewById(R.id.ballerzeros);
        bowlerMaidens = (TextView) findViewById(R.id.ballerm);
        bowlerRuns = (TextView) findViewById(R.id.ballerR);
        bowlerWickets = (TextView) findViewById(R.id.ballerW);
        bowlerName = (TextView) findViewById(R.id.ballername);

        // The "speechnew1" flag (default false) decides whether message sounds play. The final
        // reference is captured by the messageBox listener, which reads the flag again on each
        // change rather than caching it.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MatchDetail.this);

        // The icon shown at start reflects the stored setting: volume when enabled, mute
        // otherwise.
        if (prefs.getBoolean("speechnew1", false)) {
            speechToggle.setImageDrawable(getResources().getDrawable(R.drawable.volumenew));
        } else {
            speechToggle.setImageDrawable(getResources().getDrawable(R.drawable.mute));
        }

        // Flips the stored flag and the icon together. commit() writes synchronously, so the next
        // messageBox change already sees the new value.
        speechToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MatchDetail.this);
                if (prefs.getBoolean("speechnew1", false)) {
                    speechToggle.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                    prefs.edit().putBoolean("speechnew1", false).commit();
                } else {
                    speechToggle.setImageDrawable(getResources().getDrawable(R.drawable.volumenew));
                    prefs.edit().putBoolean("speechnew1", true).commit();
                }
            }
        });

        // Reads firstTeam/fullName under the fixed "match2" node rather than matchId, and only
        // logs the value.
        listeners.add(matchDataRef.getReference("match2").child("firstTeam").child("fullName"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                String message = dataSnapshot.getValue(String.class);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Market rate one for the current match. A missing node gives a null string, which
        // TextView shows as empty text.
        listeners.add(matchDataRef.getReference(matchId).child("market").child("marketRateOne"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "hasMatchStarted" + dataSnapshot.getValue(String.class));
                String marketRate = dataSnapshot.getValue(String.class);
                marketRateOne.setText(marketRate);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Market rate two, read from the same "market" child as rate one.
        listeners.add(matchDataRef.getReference(matchId).child("market").child("marketRateTwo"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "hasMatchStarted" + dataSnapshot.getValue(String.class));
                String marketRate = dataSnapshot.getValue(String.class);
                marketRateTwo.setText(marketRate);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // Name of the favoured team for this match, shown as delivered.
        listeners.add(matchDataRef.getReference(matchId).child("favouriteTeam"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "hasMatchStarted" + dataSnapshot.getValue(String.class));
                String favouriteTeamName = dataSnapshot.getValue(String.class);
                favouriteTeam.setText(favouriteTeamName);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // First session status line, read from the match's "session" child.
        listeners.add(matchDataRef.getReference(matchId).child("session").child("sessionStatusOne"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "hasMatchStarted" + dataSnapshot.getValue(String.class));
                String sessionStatus = dataSnapshot.getValue(String.class);
                sessionStatusOne.setText(sessionStatus);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Second session status line, read from the same "session" child.
        listeners.add(matchDataRef.getReference(matchId).child("session").child("sessionStatusTwo"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "hasMatchStarted" + dataSnapshot.getValue(String.class));
                String sessionStatus = dataSnapshot.getValue(String.class);
                sessionStatusTwo.setText(sessionStatus);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // Over the session figures refer to, shown as delivered.
        listeners.add(matchDataRef.getReference(matchId).child("session").child("sessionOver"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "hasMatchStarted" + dataSnapshot.getValue(String.class));
                String over = dataSnapshot.getValue(String.class);
                sessionOver.setText(over);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // The last six comma-separated entries are shown as the recent balls.
        listeners.add(matchDataRef.getReference(matchId).child("previousBall"), new ValueEventListener() {
            // The value is a comma-separated list, and a null value is ignored. Java's split drops
            // trailing empty entries, so "1,2,," yields two items. With fewer than six items, all
            // six badges keep their previous text and colour.
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "hasMatchStarted" + dataSnapshot.getValue(String.class));
                String previousBalls = dataSnapshot.getValue(String.class);
                if (previousBalls == null) {
                    return;
                }
                List<String> myList = new ArrayList<String>(Arrays.asList(previousBalls.split(",")));
                // Badges are filled from the end of the list. For "1,0,4,W,2,6,1" (seven items),
                // badges one to six get "0", "4", "W", "2", "6", "1", and the leading "1" is not
                // shown.
                if (myList.size() >= 6) {
                    recentBall6.setText(myList.get(myList.size() - 1));
                    styleBallBackground(recentBall6, myList.get(myList.size() - 1));

                    recentBall5.setText(myList.get(myList.size() - 2));
                    styleBallBackground(recentBall5, myList.get(myList.size() - 2));

                    recentBall4.setText(myList.get(myList.size() - 3));
                    styleBallBackground(recentBall4, myList.get(myList.size() - 3));

                    recentBall3.setText(myList.get(myList.size() - 4));
                    styleBallBackground(recentBall3, myList.get(myList.size() - 4));

                    recentBall2.setText(myList.get(myList.size() - 5));
                    styleBallBackground(recentBall2, myList.get(myList.size() - 5));

                    recentBall1.setText(myList.get(myList.size() - 6));
                    styleBallBackground(recentBall1, myList.get(myList.size() - 6));

                }


            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Drives the large event banner: text size, a zoom animation, a wicket ad and an optional
        // sound. A null value returns early, so none of these happen.
        listeners.add(liveScoreRef.getReference("messageBox"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                String message = dataSnapshot.getValue(String.class);
                if (message == null) {
                    return;
                }

                // The text size shrinks as the message grows. Over 35 characters gives 12, 26 to
                // 35 gives 16, 14 to 25 gives 18, and 13 or fewer gives 22. For example, "Ball
                // Hawa Me" (12 characters) is shown at size 22.
                if (message.length() > 35) {
                    messageBox.setTextSize(12);
                } else if (message.length() > 25) {
                    messageBox.setTextSize(16);
                } else if (message.length() > 13) {
                    messageBox.setTextSize(18);
                } else {
                    messageBox.setTextSize(22);
                }


                messageBox.setText(message);

                // The zoom-in starts at once, and 200 ms later the zoom-out replaces it on the
                // same view.
                Animation zoomInAnim, zoomOutAnim;
                zoomInAnim = AnimationUtils.loadAnimation(MatchDetail.this, R.anim.zoom_in);
                zoomOutAnim = AnimationUtils.loadAnimation(MatchDetail.this, R.anim.zoom_out);


                messageBox.startAnimation(zoomInAnim);
                Handler handler = new Handler();
                final Animation finalZoomOutAnim = zoomOutAnim;
                handler.postDelayed(new Runnable() {
                    public void run() {
                        messageBox.startAnimation(finalZoomOutAnim);
                    }
                }, 200);


                // Any casing of "Wicket" requests a new ad under the interstitial_full_screen_new
                // unit. The request replaces the shared interstitialAd field, and the ad is shown
                // 2 s after it loads, but only if the screen is still resumed at that moment.
                if (message.equalsIgnoreCase("Wicket")) {
                    interstitialAd = new InterstitialAd(MatchDetail.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen_new));
                    AdRequest adRequestFullScreWicket = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequestFullScreWicket);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (isResumed) {
                                            interstitialAd.show();
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                }

                // Plays the matching sound asset when speech is enabled.
                if (isResumed) {
                    // A player is created for each message, even when sound is off. The completion
                    // listener frees it after a sound finishes, and the check after the sound
                    // chain frees it when nothing started.
                    MediaPlayer player = new MediaPlayer();
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    // Each recognised message maps to one asset file. Only "Ball", "1" and "2"
                    // match case-insensitively; the rest must match exactly. For example, "wicket"
                    // still triggers the ad above but plays no sound here, because the wicket
                    // branch uses equals.
                    if (prefs.getBoolean("speechnew1", false)) {
                        try {
                            if (message.equalsIgnoreCase("Ball")) {
                                player.reset();
                                // openFd gives the file descriptor plus the asset's offset and
                                // length inside the package. The player needs all three to read
                                // just that asset, and the descriptor can be closed once
                                // setDataSource has returned.
                                AssetFileDescriptor descriptor = getAssets().openFd("ball.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                // prepare() blocks the UI thread until the short asset is ready,
                                // and start() begins playback right after.
                                player.prepare();
                                player.start();
                            } else if (message.equalsIgnoreCase("1")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("single.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equalsIgnoreCase("2")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("double.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("3")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("triple.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("4-4-4")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("four.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("4 - 4 - 4")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("four.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("4")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("four.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("Four")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("four.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("5")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("five.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("6-6-6")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("six.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("6 - 6 - 6")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("six.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("6")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("six.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("Six")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("six.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("Wide")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("wide.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("Wicket")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("wicket.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("No Ball")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("noball.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("Ball Hawa Me")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("ballhawame.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("0")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("zero.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            } else if (message.equals("Third Umpire")) {
                                player.reset();
                                AssetFileDescriptor descriptor = getAssets().openFd("thirdumpire.mp3");
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                player.prepare();
                                player.start();
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Handler soundHandler = new Handler();
                        soundHandler.postDelayed(new Runnable() {
                            public void run() {

                            }
                        }, 1500);
                    }
                    // This covers sound turned off, an unmatched message such as "Over", and a
                    // failed setup. In each case nothing is playing, so the player is freed here;
                    // a player that did start is freed by its completion listener instead.
                    if (!player.isPlaying()) {
                        player.release();
                    }
                }


            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Free-text commentary from the live-score database, shown as delivered.
        listeners.add(liveScoreRef.getReference("comments"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                String commentary = dataSnapshot.getValue(String.class);
                comments.setText(commentary);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Only the exact string "false" hides the live badge. Any other value, such as "true" or
        // "FALSE", shows it, and a null value leaves the visibility unchanged.
        listeners.add(liveScoreRef.getReference("isLiveNow"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                String liveNow = dataSnapshot.getValue(String.class);
                if (liveNow == null) {
                    return;
                }
                if (liveNow.equals("false")) {
                    liveNowLayout.setVisibility(View.GONE);
                } else {
                    liveNowLayout.setVisibility(View.VISIBLE);
                }
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // The flag URL goes to the NetworkImageView, which loads it through the shared Volley
        // image loader.
        listeners.add(liveScoreRef.getReference("team1Image"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                String teamFlag = dataSnapshot.getValue(String.class);
                team1Flag.setImageUrl(teamFlag, imageLoader);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // Team two's flag, loaded the same way as team one's.
        listeners.add(liveScoreRef.getReference("team2Image"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                String teamFlag = dataSnapshot.getValue(String.class);
                team2Flag.setImageUrl(teamFlag, imageLoader);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Only stores the URL. Nothing is scraped here; the next refresh tick reads the field and
        // uses the new address.
        listeners.add(liveScoreRef.getReference("cbUrl"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                String url = dataSnapshot.getValue(String.class);
                commentaryUrl = url;
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Session "lambi" figure, shown as delivered.
        listeners.add(liveScoreRef.getReference("lambi"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                String lambi = dataSnapshot.getValue(String.class);
                sessionLambi.setText(lambi);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Team one's display name, shown as delivered.
        listeners.add(liveScoreRef.getReference("team1Name"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                String t1name = dataSnapshot.getValue(String.class);
                team1Name.setText(t1name);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Team two's display name, shown as delivered.
        listeners.add(liveScoreRef.getReference("team2Name"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(String.class));
                String t2name = dataSnapshot.getValue(String.class);
                team2Name.setText(t2name);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // Read as an Integer. A null value, for example a missing node, leaves the cached text and
        // the view untouched.
        listeners.add(liveScoreRef.getReference("team1Runs"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(Integer.class));
                Integer runs = dataSnapshot.getValue(Integer.class);
                if (runs == null) {
                    return;
                }
                team1Runs = String.valueOf(runs);
                team1Score.setText(team1Runs + " - " + team1Wickets);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // Updates the wickets half of team one's score text, using the cached runs for the other
        // half.
        listeners.add(liveScoreRef.getReference("team1Wickets"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(Integer.class));
                Integer wickets = dataSnapshot.getValue(Integer.class);
                if (wickets == null) {
                    return;
                }
                team1Wickets = String.valueOf(wickets);
                team1Score.setText(team1Runs + " - " + team1Wickets);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Team two's runs, handled in the same way as team one's.
        listeners.add(liveScoreRef.getReference("team2Runs"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(Integer.class));
                Integer runs = dataSnapshot.getValue(Integer.class);
                if (runs == null) {
                    return;
                }
                team2Runs = String.valueOf(runs);
                team2Score.setText(team2Runs + " - " + team2Wickets);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // Team two's wickets, combined with the cached team two runs.
        listeners.add(liveScoreRef.getReference("team2Wickets"), new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(logTag, "Message changed" + dataSnapshot.getValue(Integer.class));
                Integer wickets = dataSnapshot.getValue(Integer.class);
                if (wickets == null) {
                    return;
                }
                team2Wickets = String.valueOf(wickets);
                team2Score.setText(team2Runs + " - " + team2Wickets);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });


        // An interstitial is loaded after 3, 6, 10 and 15 overs.
        listeners.add(liveScoreRef.getReference("team1Balls"), new ValueEventListener() {
            // A null ball count is ignored. The ad triggers below are exact equality checks, so a
            // count that jumps from 17 straight to 19 never triggers the three-over ad.
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer balls = dataSnapshot.getValue(Integer.class);
                if (balls == null) {
                    return;
                }

                // Each trigger builds a new InterstitialAd in the shared field, which replaces any
                // earlier one. The ad is shown 2 s after loading if the screen is still resumed.
                if (balls == 18) {
                    interstitialAd = new InterstitialAd(MatchDetail.this);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequestBall = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequestBall);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (isResumed) {
                                            interstitialAd.show();
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (balls == 36) {
                    interstitialAd = new InterstitialAd(MatchDetail.this);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequestBall = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequestBall);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (isResumed) {
                                            interstitialAd.show();
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (balls == 60) {
                    interstitialAd = new InterstitialAd(MatchDetail.this);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequestBall = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequestBall);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (isResumed) {
                                            interstitialAd.show();
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (balls == 90) {
                    interstitialAd = new InterstitialAd(MatchDetail.this);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequestBall = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequestBall);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (isResumed) {
                                            interstitialAd.show();
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                }
                // Converts the ball count into cricket overs notation. 47 balls gives 47/6 = 7 and
                // 47%6 = 5, shown as "7.5"; 36 gives "6.0" and 0 gives "0.0".
                int myOvers = balls / 6;
                int myRemainBalls = balls % 6;
                team1Overs.setText(myOvers + "." + myRemainBalls);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });

        listeners.add(liveScoreRef.getReference("team2Balls"), new ValueEventListener() {
            // Same null guard as team one's ball count.
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer balls = dataSnapshot.getValue(Integer.class);
                if (balls == null) {
                    return;
                }

                // Uses the same thresholds and ad flow as team one. Both innings write to the one
                // interstitialAd field, so a later trigger replaces an earlier ad.
                if (balls == 18) {
                    interstitialAd = new InterstitialAd(MatchDetail.this);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequestBall = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequestBall);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (isResumed) {
                                            interstitialAd.show();
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });

                } else if (balls == 36) {
                    interstitialAd = new InterstitialAd(MatchDetail.this);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequestBall = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequestBall);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (isResumed) {
                                            interstitialAd.show();
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (balls == 60) {
                    interstitialAd = new InterstitialAd(MatchDetail.this);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequestBall = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequestBall);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (isResumed) {
                                            interstitialAd.show();
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (balls == 90) {
                    interstitialAd = new InterstitialAd(MatchDetail.this);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequestBall = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequestBall);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (isResumed) {
                                            interstitialAd.show();
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                }
                // Same overs notation, written to team two's overs view.
                int myOvers = balls / 6;
                int myRemainBalls = balls % 6;
                team2Overs.setText(myOvers + "." + myRemainBalls);
            }

            public void onCancelled(DatabaseError databaseError) {
                Log.e(logTag, "Failed to read app title value.", databaseError.toException());
            }
        });
    }

    /**
     * Shuts down the speech engine and drops the database registrations, so callbacks stop
     * reaching this activity's views. The refresh timer was already stopped by onPause.
     */
    @Override
    protected void onDestroy() {
        speech.shutdown();
        listeners.removeAll();
        super.onDestroy();
    }

    /**
     * Called by the speech engine once, after construction. On success it tries to switch the
     * engine's language and logs when the language data is missing or unsupported. On failure it
     * only logs.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Locale locale = new Locale("hin", "IND");
            int result = speech.setLanguage(locale);

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MatchDetail.this);
                boolean isSpeech = prefs.getBoolean("speechnew1", false);
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * Called on leaving the screen. It disconnects the live-score database, stops the refresh
     * timer so no scrapes run while paused, clears isResumed so pending ad and sound callbacks do
     * nothing, and pauses the banner. The match-data and app databases are left connected.
     */
    @Override
    protected void onPause() {
        // Matched by goOnline in onResume, so the live-score listeners receive data again when the
        // screen returns.
        liveScoreRef.goOffline();
        if (refreshTimerRunning) {
            cancelRefreshTimer();
        }
        if (secondaryTimerRunning) {
            cancelSecondaryTimer();
        }

        isResumed = false;
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    /**
     * Called on each return to the screen. It reconnects two databases, builds a new refresh task,
     * starts the timer and sets isResumed. refreshTask has to be assigned before
     * startRefreshTimer, because that method schedules whatever the field holds.
     */
    @Override
    protected void onResume() {
        super.onResume();

        liveScoreRef.goOnline();
        appRef.goOnline();

        // Re-scrapes the scorecard page on the UI thread every few seconds.
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, and an AsyncTask must be started from
                // the main thread, so each tick hands the start to the UI thread. Each tick
                // creates a new task instance.
                MatchDetail.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The URL is read at tick time, so a cbUrl change takes effect on the next
                        // tick.
                        new LiveScoreTask().execute(new String[]{commentaryUrl});
                    }
                });
            }
        };

        startRefreshTimer();
        refreshTimerRunning = true;
        isResumed = true;
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Scrapes the scorecard in doInBackground and writes it to the views in onPostExecute. Its
     * fields carry the scraped text between the two steps, and because each tick makes a new
     * instance, runs never share values. The fields have the same names as the outer view fields,
     * which is why showScorecard writes through MatchDetail.this.
     */
    private class LiveScoreTask extends AsyncTask<Object, Void, Object> {

        String batsmanOneName;
        String batsmanOneBalls;
        String batsmanOneFours;
        String batsmanOneSixes;
        String batsmanOneStrikeRate;

        String batsmanTwoName;
        String batsmanTwoBalls;
        String batsmanTwoFours;
        String batsmanTwoSixes;
        String batsmanTwoStrikeRate;

        String bowlerName;
        String bowlerZeros;
        String bowlerMaidens;
        String bowlerRuns;
        String bowlerWickets;

        String matchSummary;


        /**
         * Fetches the page and reads cells 0 to 4 of three table rows. Rows 1 and 2 of the first
         * responsive table give the two batsmen, and row 1 in the second responsive div gives the
         * bowler. The fifth "list-content" div goes into matchSummary. Any failure returns null: a
         * network error, a bad URL, or a page too short for these indexes. For example, a page
         * with only one batting row makes get(2) throw, which leads to null.
         */
        protected String scrapeScorecard(String... myurl) {

            StringBuffer buffer = new StringBuffer();
            try {
                Log.d("JSwa", "Connecting to [" + myurl[0] + "]");
                Document doc = Jsoup.connect(myurl[0]).get();
                Log.d("JSwa", "Connected to [" + myurl[0] + "]");


                Elements crrElements = doc.select("span[class=crr]");
                Elements scorecardElements = doc.select("div[class=table-responsive]").select("table");
                // Row 0 is skipped; rows 1 and 2 of the combined row list are the two batting
                // lines.
                Elements battingOne = scorecardElements.select("tr").get(1).select("td");
                Elements battingTwo = scorecardElements.select("tr").get(2).select("td");
                // get(1) needs at least two responsive divs on the page, otherwise this line
                // throws and the scrape returns null.
                Elements bowlingElements = doc.select("div[class=table-responsive]").get(1).select("table").select("tr").get(1).select("td");
                Elements matchSummaryElements = doc.select("p[class=cb-com-ln cb-col cb-col-90]");

                batsmanOneName = battingOne.get(0).text().toString();
                batsmanOneBalls = battingOne.get(1).text().toString();
                batsmanOneFours = battingOne.get(2).text().toString();
                batsmanOneSixes = battingOne.get(3).text().toString();
                batsmanOneStrikeRate = battingOne.get(4).text().toString();

                batsmanTwoName = battingTwo.get(0).text().toString();
                batsmanTwoBalls = battingTwo.get(1).text().toString();
                batsmanTwoFours = battingTwo.get(2).text().toString();
                batsmanTwoSixes = battingTwo.get(3).text().toString();
                batsmanTwoStrikeRate = battingTwo.get(4).text().toString();

                bowlerName = bowlingElements.get(0).text().toString();
                bowlerZeros = bowlingElements.get(1).text().toString();
                bowlerMaidens = bowlingElements.get(2).text().toString();
                bowlerRuns = bowlingElements.get(3).text().toString();
                bowlerWickets = bowlingElements.get(4).text().toString();

                // Index 4 needs at least five such divs. Its text is kept in matchSummary.
                Elements testCommentary = doc.select("div[class=list-content]");
                Element matchCommentary = testCommentary.get(4);
                matchSummary = matchCommentary.text().toString();

            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            }


            // The buffer is never appended to, so success returns an empty string. Only null
            // versus non-null carries meaning for showScorecard.
            return buffer.toString();
        }

        /**
         * Runs on the main thread through onPostExecute. A null result returns before any view
         * changes. Otherwise the fifteen scraped strings are copied into the matching batsman and
         * bowler views.
         */
        protected void showScorecard(String result) {


            super.onPostExecute(result);
            if (result == null) {
                return;
            }

            MatchDetail.this.batsmanOneName.setText(batsmanOneName);
            MatchDetail.this.batsmanOneBalls.setText(batsmanOneBalls);
            MatchDetail.this.batsmanOneFours.setText(batsmanOneFours);
            MatchDetail.this.batsmanOneSixes.setText(batsmanOneSixes);
            MatchDetail.this.batsmanOneStrikeRate.setText(batsmanOneStrikeRate);
            MatchDetail.this.batsmanTwoName.setText(batsmanTwoName);
            MatchDetail.this.batsmanTwoBalls.setText(batsmanTwoBalls);
            MatchDetail.this.batsmanTwoFours.setText(batsmanTwoFours);
            MatchDetail.this.batsmanTwoSixes.setText(batsmanTwoSixes);
            MatchDetail.this.batsmanTwoStrikeRate.setText(batsmanTwoStrikeRate);
            MatchDetail.this.bowlerName.setText(bowlerName);
            MatchDetail.this.bowlerZeros.setText(bowlerZeros);
            MatchDetail.this.bowlerMaidens.setText(bowlerMaidens);
            MatchDetail.this.bowlerRuns.setText(bowlerRuns);
            MatchDetail.this.bowlerWickets.setText(bowlerWickets);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 1000);
        }

        /**
         * execute was given a String[] as its varargs array, and that same array arrives here, so
         * the cast to String[] succeeds.
         */
        @Override
        protected Object doInBackground(Object[] urls) {
            return scrapeScorecard((String[]) urls);
        }


        /**
         * Passes the result from scrapeScorecard on unchanged, including null, which showScorecard
         * checks for.
         */
        @Override
        protected void onPostExecute(Object result) {
            showScorecard((String) result);
        }
    }

}
