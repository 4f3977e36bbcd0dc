/*
 * Shows a live cricket score screen whose values stream from Firebase Realtime Database nodes,
 * nearly all under "aline". onCreate binds one ValueEventListener per node, and each copies its
 * value into a view. A handful of string fields hold runs, wickets, overs bowled, total overs,
 * target and session figures, and are shared by those listeners, so any of them can recompute
 * required rate, balls remaining and session gaps from the latest known values. Message-box
 * updates can play an asset sound and rate updates can speak through TextToSpeech, but only while
 * the activity is resumed and the "speechnew1" preference is on. onPause and onResume switch the
 * database connection and the isResumed flag that gates sounds, speech, interstitial display and
 * some animations.
 */
package com.zallaza.cricket.ActivitiesNew;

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
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The class implements TextToSpeech.OnInitListener so onCreate can pass this as the listener to
 * the TextToSpeech constructor, which then calls onInit once the engine is ready. All state lives
 * in instance fields that the many anonymous listeners read and write on the main thread.
 */
public class LiveLineActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, SwipeRefreshLayout.OnRefreshListener {

    ImageView backgroundImage;
    /**
     * Used as the log tag for every "Message changed" and failure entry written by the database
     * listeners below.
     */
    private String tag = LiveLineActivity.class.getSimpleName();

    /**
     * One shared loader handed to NetworkImageView.setImageUrl for both team flags, so both flag
     * images go through the same application-wide loader.
     */
    ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    View greenView, whiteView, redView;
    ImageView backButton;
    RelativeLayout infoCardLayout;
    View infoView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Starts true so that callbacks arriving between onCreate and the first onResume are treated
     * as visible. onPause sets it to false and onResume back to true. Sound playback, speech, the
     * zoom on the message box, the ball animation and the delayed interstitial shows all check it
     * at the moment they run, not when they were scheduled.
     */
    boolean isResumed = true;

    /**
     * A single shared field that is reassigned by the showAd listener, by wicket messages and by
     * over milestones. The anonymous AdListeners read it through the outer instance, not from a
     * captured copy. If a newer ad replaces it before a delayed runnable fires, isLoaded() and
     * show() act on the newer ad.
     */
    InterstitialAd interstitialAd;

    String matchId = "match1";
    /**
     * Every DatabaseReference in this class, including the ones the info dialog uses, comes from
     * this one instance. The goOffline and goOnline calls in onPause and onResume therefore affect
     * all of them together.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance(MyApplication.getInstance().getFirebaseApp());
    /**
     * Collects the registrations made in onCreate so that onDestroy can pass them all to removeAll
     * in one call. The info dialog keeps a separate ValueListeners so that closing it does not
     * touch these.
     */
    private final ValueListeners listeners = new ValueListeners();

    ImageView ballImage;
    NetworkImageView team1Flag, team2Flag;
    TextView ball1View, ball2View, ball3View, ball4View, ball5View, ball6View, ballTempView;

    TextView matchTitleView, playingTeamView, scoreView, oversView, crrView, targetView, runsRequiredView, ballsRemainView, rrrView;

    /**
     * Shared match state written by the team, score, wicket, over, totalOvers and target listeners
     * and read by the others. The defaults are parseable, so parseInt and the StringTokenizer work
     * before the first snapshot arrives: "0.0" splits into 0 overs and 0 balls. A non-numeric
     * value reaching one of these fields makes a later parseInt throw NumberFormatException inside
     * whichever callback reads it.
     */
    String team1Name = "", team2Name = "", runsScored = "0", wicketsFallen = "0", oversBowled = "0.0", totalOvers = "0.0", targetRuns = "0";
    RelativeLayout messageBoxLayout, isLiveNowLayout, lastBallsLayout;
    TextView whoIsPlayingView, messageBoxView, marketRate1View, marketRate2View, favView, session1View, session2View, sessionOverView, commentsView;

    /**
     * session2Runs is the run total that sessRunsView counts down to, and sessionOverBalls holds a
     * number of overs that is later multiplied by 6. For example, "10" means 60 balls.
     */
    String session1Runs = "0", session2Runs = "0", sessionOverBalls = "0";
    /**
     * Caches the last two rate strings so that the delayed runnable in the rate2 listener can
     * speak both together, even though they arrive in separate callbacks.
     */
    String rate1Value = "0", rate2Value = "0";
    TextView sessRunsView, sessBallsView;

    TextView batsman1NameView, batsman1RbView, batsman4sView, batsman6sView, batsmanSrView;
    TextView batsman2NameView, batsman2RbView, batsman24sView, batsman26sView, batsman2SrView;
    TextView ballerNameView, ballerZerosView, ballerMView, ballerRView, ballerWView;

    TextToSpeech textToSpeech;
    /**
     * Static, so one player is shared by every instance of this activity, and each onCreate
     * replaces it with a new MediaPlayer. The message listener calls reset on it before loading
     * each clip, so a new clip cuts off the one that is playing.
     */
    static MediaPlayer mediaPlayer;

    /**
     * Static text rebuilt by the rate2 runnable just before speakSpeechText reads it. Its value
     * survives from one instance of the activity to the next.
     */
    static String speechText = "";
    ImageView speechToggle;

    //banner ads
    private AdView matchDetailAdView;
    private AdView largeScoreAdView;

    /**
     * Replaced on every loadNativeAd call. onAdLoaded compares the reporting ad against this
     * field, so only the most recent request can reach showNativeAd.
     */
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;

    String defaultTextColor = "#FFFFFF";

