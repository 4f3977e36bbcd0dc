/*
 * Shows live odds and score for one cricket match from two sources. Firebase Realtime Database
 * listeners added in onCreate write odds, favourite and session values into TextViews. They also
 * cache overs, balls, runs and session target in fields that they recombine into runs-needed and
 * balls-left figures, and two listeners only store the page url and a score CSS class. From
 * onResume a Timer starts a ScoreFetchTask every four seconds, which scrapes that url with Jsoup
 * off the UI thread and then fills the batting, bowling and score views. onPause takes the
 * database offline and stops the timer.
 */
package com.zallaza.cricket.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaza.cricket.R;
import com.zallaza.cricket.helpers.ValueListeners;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MainActivity extends AppCompatActivity {
    /**
     * Page address scraped on every timer tick; only the "url" listener sets it, so it is null
     * until the first snapshot arrives, and then the Jsoup connect fails inside the task's catch
     * and nothing is shown.
     */
    String url;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Tells onPause whether refreshTimer is running, since stopTimer would throw on a null timer;
     * set only after startTimer in onResume.
     */
    boolean timerActive;
    /**
     * Same guard as timerActive, for stopSecondaryTimer.
     */
    boolean secondaryTimerActive;
    private Timer secondaryTimer;
    private FirebaseDatabase database;
    private final ValueListeners listeners = new ValueListeners();
    /**
     * Latest database values shared between listeners: each listener stores its own value and
     * recomputes the derived boxes from the last known others, so the result does not depend on
     * which snapshot arrives last. All start at zero before any snapshot.
     */
    int ballsValue;
    long runsValue;
    long sessionTwoValue;
    long overs;
    /**
     * Class attribute inserted into the selector "span[class=...]" by the fetch task; while it is
     * still null the concatenation searches for the literal class "null".
     */
    String scoreClass;
    private AdView bannerAd;
    InterstitialAd interstitialAd;
    TextView infoBox, runs, crr, marketRate1, marketRate2, sessionOver, sessionBox1, sessionBox2, sessionMinusRuns1, runMinusOverIntoSix1, favorite,
            batsman1Name, batsman1Rb, batsman1Fours, batsman1Sixes, batsman1Sr, batsman2Name, batsman2Rb, batsman2Fours, batsman2Sixes, batsman2Sr,
            ballerZeros, ballerM, ballerR, ballerW, ballerName, commentPost, recentBalls, bowlTeamScore;
    LinearLayout bowlTeamScoreLayout;
    private String tag = MainActivity.class.getSimpleName();
    /**
     * Written by the ballTeamScore listener on the main thread and read by the fetch task on its
     * worker thread, deciding whether the bowling team's score is scraped and shown.
     */
    Boolean bowlTeamScoreVisible=false;

    /**
     * Returning when a timer already exists keeps a second Timer from scheduling the same task,
     * which Timer rejects with an exception. refreshTask must already be assigned, as onResume
     * does just before calling this. First run after one second, then every four seconds at a
     * fixed rate.
     */
    public void startTimer() {
        if (refreshTimer != null)
            return;
        this.refreshTimer = new Timer();
        refreshTimer.scheduleAtFixedRate(this.refreshTask, 1000L, 4000L);
    }

    /**
     * Requires secondaryTimer to be non-null; onPause calls it only when secondaryTimerActive is
     * set.
     */
    public void stopSecondaryTimer() {
        this.secondaryTimer.cancel();
        this.secondaryTimer = null;
    }

    /**
     * Cancelling stops further ticks, and clearing the field is what lets the next startTimer
     * build a new Timer instead of returning early. Requires a running timer, hence the
     * timerActive check in onPause.
     */
    public void stopTimer() {
        this.refreshTimer.cancel();
        this.refreshTimer = null;
    }

    /**
     * Sets up the toolbar, both ad units and every view, then registers one listener per database
     * key. The listeners keep the odds and session section current, while the scraped section only
     * updates once onResume starts the timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar_at_matchDetail));
        this.getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        this.getSupportActionBar().setTitle("Live Odds");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.bannerAd = (AdView) this.findViewById(R.id.bannerad);
        AdRequest adRequest = (new AdRequest.Builder()).addTestDevice("9BEEC9C10CD5823A92B806A816114C79").build();
        this.bannerAd.loadAd(adRequest);

        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(this.getString(R.string.interstitial_full_screen));
        AdRequest interstitialRequest = (new AdRequest.Builder()).addTestDevice("9BEEC9C10CD5823A92B806A816114C79").build();
        this.interstitialAd.loadAd(interstitialRequest);
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                MainActivity.this.interstitialAd.isLoaded();
            }
        });

        this.infoBox = (TextView) this.findViewById(R.id.tvInfoBox);
        this.runs = (TextView) this.findViewById(R.id.runs);
        this.crr = (TextView) this.findViewById(R.id.crr);
        this.bowlTeamScore = (TextView) this.findViewById(R.id.bowlTeamScore);
        this.bowlTeamScoreLayout=(LinearLayout)this.findViewById(R.id.bowlTeamScoreLayout) ;

        this.marketRate1 = (TextView) this.findViewById(R.id.market_rate1);
        this.marketRate2 = (TextView) this.findViewById(R.id.market_rate2);
        this.favorite = (TextView) this.findViewById(R.id.tvFav);

        this.sessionOver = (TextView) this.findViewById(R.id.session_edit_over);
        this.sessionBox1 = (TextView) this.findViewById(R.id.session_box1);
        this.sessionBox2 = (TextView) this.findViewById(R.id.session_box2);
        this.sessionMinusRuns1 = (TextView) this.findViewById(R.id.sessionminusruns1);
        this.runMinusOverIntoSix1 = (TextView) this.findViewById(R.id.runminusoverintosix1);

        this.recentBalls = (TextView) this.findViewById(R.id.recentBalls);
        this.commentPost = (TextView) this.findViewById(R.id.commentPostTv);

        this.batsman1Name = (TextView) this.findViewById(R.id.batsmanname1);
        this.batsman1Rb = (TextView) this.findViewById(R.id.batsmanRb);
        this.batsman1Fours = (TextView) this.findViewById(R.id.batsman4s);
        this.batsman1Sixes = (TextView) this.findViewById(R.id.batsman6s);
        this.batsman1Sr = (TextView) this.findViewById(R.id.batsmanSR);

        this.batsman2Name = (TextView) this.findViewById(R.id.batsmanname2);
        this.batsman2Rb = (TextView) this.findViewById(R.id.batsmanrb2);
        this.batsman2Fours = (TextView) this.findViewById(R.id.batsman4s2);
        this.batsman2Sixes = (TextView) this.findViewById(R.id.batsman6s2);
        this.batsman2Sr = (TextView) this.findViewById(R.id.batsmansr2);
        this.ballerZeros = (TextView) this.findViewById(R.id.ballerzeros);
        this.ballerM = (TextView) this.findViewById(R.id.ballerm);
        this.ballerR = (TextView) this.findViewById(R.id.ballerR);
        this.ballerW = (TextView) this.findViewById(R.id.ballerW);
        this.ballerName = (TextView) this.findViewById(R.id.ballername);

        this.database = FirebaseDatabase.getInstance();

        // Every listener goes through the helper so onDestroy can remove them together. Firebase
        // calls onDataChange once with the current value when attached and again on each change.
        // Each onCancelled here only logs the error.
        this.listeners.add(this.database.getReference("commentPost"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(MainActivity.this.tag, "Message changed" + dataSnapshot.getValue(String.class));
                String postText = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // Stored only; the next scrape uses it to find the score span.
        this.listeners.add(this.database.getReference("scoreClass"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(MainActivity.this.tag, "Message changed" + dataSnapshot.getValue(String.class));
                String scoreTextClass = dataSnapshot.getValue(String.class);
                MainActivity.this.scoreClass = scoreTextClass;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // Stored only; each timer tick reads the field afresh, so a new url takes effect on the
        // next fetch.
        this.listeners.add(this.database.getReference("url"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(MainActivity.this.tag, "Message changed" + dataSnapshot.getValue(String.class));
                String url = dataSnapshot.getValue(String.class);
                MainActivity.this.url = url;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });
        // The rate is shown one second after the change arrives. The Handler is created on the
        // thread delivering the callback, which for Firebase is the main thread, so the view
        // update stays there. A missing node gives a null Long, which String.valueOf shows as
        // "null".
        this.listeners.add(this.database.getReference("rate1New"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final Long rate1New = dataSnapshot.getValue(Long.class);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.marketRate1.setText(String.valueOf(rate1New));
                    }
                }, 1000L);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });
        // Same one-second delayed display as rate1New, for the second market rate.
        this.listeners.add(this.database.getReference("rate2New"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final Long rate2new = dataSnapshot.getValue(Long.class);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.marketRate2.setText(String.valueOf(rate2new));
                    }
                }, 1000L);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // No null check here: a missing node is shown as the text "null".
        this.listeners.add(this.database.getReference("favOld"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String favText = dataSnapshot.getValue(String.class);
                MainActivity.this.favorite.setText(String.valueOf(favText));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // Balls left = 6 × session overs − balls bowled; with overs 20 and balls 105 that is 120 −
        // 105 = 15. If it is zero or less the box shows "0". If it is positive but no session
        // target is set yet (sessionTwoValue 0), the box keeps its previous text.
        this.listeners.add(this.database.getReference("balls"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer balls = dataSnapshot.getValue(Integer.class);
                // A missing node yields null; returning keeps the previous ballsValue rather than
                // unboxing null into an exception.
                if (balls == null) {
                    return;
                }
                MainActivity.this.ballsValue = balls;
                long ballsLeft = 6 * MainActivity.this.overs - MainActivity.this.ballsValue;
                if (ballsLeft > 0L) {
                    if (MainActivity.this.sessionTwoValue > 0L) {
                        MainActivity.this.runMinusOverIntoSix1.setText(String.valueOf(ballsLeft));
                    }
                } else {
                    MainActivity.this.runMinusOverIntoSix1.setText("0");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // Runs still needed = session target − runs scored, floored at zero. A target of 80 with
        // 62 runs shows 18, and with 85 runs shows "0". Only this figure depends on runs, so the
        // balls box is not touched here.
        this.listeners.add(this.database.getReference("runs"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Long runs = dataSnapshot.getValue(Long.class);
                if (runs == null) {
                    return;
                }
                MainActivity.this.runsValue = runs;
                long runsCount = MainActivity.this.sessionTwoValue - MainActivity.this.runsValue;
                if (runsCount > 0L) {
                    MainActivity.this.sessionMinusRuns1.setText(String.valueOf(runsCount));
                } else {
                    MainActivity.this.sessionMinusRuns1.setText("0");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // Shows the session over count, then recomputes balls left from the new overs and the last
        // known balls; overs 15 and balls 84 give 90 − 84 = 6.
        this.listeners.add(this.database.getReference("over1New"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Long over1New = dataSnapshot.getValue(Long.class);
                if (over1New == null) {
                    return;
                }
                MainActivity.this.sessionOver.setText(String.valueOf(over1New));
                MainActivity.this.overs = over1New;
                long ballsLeft = 6 * MainActivity.this.overs - MainActivity.this.ballsValue;
                if (ballsLeft > 0L) {
                    if (MainActivity.this.sessionTwoValue > 0L) {
                        MainActivity.this.runMinusOverIntoSix1.setText(String.valueOf(ballsLeft));
                    }
                } else {
                    MainActivity.this.runMinusOverIntoSix1.setText(String.valueOf(0));
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // Displayed only, not stored, and a null value appears as "null".
        this.listeners.add(this.database.getReference("session1New"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Long session1New = dataSnapshot.getValue(Long.class);
                MainActivity.this.sessionBox1.setText(String.valueOf(session1New));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });
        // The session target feeds both derived boxes, so this listener recomputes both. Unlike
        // the balls and overs listeners, it writes "0" to the balls box whenever the target is not
        // positive. For example, target 0 with overs 10 and balls 30 shows "0", not 30.
        this.listeners.add(this.database.getReference("session2New"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Long session2New = dataSnapshot.getValue(Long.class);
                if (session2New == null) {
                    return;
                }
                MainActivity.this.sessionBox2.setText(String.valueOf(session2New));
                MainActivity.this.sessionTwoValue = session2New;
                long runsCount = MainActivity.this.sessionTwoValue - MainActivity.this.runsValue;
                long ballsLeft = MainActivity.this.overs * 6L - MainActivity.this.ballsValue;
                if (runsCount > 0L) {
                    MainActivity.this.sessionMinusRuns1.setText(String.valueOf(runsCount));
                } else {
                    MainActivity.this.sessionMinusRuns1.setText("0");
                }

                if (MainActivity.this.sessionTwoValue > 0L && ballsLeft > 0L) {
                    MainActivity.this.runMinusOverIntoSix1.setText(String.valueOf(ballsLeft));
                } else {
                    MainActivity.this.runMinusOverIntoSix1.setText("0");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });
        this.listeners.add(this.database.getReference("sessionRun"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Long runsmark = dataSnapshot.getValue(Long.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });
        this.listeners.add(this.database.getReference("sessionBall"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Long ballsmark = dataSnapshot.getValue(Long.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });

        // Only the exact strings "true" and "false" change anything; any other text leaves both
        // the layout visibility and the flag as they were.
        this.listeners.add(this.database.getReference("ballTeamScore"), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue(String.class) == null) {
                    return;
                }
                if(dataSnapshot.getValue(String.class).equals("true")){
                    MainActivity.this.bowlTeamScoreLayout.setVisibility(View.VISIBLE);
                    MainActivity.this.bowlTeamScoreVisible=true;
                }else if(dataSnapshot.getValue(String.class).equals("false")){
                    MainActivity.this.bowlTeamScoreVisible=false;
                    MainActivity.this.bowlTeamScoreLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(MainActivity.this.tag, "Failed to read app title value.", databaseError.toException());
            }
        });

    }

    /**
     * Listeners are removed before the activity is destroyed so their callbacks stop writing into
     * its views.
     */
    @Override
    protected void onDestroy() {
        this.listeners.removeAll();
        // the screen it returns to reads the same database, which onPause took offline
        this.database.goOnline();
        super.onDestroy();
    }

    /**
     * Going offline stops database syncing while the screen is hidden; the listeners stay
     * registered and receive changes again after goOnline in onResume. The timers are cancelled so
     * no fetch starts while paused.
     */
    @Override
    protected void onPause() {
        this.database.goOffline();
        if (this.timerActive) {
            this.stopTimer();
        }

        if (this.secondaryTimerActive) {
            this.stopSecondaryTimer();
        }

        super.onPause();
    }

    /**
     * Runs on every return to the foreground, including the first one after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.database.goOnline();
        // A fresh TimerTask is built each time because a cancelled task cannot be scheduled again.
        // Its run executes on the Timer thread, so it posts to the UI thread before starting the
        // AsyncTask, which must be executed from the main thread. A new ScoreFetchTask is made per
        // tick because one AsyncTask instance can run only once.
        this.refreshTask = new TimerTask() {
            @Override
            public void run() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        (new MainActivity.ScoreFetchTask()).execute(new String[]{MainActivity.this.url});
                    }
                });
            }
        };
        // timerActive is set only once the timer exists, so onPause never calls stopTimer on a
        // null timer.
        this.startTimer();
        this.timerActive = true;
    }

    /**
     * One scrape per instance: doInBackground fills the String fields from the page, then
     * onPostExecute, back on the UI thread, copies them to the activity's views. The returned
     * string only signals outcome: empty on success, null when anything failed.
     */
    private class ScoreFetchTask extends AsyncTask<String, Void, String> {
        String scoreText, crrText,batsman1Label, batsman1NameText, batsman1RbText, batsman1FoursText, batsman1SixesText, batsman1SrText, batsman2NameText, batsman2RbText, batsman2FoursText, batsman2SixesText, batsman2SrText, recentBallsText, bowlTeamScoreText,
                ballerNameText, ballerZerosText, ballerMText, ballerRText, ballerWText;

        /**
         * Any failure is caught as Throwable and turned into null, so applyScores leaves every
         * view unchanged. Failures include a network error, a null url, or a page lacking the
         * expected rows, cells or divs, where get throws on a missing index.
         */
        protected String fetchScores(String... urls) {
            StringBuffer buffer = new StringBuffer();

            try {
                Log.d("JSwa", "Connecting to [" + urls[0] + "]");
                Document doc = Jsoup.connect(urls[0]).get();
                Log.d("JSwa", "Connected to [" + urls[0] + "]");
                // The span's class is taken from the database value scoreClass rather than fixed
                // in this selector.
                Elements scoreElements = doc.select("span[class=" + MainActivity.this.scoreClass + "]");
                // The flag is read at fetch time; when it is false, bowlTeamScoreText stays null
                // and is not displayed.
                if (MainActivity.this.bowlTeamScoreVisible) {
                    Elements bowlTeamScoreElements = doc.select("span[class=ui-allscores ui-bowl-team-scores]");
                    bowlTeamScoreText = bowlTeamScoreElements.text().toString();
                }
                Elements crrElements = doc.select("span[class=crr]");
                Elements tablesElement = doc.select("div[class=table-responsive]").select("table");
                // Rows 1 and 2 of all matched table rows are taken as the two batsmen, with row 0
                // skipped. Cells 0 to 4 map to name, runs/balls, fours, sixes and strike rate, in
                // the order the views are later filled.
                Elements battingOne = tablesElement.select("tr").get(1).select("td");
                Elements battingTwo = tablesElement.select("tr").get(2).select("td");
                // The bowler comes from the second table-responsive div only: its first row after
                // row 0, cells 0 to 4.
                Elements bowlingElements = doc.select("div[class=table-responsive]").get(1).select("table").select("tr").get(1).select("td");
                Elements recentBallElements = doc.select("p[class=cb-com-ln cb-col cb-col-90]");
                scoreText = scoreElements.text().toString();
                crrText = crrElements.text().toString();
                batsman1Label = battingOne.get(0).text().toString();
                batsman1NameText = battingOne.get(0).text().toString();
                batsman1RbText = battingOne.get(1).text().toString();
                batsman1FoursText = battingOne.get(2).text().toString();
                batsman1SixesText = battingOne.get(3).text().toString();
                batsman1SrText = battingOne.get(4).text().toString();

                batsman2NameText = battingTwo.get(0).text().toString();
                batsman2RbText = battingTwo.get(1).text().toString();
                batsman2FoursText = battingTwo.get(2).text().toString();
                batsman2SixesText = battingTwo.get(3).text().toString();
                batsman2SrText = battingTwo.get(4).text().toString();

                ballerNameText = bowlingElements.get(0).text().toString();
                ballerZerosText = bowlingElements.get(1).text().toString();
                ballerMText = bowlingElements.get(2).text().toString();
                ballerRText = bowlingElements.get(3).text().toString();
                ballerWText = bowlingElements.get(4).text().toString();

                // Recent balls are the whole text of the fifth list-content div on the page.
                recentBallsText=doc.select("div[class=list-content]").get(4).text().toString();
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }

            // The buffer is never filled, so success returns an empty string; applyScores only
            // checks that the result is non-null.
            return buffer.toString();
        }

        /**
         * Reached from onPostExecute on the UI thread, so updating views is allowed here. A null
         * result means the fetch failed, and the previous values stay on screen.
         */
        protected void applyScores(String result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }
            MainActivity.this.runs.setText(this.scoreText);
            MainActivity.this.crr.setText(this.crrText);
            MainActivity.this.recentBalls.setText(this.recentBallsText);
            MainActivity.this.batsman1Name.setText(this.batsman1NameText);
            MainActivity.this.batsman1Rb.setText(this.batsman1RbText);
            MainActivity.this.batsman1Fours.setText(this.batsman1FoursText);
            MainActivity.this.batsman1Sixes.setText(this.batsman1SixesText);
            MainActivity.this.batsman1Sr.setText(this.batsman1SrText);

            MainActivity.this.batsman2Name.setText(this.batsman2NameText);
            MainActivity.this.batsman2Rb.setText(this.batsman2RbText);
            MainActivity.this.batsman2Fours.setText(this.batsman2FoursText);
            MainActivity.this.batsman2Sixes.setText(this.batsman2SixesText);
            MainActivity.this.batsman2Sr.setText(this.batsman2SrText);

            MainActivity.this.ballerName.setText(this.ballerNameText);
            MainActivity.this.ballerZeros.setText(this.ballerZerosText);
            MainActivity.this.ballerM.setText(this.ballerMText);
            MainActivity.this.ballerR.setText(this.ballerRText);
            MainActivity.this.ballerW.setText(this.ballerWText);
            // Pushed only if the flag is still set at display time, so a layout hidden meanwhile
            // does not receive text.
            if(MainActivity.this.bowlTeamScoreVisible){
                MainActivity.this.bowlTeamScore.setText(this.bowlTeamScoreText);
            }

            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000L);
        }

        /**
         * params[0] is the url as it was when the timer tick posted this task.
         */
        @Override
        protected String doInBackground(String... params) {
            return this.fetchScores(params);
        }

        /**
         * Delegates so every view update goes through applyScores.
         */
        @Override
        protected void onPostExecute(String result) {
            this.applyScores(result);
        }
    }

}