    /**
     * Binds a loaded native ad into the layout. It clears the previous binding, inflates
     * native_ad_layout into the container, fills in the text fields and CTA button, and registers
     * the media, icon and clickable views with the ad. It is called only from the listener in
     * loadNativeAd, after that listener has checked that the ad is current and not invalidated.
     */
    private void showNativeAd(NativeAd nativeAd) {
        // Drops any earlier view registration for this ad before the new view is bound, so the ad
        // is tracked against only one view tree at a time.
        nativeAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and then added by hand after removeAllViews. This way
        // the container holds exactly one ad view even when the method runs again for a later ad.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(nativeAdView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The AdChoices container is looked up on the activity, not inside the inflated ad view,
        // and the control is inserted at index 0 so it comes before anything already in that
        // container.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
        TextView nativeAdSponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE instead of GONE keeps the button's space in the layout when the ad has no call
        // to action. The text is still set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are registered as clickable, so taps on the
        // body, media or icon are not passed to the ad as clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * QUEUE_FLUSH drops anything still queued or being spoken. If a second rate update comes
     * quickly, its text replaces the first announcement instead of waiting for it to finish.
     */
    private void speakSpeechText() {
        textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Called by the TextToSpeech engine after the asynchronous setup started in onCreate.
     * speakSpeechText relies on this having succeeded, but nothing in the activity waits for it.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The first locale tried is built from "hin" and "IND". setLanguage returns a status
            // code instead of throwing, and that code decides whether to fall back.
            Locale locate = new Locale("hin", "IND");
            int result = textToSpeech.setLanguage(locate);

            // Only the missing-data and not-supported results switch to en-US. Any other result
            // keeps the first locale.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Locale localeEnglish = new Locale("en", "US");
                textToSpeech.setLanguage(localeEnglish);
                Log.e("TTS", "This Language is not supported");
            } else {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                sharedPreferences.getBoolean("speechnew1", false);
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    /**
     * Creates a new NativeAd, replacing the field, attaches the listener and starts the request.
     * It runs each time the detail banner reports onAdLoaded, so every successful banner load
     * triggers another native request.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, "YOUR_FAN_NATIVE_PLACEMENT_ID");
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
                // Only show the ad this activity is still holding
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                if(nativeAd.isAdInvalidated())
                {
                    return;
                }
                showNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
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
     * Sets up the screen in a fixed order: layout, ads, media and TTS, view lookups, then one
     * database listener per node. Every listener is registered after all findViewById calls, so
     * the view fields the callbacks write into are already assigned when a snapshot is delivered
     * on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_detail_new);

        // Keeps the display on for as long as this window is visible, so the live score stays on
        // screen without user input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The listener attached to this banner is the only path to loadNativeAd. If the banner
        // fails to load, onAdFailedToLoad just calls super and no native ad is requested.
        matchDetailAdView = (AdView) findViewById(R.id.adViewMatchDetail);
        AdRequest adRequest = new AdRequest.Builder().build();
        matchDetailAdView.loadAd(adRequest);
        matchDetailAdView.setAdListener(new AdListener() {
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

        // The second banner is loaded with a fresh request and has no listener. onPause, onResume
        // and onDestroy only handle matchDetailAdView.
        largeScoreAdView = (AdView) findViewById(R.id.adViewLargeLiveScore);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        largeScoreAdView.loadAd(adRequest2);

        // Puts the first interstitial into the shared field. Later listeners may replace it before
        // or after it finishes loading.
        interstitialAd = new InterstitialAd(LiveLineActivity.this);
        // set the ad unit ID
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest1);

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
                        }, 20000);
                    }
                }
            }
        });
        // Replaces the static player for this instance. All asset clips played by the message
        // listener go through it.
        mediaPlayer = new MediaPlayer();

        // Starts asynchronous engine setup. The language is chosen later in onInit, not here.
        textToSpeech = new TextToSpeech(this, this);

        backgroundImage = findViewById(R.id.imageviewbg);
        backButton = findViewById(R.id.backButton);
        infoCardLayout = findViewById(R.id.infoCardLayout);
        infoView = findViewById(R.id.infoView);
        // Tapping the info strip opens the dialog built in showInfoDialog, which adds its own
        // listeners for the info nodes.
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfoDialog();
            }
        });
        swipeRefresh = findViewById(R.id.swiperefreshnews);
        lastBallsLayout = findViewById(R.id.lastBallsRelativeLayout);

        greenView = findViewById(R.id.greenView);
        whiteView = findViewById(R.id.whiteView);
        redView = findViewById(R.id.redView);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ending the activity leads to onPause and onDestroy, where the database goes
                // offline and the listeners are removed.
                LiveLineActivity.this.finish();
            }
        });

        speechToggle = (ImageView) findViewById(R.id.disablespeecbutton);

        // The icon shown at start comes from "speechnew1", defaulting to false, which shows the
        // mute drawable. The same key gates playback in the message and rate listeners.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LiveLineActivity.this);
        boolean speechState = sharedPreferences.getBoolean("speechnew1", false);
        if (speechState) {
            speechToggle.setImageDrawable(getResources().getDrawable(R.drawable.volumenew));
        } else {
            speechToggle.setImageDrawable(getResources().getDrawable(R.drawable.mute));
        }

        // Flips the stored speech preference and the icon together, so the icon always matches
        // what was just written.
        speechToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(LiveLineActivity.this);
                SharedPreferences.Editor editor;
                boolean isSpeechEnabled;
                // The preference is read fresh on each click instead of from a cached field, so
                // the toggle stays correct even if another screen changed the same key.
                if (sharedPrefs.getBoolean("speechnew1", false)) {
                    isSpeechEnabled = false;
                    speechToggle.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                    editor = sharedPrefs.edit();
                } else {
                    isSpeechEnabled = true;
                    speechToggle.setImageDrawable(getResources().getDrawable(R.drawable.volumenew));
                    editor = sharedPrefs.edit();
                }
                // commit writes synchronously. Because the message and rate listeners read the
                // preference at each event, the new setting applies from the next sound or rate
                // update.
                editor.putBoolean("speechnew1", isSpeechEnabled).commit();
            }
        });

        ballImage = findViewById(R.id.ballImage);
        team1Flag = findViewById(R.id.team1Flag);
        team2Flag = findViewById(R.id.team2Flag);
        ball1View = findViewById(R.id.ball1);
        ball2View = findViewById(R.id.ball2);
        ball3View = findViewById(R.id.ball3);
        ball4View = findViewById(R.id.ball4);
        ball5View = findViewById(R.id.ball5);
        ball6View = findViewById(R.id.ball6);
        ballTempView = findViewById(R.id.balltemp);

        ///info
        matchTitleView = findViewById(R.id.matchTitle);
        playingTeamView = findViewById(R.id.playingTeam);
        scoreView = findViewById(R.id.score);
        oversView = findViewById(R.id.overs);
        crrView = findViewById(R.id.crr);
        targetView = findViewById(R.id.target);
        runsRequiredView = findViewById(R.id.runsRequiredtowin);
        ballsRemainView = findViewById(R.id.ballsRemain);
        rrrView = findViewById(R.id.rrr);

        ///end info

        messageBoxLayout = findViewById(R.id.messageBoxLayout);
        isLiveNowLayout = findViewById(R.id.isLiveNowLayout);
        whoIsPlayingView = findViewById(R.id.whoIsPlaying);
        messageBoxView = findViewById(R.id.messageBox);
        marketRate1View = findViewById(R.id.marketRate1);
        marketRate2View = findViewById(R.id.marketRate2);
        favView = findViewById(R.id.fav);
        session1View = findViewById(R.id.session1);
        session2View = findViewById(R.id.session2);
        sessionOverView = findViewById(R.id.sessionOver);
        commentsView = findViewById(R.id.comments);

        sessRunsView = findViewById(R.id.sessruns);
        sessBallsView = findViewById(R.id.sessballs);

        batsman1NameView = findViewById(R.id.batsmanname1);
        batsman1RbView = findViewById(R.id.batsmanRb);
        batsman4sView = findViewById(R.id.batsman4s);
        batsman6sView = findViewById(R.id.batsman6s);
        batsmanSrView = findViewById(R.id.batsmanSR);

        batsman2NameView = findViewById(R.id.batsmanname2);
        batsman2RbView = findViewById(R.id.batsmanrb2);
        batsman24sView = findViewById(R.id.batsman4s2);
        batsman26sView = findViewById(R.id.batsman6s2);
        batsman2SrView = findViewById(R.id.batsmansr2);


        ballerZerosView = findViewById(R.id.ballerzeros);
        ballerMView = findViewById(R.id.ballerm);
        ballerRView = findViewById(R.id.ballerR);
        ballerWView = findViewById(R.id.ballerW);
        ballerNameView = findViewById(R.id.ballername);

        // When "showFANInterstitial" is the string "true", a separate full-screen ad from the
        // second ad SDK is created and shown as soon as it loads, provided the activity is
        // resumed.
        DatabaseReference databaseFINRef = database.getReference("aline").child("showFANInterstitial");
        listeners.add(databaseFINRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                // A missing node arrives as null. Returning here keeps equals from being called on
                // null.
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                if (value.equals("true")) {
                    // Kept in a local final variable, not the shared field, so the listener's
                    // show() always targets this exact ad. Each new "true" snapshot creates
                    // another one.
                    final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(LiveLineActivity.this, "YOUR_FAN_INTERSTITIAL_PLACEMENT_ID");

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
                            Log.e(tag, "FAN Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            if (isResumed) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Interstitial ad clicked!
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Interstitial ad impression logged!
                        }
                    });
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // When "showAd" is "true", a new interstitial replaces the shared field and is shown one
        // second after it loads, if the activity is still resumed at that moment.
        DatabaseReference databaseShowAdRef = database.getReference("aline").child("showAd");
        listeners.add(databaseShowAdRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                if (value.equals("true")) {
                    // Replacing the field means the listeners of earlier interstitials, which also
                    // read this field, now refer to this ad.
                    interstitialAd = new InterstitialAd(LiveLineActivity.this);

                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                            if (interstitialAd.isLoaded()) {
                                if (interstitialAd.isLoaded()) {
                                    // After the 1000 ms delay the runnable checks isResumed again
                                    // before calling show(). It calls show() on whatever the field
                                    // holds then, which can be a newer ad.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isResumed) {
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
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Drives the info card. "true" slides it in, and any other non-null string slides it out.
        DatabaseReference databaseInfoVisibleRef = database.getReference("aline").child("info").child("visible");
        listeners.add(databaseInfoVisibleRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                // The card and the tap target are made visible before the move animation starts,
                // so the slide-in can be seen.
                if (value.equals("true")) {
                    Animation Move = AnimationUtils.loadAnimation(LiveLineActivity.this, R.anim.move);
                    infoCardLayout.setVisibility(View.VISIBLE);
                    infoView.setVisibility(View.VISIBLE);
                    infoCardLayout.startAnimation(Move);
                } else {
                    Animation moveOut = AnimationUtils.loadAnimation(LiveLineActivity.this, R.anim.move_out);
                    infoCardLayout.startAnimation(moveOut);
                    // Visibility is set to GONE only when the move-out animation ends, so the card
                    // stays visible while it slides away. Both the card and the tap target
                    // disappear together.
                    moveOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            infoCardLayout.setVisibility(View.GONE);
                            infoView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // No null check here: the value is passed straight to the NetworkImageView as the image
        // URL, together with the shared loader.
        DatabaseReference databaseTeam1ImageRef = database.getReference("aline").child("team1Image");
        listeners.add(databaseTeam1ImageRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                team1Flag.setImageUrl(value, imageLoader);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseTeam2ImageRef = database.getReference("aline").child("team2Image");
        listeners.add(databaseTeam2ImageRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                team2Flag.setImageUrl(value, imageLoader);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Shows the latest ball message. It may zoom the text, changes the text size by length,
        // refreshes the interstitial on wicket-like text and, when sound is enabled, plays the
        // asset clip that matches the message.
        DatabaseReference databaseMessageRef = database.getReference("aline").child("messageBox");
        listeners.add(databaseMessageRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                String message = value;
                messageBoxView.setText(message);
                // The zoom runs only while resumed and after some runs are on the board.
                // parseInt(runsScored) uses the value left by the score listener, "0" by default,
                // which skips the zoom.
                if (isResumed) {
                    if (Integer.parseInt(runsScored) > 0) {
                        final Animation zoomout = AnimationUtils.loadAnimation(LiveLineActivity.this, R.anim.zoom_out_big);
                        messageBoxView.startAnimation(zoomout);
                    }
                }
                // Shorter messages get the larger size. For example, "Ball Hawa Me" has 12
                // characters and is shown at 22, while a 20-character comment is shown at 16.
                if (message.length() < 15) {
                    messageBoxView.setTextSize(22);
                } else {
                    messageBoxView.setTextSize(16);
                }
                final Animation zoomin = AnimationUtils.loadAnimation(LiveLineActivity.this, R.anim.zoom_in);
                Animation zoomout = AnimationUtils.loadAnimation(LiveLineActivity.this, R.anim.zoom_out);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);

                // The test is a lowercase substring match, so "Run Out", "OUT" and "Wicket" all
                // qualify. Each match replaces the shared interstitial with a newly requested one.
                if (message.toLowerCase().contains("out") || message.toLowerCase().contains("wicket")) {
                    interstitialAd = new InterstitialAd(LiveLineActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isResumed) {
                                        }
                                    }
                                }, 3000);
                            }
                        }
                    });
                }

                // A sound needs both conditions when the message arrives: the activity is resumed
                // and the "speechnew1" preference is true. Otherwise the chain below is skipped
                // entirely.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LiveLineActivity.this);
                if (isResumed) {
                    if (prefs.getBoolean("speechnew1", false)) {
                        try {
                            // The first matching branch wins and the others are skipped. "Ball",
                            // "1" and "2" ignore case, while the other exact texts must match case
                            // exactly. The "out", "wicket" and "3rd" tests are lowercase substring
                            // checks, and a message that matches nothing plays no sound.
                            if (message.equalsIgnoreCase("Ball")) {
                                // reset returns the player to its idle state, which MediaPlayer
                                // requires before setDataSource. It also stops any clip that is
                                // still playing.
                                mediaPlayer.reset();
                                // The clip is read from the APK assets through a file descriptor
                                // with an offset and length. A missing asset makes openFd throw an
                                // IOException, which is caught below and skips the clip.
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("ball.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                // prepare is synchronous, so the clip is decoded on the main
                                // thread before start plays it.
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equalsIgnoreCase("1")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("single.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equalsIgnoreCase("2")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("double.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("3")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("triple.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("4-4-4")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("four.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("4")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("four.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("Four")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("four.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("5")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("five.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("6-6-6")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("six.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("6")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("six.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("Six")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("six.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("Wide")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("wide.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.toLowerCase().contains("out")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("wicket.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.toLowerCase().contains("wicket")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("wicket.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("Wicket")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("wicket.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("No Ball")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("noball.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("Ball Hawa Me")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("ballhawame.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("0")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("zero.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.equals("Third Umpire")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("thirdumpire.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } else if (message.toLowerCase().contains("3rd")) {
                                mediaPlayer.reset();
                                AssetFileDescriptor descriptor = LiveLineActivity.this.getAssets().openFd("thirdumpire.mp3");
                                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                descriptor.close();
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            }

                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                        } catch (IOException ex) {
                            ex.printStackTrace();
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
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // The title joins both team names. Until the team2 node arrives, team2Name is still "", so
        // the title ends in " VS ". A null value is written into the title as the word "null".
        DatabaseReference databaseTeam1Ref = database.getReference("aline").child("team1");
        listeners.add(databaseTeam1Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                team1Name = value;

                matchTitleView.setText(team1Name + " VS " + team2Name);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseTeam2Ref = database.getReference("aline").child("team2");
        listeners.add(databaseTeam2Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                team2Name = value;

                matchTitleView.setText(team1Name + " VS " + team2Name);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databasePlayingTeamRef = database.getReference("aline").child("playingTeam");
        listeners.add(databasePlayingTeamRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                playingTeamView.setText(value);
                // OR-ing the underline flag into the existing flags is idempotent, so repeated
                // updates keep the text underlined without clearing other paint flags.
                playingTeamView.setPaintFlags(playingTeamView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // When the run total changes, recomputes the score line, the runs still required, the
        // required rate and the session gap. Each calculation uses the latest overs, target and
        // session values stored by the other listeners.
        DatabaseReference databaseScoreRef = database.getReference("aline").child("score");
        listeners.add(databaseScoreRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                runsScored = value;
                // The score line pairs the new runs with the wicket count cached by the wicket
                // listener. For example, runs "100" and wickets "3" give ": 100/3".
                scoreView.setText(": " + runsScored + "/" + wicketsFallen);

                // Runs required is shown only when a target is set. For example, target 150 and
                // score 100 show 50. Once the score passes the target the difference is negative
                // and the view keeps its previous value.
                if (Integer.parseInt(targetRuns) > 0) {
                    int runs = Integer.parseInt(targetRuns) - Integer.parseInt(runsScored);

                    if (runs >= 0) {
                        runsRequiredView.setText(String.valueOf(runs));
                    }
                } else {
                    runsRequiredView.setText("0");
                }

                // Required rate equals runs left times 6 divided by balls left. Example: target
                // 150, score 100, oversBowled "15.2" (15*6+2 = 92 balls), totalOvers "20" (120
                // balls). That gives 28 balls left and 50*6/28 = 10.71, shown with two decimals.
                if (Integer.parseInt(targetRuns) > 0) {

                    StringTokenizer ovStrTnk;
                    int balls = 0;

                    // Splits an overs string on the dot into whole overs and balls. "15.2" gives
                    // "15" and "2", and "15" alone leaves ball at "0". An empty string would make
                    // the first nextToken throw NoSuchElementException.
                    ovStrTnk = new StringTokenizer(oversBowled, ".");
                    String mainOver = ovStrTnk.nextToken();
                    String ball = "0";
                    if (ovStrTnk.hasMoreElements()) {
                        ball = ovStrTnk.nextToken();
                    }
                    balls = (Integer.parseInt(mainOver) * 6) + Integer.parseInt(ball);

                    ovStrTnk = new StringTokenizer(totalOvers, ".");
                    String mainOver2 = ovStrTnk.nextToken();
                    String ball2 = "0";
                    if (ovStrTnk.hasMoreElements()) {
                        ball2 = ovStrTnk.nextToken();
                    }
                    int totalBalls = (Integer.parseInt(mainOver2) * 6) + Integer.parseInt(ball2);

                    int ballsLeft = totalBalls - balls;
                    double rrr = 0.0;
                    double runsLeft = Double.parseDouble(targetRuns) - Double.parseDouble(runsScored);
                    // Dividing only when balls remain avoids dividing by zero after the last ball.
                    // A rate of zero or less, as when the score has passed the target, is shown as
                    // "0".
                    if (ballsLeft > 0) {
                        rrr = (runsLeft * 6) / ballsLeft;
                        if (rrr > 0) {
                            rrrView.setText(String.valueOf(String.format("%.2f", rrr)));
                        } else {
                            rrrView.setText("0");
                        }
                    } else {
                        rrrView.setText("0");
                    }
                }

                // The session gap is session2Runs minus the score. For example, session 120 with
                // score 100 shows 20. Zero or less shows "00".
                long sessionRuns = Integer.parseInt(session2Runs) - Integer.parseInt(runsScored);
                if (sessionRuns > 0) {
                    sessRunsView.setText(String.valueOf(sessionRuns));
                } else {
                    sessRunsView.setText("00");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // No null check: a missing node sets wicketsFallen to null, and the score line then shows
        // "null" until a value arrives.
        DatabaseReference databaseWicketRef = database.getReference("aline").child("wicket");
        listeners.add(databaseWicketRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                wicketsFallen = value;
                scoreView.setText(": " + runsScored + "/" + wicketsFallen);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Handles each new overs value. It updates the overs text and current rate, recomputes
        // balls remaining for the chase and for the session, refreshes the interstitial at certain
        // exact overs, and animates the newest ball into the recent-balls strip.
        DatabaseReference databaseOverRef = database.getReference("aline").child("over");
        listeners.add(databaseOverRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                String overs = value;
                // A plain "0" is not stored and leaves the overs text unchanged, but "0.0" and
                // every other string are stored. The rate calculation below always uses the raw
                // value, even when it is "0".
                if (!overs.equals("0")) {
                    oversBowled = overs;
                    oversView.setText(": " + overs);
                }

                // Current rate equals runs divided by the result of Overs.toBalls divided by 6.0.
                // Double division never throws, so a zero denominator gives Infinity or NaN rather
                // than an exception, and the check below then shows ": 0.0" because the overs
                // parse to zero.
                double crr = Double.parseDouble(runsScored) / (Overs.toBalls(overs) / 6.0);
                if (Double.parseDouble(overs) > 0) {
                    crrView.setText(String.valueOf(": " + String.format("%.2f", crr)));
                } else {
                    crrView.setText(": 0.0");
                }

                // Balls remaining are shown only during a chase, meaning target above 0, and only
                // once some overs have been bowled. For example, "12.4" against 20 overs leaves
                // 120-76 = 44. When no balls are left, the view keeps its last value.
                if (Integer.parseInt(targetRuns) > 0) {
                    if (Double.parseDouble(oversBowled) > 0) {
                        Log.d("checking", oversBowled);
                        StringTokenizer ovStrTnk;
                        int balls = 0;

                        ovStrTnk = new StringTokenizer(oversBowled, ".");
                        String mainOver = ovStrTnk.nextToken();
                        String ball = "0";
                        if (ovStrTnk.hasMoreElements()) {
                            ball = ovStrTnk.nextToken();
                        }
                        balls = (Integer.parseInt(mainOver) * 6) + Integer.parseInt(ball);

                        ovStrTnk = new StringTokenizer(totalOvers, ".");
                        String mainOver2 = ovStrTnk.nextToken();
                        String ball2 = "0";
                        if (ovStrTnk.hasMoreElements()) {
                            ball2 = ovStrTnk.nextToken();
                        }
                        int totalBalls = (Integer.parseInt(mainOver2) * 6) + Integer.parseInt(ball2);

                        int ballsLeft = totalBalls - balls;

                        if (ballsLeft > 0) {
                            ballsRemainView.setText(String.valueOf(ballsLeft));
                        }
                    }
                } else {
                    ballsRemainView.setText("0");
                }

                // The session runs until sessionOverBalls overs. With session "10" (60 balls) and
                // overs "8.4" (52 balls), 8 balls are left. Zero or fewer, or no session set,
                // shows "00".
                if (Integer.parseInt(sessionOverBalls) > 0) {
                    StringTokenizer ovStrTnk;
                    int balls = 0;

                    ovStrTnk = new StringTokenizer(oversBowled, ".");
                    String mainOver = ovStrTnk.nextToken();
                    String ball = "0";
                    if (ovStrTnk.hasMoreElements()) {
                        ball = ovStrTnk.nextToken();
                    }
                    balls = (Integer.parseInt(mainOver) * 6) + Integer.parseInt(ball);

                    int totalBalls = Integer.parseInt(sessionOverBalls) * 6;

                    int ballsLeft = totalBalls - balls;

                    if (ballsLeft > 0) {
                        sessBallsView.setText(String.valueOf(ballsLeft));
                    } else {
                        sessBallsView.setText("00");
                    }
                } else {
                    sessBallsView.setText("00");
                }

                // The milestones match the exact strings "3.0", "6.0", "10.0", "15.0", "20.0",
                // "30.0", "40.0" and "50.0", so "3" or "3.00" do not trigger. Each match replaces
                // the shared interstitial with a newly requested one.
                if (overs.equals("3.0")) {
                    interstitialAd = new InterstitialAd(LiveLineActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isResumed) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (overs.equals("6.0")) {
                    interstitialAd = new InterstitialAd(LiveLineActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isResumed) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (overs.equals("10.0")) {
                    interstitialAd = new InterstitialAd(LiveLineActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isResumed) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (overs.equals("15.0")) {
                    interstitialAd = new InterstitialAd(LiveLineActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isResumed) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (overs.equals("20.0")) {
                    interstitialAd = new InterstitialAd(LiveLineActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (isResumed) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (overs.equals("30.0")) {
                    interstitialAd = new InterstitialAd(LiveLineActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isResumed) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (overs.equals("40.0")) {
                    interstitialAd = new InterstitialAd(LiveLineActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isResumed) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (overs.equals("50.0")) {
                    interstitialAd = new InterstitialAd(LiveLineActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isResumed) {
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                }

                // While resumed and with overs other than "0.0", the temporary ball label, which
                // holds the latest ball1 value, slides out and is hidden when the animation ends.
                // At the same time ball6View slides in.
                if (isResumed) {
                    if (!overs.equals("0.0")) {
                        Animation moveOut = AnimationUtils.loadAnimation(LiveLineActivity.this, R.anim.ball_moveout);
                        ballTempView.setVisibility(View.VISIBLE);
                        ballTempView.startAnimation(moveOut);

                        moveOut.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ballTempView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        Animation moveIn = AnimationUtils.loadAnimation(LiveLineActivity.this, R.anim.ball_movein);
                        ball6View.startAnimation(moveIn);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Stores the target and recomputes runs required, required rate and balls remaining from
        // the cached score, overs and total overs. A target of "0" clears all three to zero
        // values.
        DatabaseReference databaseTargetRef = database.getReference("aline").child("target");
        listeners.add(databaseTargetRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                targetRuns = value;
                targetView.setText(targetRuns);

                // Uses the same rule as the score listener: the figure is shown only while the
                // target is at least the score, and otherwise the previous value stays on screen.
                if (Integer.parseInt(targetRuns) > 0) {
                    int runs = Integer.parseInt(targetRuns) - Integer.parseInt(runsScored);

                    if (runs >= 0) {
                        runsRequiredView.setText("" + String.valueOf(runs));
                    }
                } else {
                    runsRequiredView.setText("0");
                }

                // Same required-rate calculation as in the score listener, with the same token
                // split. Here the fallback text is "0.0", while the score listener writes "0".
                if (Integer.parseInt(targetRuns) > 0) {
                    StringTokenizer ovStrTnk;
                    int balls = 0;
                    ovStrTnk = new StringTokenizer(oversBowled, ".");
                    String mainOver = ovStrTnk.nextToken();
                    String ball = "0";
                    if (ovStrTnk.hasMoreElements()) {
                        ball = ovStrTnk.nextToken();
                    }
                    balls = (Integer.parseInt(mainOver) * 6) + Integer.parseInt(ball);

                    ovStrTnk = new StringTokenizer(totalOvers, ".");
                    String mainOver2 = ovStrTnk.nextToken();
                    String ball2 = "0";
                    if (ovStrTnk.hasMoreElements()) {
                        ball2 = ovStrTnk.nextToken();
                    }
                    int totalBalls = (Integer.parseInt(mainOver2) * 6) + Integer.parseInt(ball2);

                    int ballsLeft = totalBalls - balls;
                    double rrr = 0.0;
                    double runsLeft = Double.parseDouble(targetRuns) - Double.parseDouble(runsScored);
                    if (ballsLeft > 0) {
                        rrr = (runsLeft * 6) / ballsLeft;
                        if (rrr > 0) {
                            rrrView.setText(String.valueOf(String.format("%.2f", rrr)));
                        } else {
                            rrrView.setText("0.0");
                        }
                    } else {
                        rrrView.setText("0.0");
                    }
                } else {
                    rrrView.setText("0.0");
                }

                // Same balls-remaining calculation as in the over listener. It is skipped until
                // oversBowled parses above zero, so at the very start of a chase the view is not
                // set here.
                if (Integer.parseInt(targetRuns) > 0) {
                    if (Double.parseDouble(oversBowled) > 0) {
                        Log.d("checking", oversBowled);
                        StringTokenizer ovStrTnk;
                        int balls = 0;

                        ovStrTnk = new StringTokenizer(oversBowled, ".");
                        String mainOver = ovStrTnk.nextToken();
                        String ball = "0";
                        if (ovStrTnk.hasMoreElements()) {
                            ball = ovStrTnk.nextToken();
                        }
                        balls = (Integer.parseInt(mainOver) * 6) + Integer.parseInt(ball);

                        ovStrTnk = new StringTokenizer(totalOvers, ".");
                        String mainOver2 = ovStrTnk.nextToken();
                        String ball2 = "0";
                        if (ovStrTnk.hasMoreElements()) {
                            ball2 = ovStrTnk.nextToken();
                        }
                        int totalBalls = (Integer.parseInt(mainOver2) * 6) + Integer.parseInt(ball2);

                        int ballsLeft = totalBalls - balls;

                        if (ballsLeft > 0) {
                            ballsRemainView.setText(String.valueOf(ballsLeft));
                        } else {
                            return;
                        }
                    }
                } else {
                    ballsRemainView.setText("0");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Only stores the innings length. The next score, over or target update uses it when
        // counting balls, and nothing is recomputed at this point.
        DatabaseReference databaseTotalOversRef = database.getReference("aline").child("totalOvers");
        listeners.add(databaseTotalOversRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                totalOvers = value;

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Only the exact string "true" shows the live badge. Any other non-null value hides it
        // without an animation.
        DatabaseReference databaseIsLiveNowRef = database.getReference("aline").child("isLiveNow");
        listeners.add(databaseIsLiveNowRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                if (value.equals("true")) {
                    isLiveNowLayout.setVisibility(View.VISIBLE);
                } else {
                    isLiveNowLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Sets the text first, then animates. An empty string slides the label out and removes it
        // from the layout when the animation ends. Any other value makes it visible and slides it
        // in.
        DatabaseReference databaseWhoIsPlayingRef = database.getReference("aline").child("whoIsPlaying");
        listeners.add(databaseWhoIsPlayingRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                String whoIsPlaying = value;
                whoIsPlayingView.setText(whoIsPlaying);

                if (whoIsPlaying.equals("")) {
                    Animation moveOut = AnimationUtils.loadAnimation(LiveLineActivity.this, R.anim.move_out);
                    whoIsPlayingView.startAnimation(moveOut);
                    moveOut.setAnimationListener(new Animation.AnimationListener() {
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
                    Animation move = AnimationUtils.loadAnimation(LiveLineActivity.this, R.anim.move);
                    whoIsPlayingView.setVisibility(View.VISIBLE);
                    whoIsPlayingView.startAnimation(move);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Shows the first rate and caches it for speech. Speech is triggered only by changes to
        // rate2, never by rate1 on its own.
        DatabaseReference databaseRate1Ref = database.getReference("aline").child("rate1");
        listeners.add(databaseRate1Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                String rate1 = value;
                marketRate1View.setText(rate1);
                rate1Value = rate1;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Shows the second rate and, after a delay, announces both rates when the activity is
        // resumed and sound is enabled.
        DatabaseReference databaseRate2Ref = database.getReference("aline").child("rate2");
        listeners.add(databaseRate2Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                String rate2 = value;
                rate2Value = rate2;
                marketRate2View.setText(rate2);

                // The text is built when the runnable fires, one second later. A rate1 value that
                // arrives during that second is therefore included. For example, rates "45" and
                // "47" are spoken as "45 47".
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        speechText = rate1Value + " " + rate2Value;
                        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LiveLineActivity.this);
                        if (isResumed) {
                            if (prefs.getBoolean("speechnew1", false)) {
                                speakSpeechText();
                            }
                        }
                    }
                }, 1000);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Shows the value as it arrives, with no parsing and no null check.
        DatabaseReference databaseFavRef = database.getReference("aline").child("fav");
        listeners.add(databaseFavRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                favView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Shows the first session figure and stores it in session1Runs. Changing it does not
        // trigger any recomputation.
        DatabaseReference databaseSession1Ref = database.getReference("aline").child("session1");
        listeners.add(databaseSession1Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                String session1 = value;
                session1Runs = session1;
                session1View.setText(session1);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Stores the session run target and immediately recomputes the gap to the current score
        // with the same rule as the score listener, so the view updates from whichever of the two
        // values changes.
        DatabaseReference databaseSession2Ref = database.getReference("aline").child("session2");
        listeners.add(databaseSession2Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                String session2 = value;
                session2Runs = session2;
                session2View.setText(session2);
                long sessionRuns = Integer.parseInt(session2Runs) - Integer.parseInt(runsScored);
                if (sessionRuns > 0) {
                    sessRunsView.setText(String.valueOf(sessionRuns));
                } else {
                    sessRunsView.setText("00");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // The value is a number of overs that marks where the session ends. It is parsed as an
        // int, so a value like "10.5" would throw NumberFormatException.
        DatabaseReference databaseSessionOverRef = database.getReference("aline").child("sessionOver");
        listeners.add(databaseSessionOverRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                String sessionOver = value;
                sessionOverBalls = sessionOver;
                sessionOverView.setText(sessionOver);

                // Mirrors the session-balls calculation in the over listener. The recount happens
                // whether the session length or the overs bowled changes last.
                if (Integer.parseInt(sessionOverBalls) > 0) {

                    StringTokenizer ovStrTnk;
                    int balls = 0;

                    ovStrTnk = new StringTokenizer(oversBowled, ".");
                    String mainOver = ovStrTnk.nextToken();
                    String ball = "0";
                    if (ovStrTnk.hasMoreElements()) {
                        ball = ovStrTnk.nextToken();
                    }
                    balls = (Integer.parseInt(mainOver) * 6) + Integer.parseInt(ball);

                    int totalBalls = Integer.parseInt(sessionOverBalls) * 6;

                    int ballsLeft = totalBalls - balls;

                    if (ballsLeft > 0) {
                        sessBallsView.setText(String.valueOf(ballsLeft));
                    } else {
                        sessBallsView.setText("00");
                    }
                } else {
                    sessBallsView.setText("00");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Shows the comment text as it arrives. Like the batting and bowling nodes that follow, it
        // has no null check and no parsing.
        DatabaseReference databaseCommentsRef = database.getReference("aline").child("comments");
        listeners.add(databaseCommentsRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                commentsView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Each batting node from here on copies one string into one TextView without parsing, so
        // whatever format the data uses is shown unchanged.
        DatabaseReference databaseBatsman1NameRef = database.getReference("aline").child("batsman1Name");
        listeners.add(databaseBatsman1NameRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                batsman1NameView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBatsman1RbRef = database.getReference("aline").child("batsman1RB");
        listeners.add(databaseBatsman1RbRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                batsman1RbView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBatsman1_4_sRef = database.getReference("aline").child("batsman14s");
        listeners.add(databaseBatsman1_4_sRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                batsman4sView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBatsman1_6_sRef = database.getReference("aline").child("batsman16s");
        listeners.add(databaseBatsman1_6_sRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                batsman6sView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBatsman1SRRef = database.getReference("aline").child("batsman1SR");
        listeners.add(databaseBatsman1SRRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                batsmanSrView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBatsman2NameRef = database.getReference("aline").child("batsman2Name");
        listeners.add(databaseBatsman2NameRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                batsman2NameView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBatsman2RBRef = database.getReference("aline").child("batsman2RB");
        listeners.add(databaseBatsman2RBRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                batsman2RbView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBatsman2_4_sRef = database.getReference("aline").child("batsman24s");
        listeners.add(databaseBatsman2_4_sRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                batsman24sView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBatsman2_6_sRef = database.getReference("aline").child("batsman26s");
        listeners.add(databaseBatsman2_6_sRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                batsman26sView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBatsman2SRRef = database.getReference("aline").child("batsman2SR");
        listeners.add(databaseBatsman2SRRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                batsman2SrView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // The bowler nodes follow the same pattern. Note the pairing of node names to views:
        // "bowlerOver" is shown in ballerZerosView.
        DatabaseReference databaseBallerNameRef = database.getReference("aline").child("bowlerName");
        listeners.add(databaseBallerNameRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                ballerNameView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBallerOver = database.getReference("aline").child("bowlerOver");
        listeners.add(databaseBallerOver, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                ballerZerosView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBallerMRef = database.getReference("aline").child("bowlerM");
        listeners.add(databaseBallerMRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                ballerMView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBallerRRef = database.getReference("aline").child("bowlerR");
        listeners.add(databaseBallerRRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                ballerRView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBallerWRef = database.getReference("aline").child("bowlerW");
        listeners.add(databaseBallerWRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                ballerWView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // The first recent ball feeds both ball1View and the temporary label that the over
        // listener slides out, so that label always shows the newest ball1 value.
        DatabaseReference databaseBall1Ref = database.getReference("aline").child("lastSixBalls").child("ball1");
        listeners.add(databaseBall1Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                String ball = value;
                ball1View.setText(ball);

                ballTempView.setText(ball);

                // Both views get the same colour, so the sliding label matches the strip entry it
                // stands for.
                setBallBackground(ball1View, ball);
                setBallBackground(ballTempView, ball);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // Balls two to six each update one strip entry and its colour. A null snapshot returns
        // early, so setBallBackground never receives null.
        DatabaseReference databaseBall2Ref = database.getReference("aline").child("lastSixBalls").child("ball2");
        listeners.add(databaseBall2Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                String ball = value;
                ball2View.setText(ball);
                setBallBackground(ball2View, ball);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBall3Ref = database.getReference("aline").child("lastSixBalls").child("ball3");
        listeners.add(databaseBall3Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                String ball = value;
                ball3View.setText(ball);
                setBallBackground(ball3View, ball);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBall4Ref = database.getReference("aline").child("lastSixBalls").child("ball4");
        listeners.add(databaseBall4Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                String ball = value;
                ball4View.setText(ball);
                setBallBackground(ball4View, ball);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBall5Ref = database.getReference("aline").child("lastSixBalls").child("ball5");
        listeners.add(databaseBall5Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                String ball = value;
                ball5View.setText(ball);
                setBallBackground(ball5View, ball);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseBall6Ref = database.getReference("aline").child("lastSixBalls").child("ball6");
        listeners.add(databaseBall6Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                String ball = value;
                ball6View.setText(ball);
                // ball6View is also the view the over listener slides in after each new overs
                // value.
                setBallBackground(ball6View, ball);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });


        // This node sits at the database root, not under "aline". The exact string "false" closes
        // the screen, and any other value, or a missing node, keeps it open.
        DatabaseReference databaseNextMatchRef = database.getReference("secondMatchAvailable");
        listeners.add(databaseNextMatchRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                if (value == null) {
                    return;
                }
                Log.e(tag, "Message changed" + value);
                if (value.equals("false")) {
                    LiveLineActivity.this.finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

    }

    /**
     * Chooses a background by ball text. "1" and "2" use rounded_sky, "W" in any case uses
     * red_dot, "3", "4" and "6" use rounded_brown, "Nb" in any case uses rounded_sky again, and
     * anything else, such as "0" or "5", uses rounded_balls. The string must not be null, because
     * equals is called on it.
     */
    public void setBallBackground(TextView textView, String ball) {
        Drawable ballBackground;

        // The exact comparisons come before the case-insensitive ones, and the last branch is a
        // default, so every string gets some background.
        if (ball.equals("1") || ball.equals("2")) {
            ballBackground = getResources().getDrawable(R.drawable.rounded_sky);
        } else if (ball.equalsIgnoreCase("W")) {
            ballBackground = getResources().getDrawable(R.drawable.red_dot);
        } else if (ball.equals("3") || ball.equals("4") || ball.equals("6")) {
            ballBackground = getResources().getDrawable(R.drawable.rounded_brown);
        } else if (ball.equalsIgnoreCase("Nb")) {
            ballBackground = getResources().getDrawable(R.drawable.rounded_sky);

        } else {
            ballBackground = getResources().getDrawable(R.drawable.rounded_balls);
        }

        textView.setBackground(ballBackground);
    }

    /**
     * Builds a modal dialog from the info layout. It fills the fields from live listeners on the
     * info nodes and removes those listeners when OK is pressed, so fresh listeners are registered
     * each time the dialog is opened.
     */
    public void showInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LiveLineActivity.this);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because the dialog supplies its own container once setView
        // is called.
        View dialogView = inflater.inflate(R.layout.info, null);
        builder.setView(dialogView);
        // Back presses and taps outside do not close the dialog, so the OK button's handler is the
        // only path shown here that dismisses it and removes its listeners.
        builder.setCancelable(false);
        Button okbutton = dialogView.findViewById(R.id.okbutton);

        final TextView matchInfoView = dialogView.findViewById(R.id.matchInfo);
        final TextView venueView = dialogView.findViewById(R.id.venue);
        final TextView dateView = dialogView.findViewById(R.id.date);
        final TextView team1View = dialogView.findViewById(R.id.infoTeam1);
        final TextView team2View = dialogView.findViewById(R.id.infoTeam2);
        final TextView team1SquadView = dialogView.findViewById(R.id.infoTeam1Squad);
        final TextView team2SquadView = dialogView.findViewById(R.id.infoTeam2Squad);
        // A separate listener collection for this dialog only. Its removeAll does not affect the
        // screen's main listeners in the listeners field.
        final ValueListeners dialogListeners = new ValueListeners();

        DatabaseReference databaseMatchInfoRef = database.getReference("aline").child("info").child("matchInfo");
        dialogListeners.add(databaseMatchInfoRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                matchInfoView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseDateRef = database.getReference("aline").child("info").child("date");
        dialogListeners.add(databaseDateRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                dateView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseVenueRef = database.getReference("aline").child("info").child("venue");
        dialogListeners.add(databaseVenueRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                venueView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseTeam1Ref = database.getReference("aline").child("info").child("team1");
        dialogListeners.add(databaseTeam1Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                team1View.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseTeam2Ref = database.getReference("aline").child("info").child("team2");
        dialogListeners.add(databaseTeam2Ref, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                team2View.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseTeam1SquadRef = database.getReference("aline").child("info").child("team1Squad");
        dialogListeners.add(databaseTeam1SquadRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                team1SquadView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        DatabaseReference databaseTeam2SquadRef = database.getReference("aline").child("info").child("team2Squad");
        dialogListeners.add(databaseTeam2SquadRef, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.e(tag, "Message changed" + value);
                team2SquadView.setText(value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(tag, "Failed to read app title value.", error.toException());
            }
        });

        // The click handler is attached after show, but because this runs on the main thread no
        // click can be handled before the handler is set.
        AlertDialog dialog = builder.create();
        dialog.show();

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Detaches only the dialog's own listeners. Opening the dialog again adds a fresh
                // set.
                dialogListeners.removeAll();
            }
        });
    }

    /**
     * Releases the speech engine, the registered database listeners and the detail banner before
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {

        // Shutdown TTS

        textToSpeech.shutdown();
        // Passes every registration made in onCreate to removeAll, so the snapshots they would
        // receive no longer reach views of a destroyed activity.
        listeners.removeAll();
        //ad releasing
        if (matchDetailAdView != null) {
            matchDetailAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // Takes the shared FirebaseDatabase instance offline. Listeners stay registered, and once
        // goOnline runs they receive any values that changed in the meantime.
        database.goOffline();
        // From here on, sounds, speech, the delayed interstitial shows and the gated animations
        // are skipped until onResume sets the flag back to true.
        isResumed = false;
        //ad pause
        if (matchDetailAdView != null) {
            matchDetailAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects the database so the listeners attached in onCreate resume delivering updates.
        // isResumed is set back to true right after, re-enabling sounds, speech and gated
        // animations.
        database.goOnline();
        isResumed = true;
        //ad resume
        if (matchDetailAdView != null) {
            matchDetailAdView.resume();
        }
    }


    @Override
    public void onRefresh() {

    }
}
