/*
 * Tests MainActivity against the default FirebaseDatabase instance, whose root keys each set()
 * call writes and then idles. A fresh screen is opened before each test and paused after it. The
 * checks cover the first values and the scraped score, and how runs and balls left follow the
 * session keys. They also check that a destroyed screen keeps its old values, that NewHome's live
 * line keeps updating after a MainActivity closes, and that clearing the root changes nothing.
 */
package com.zallaza.cricket.Activity;

import android.app.Activity;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** MainActivity, "Live Odds": the default app's root keys and the score page at `url`, scraped every 4 s. */
public class LiveOddsTest extends AppTestBase {
    private ActivityController<MainActivity> controller;
    private MainActivity odds;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        odds = controller.get();
        idle();
    }

    @After
    public void stopTheTimer() {
        // The pause ends each test with the 4 s scrape stopped, so no timer outlives the test.
        controller.pause();
    }


    private static void set(String key, long value) {
        FirebaseDatabase.getInstance().getReference(key).setValue(value);
        idle();
    }

    @Test
    public void showsRatesSessionsAndTheScrapedScore() throws Exception {
        // The bowler comes from the scraped page and the rate from the database, so the test waits
        // for both.
        waitFor(() -> text(odds, R.id.ballername).length() > 0 && text(odds, R.id.market_rate1).length() > 0);
        assertEquals("Live Odds", odds.getSupportActionBar().getTitle());
        assertEquals("Pakistan 62 65", text(odds, R.id.tvFav, R.id.market_rate1, R.id.market_rate2));
        assertEquals("15 118 121 25 15", text(odds, R.id.session_edit_over, R.id.session_box1, R.id.session_box2,
                R.id.sessionminusruns1, R.id.runminusoverintosix1));
        assertEquals("ENG 96/4 (12.3) CRR: 7.68", text(odds, R.id.runs, R.id.crr));
        assertEquals(View.VISIBLE, odds.findViewById(R.id.bowlTeamScoreLayout).getVisibility());
        assertEquals("PAK 159/6 (20)", text(odds, R.id.bowlTeamScore));
        assertEquals("Joe Root * 41(30) 4 1 136.67", text(odds, R.id.batsmanname1, R.id.batsmanRb, R.id.batsman4s,
                R.id.batsman6s, R.id.batsmanSR));
        assertEquals("Ben Stokes 12(9) 0 1 133.33", text(odds, R.id.batsmanname2, R.id.batsmanrb2, R.id.batsman4s2,
                R.id.batsman6s2, R.id.batsmansr2));
        assertEquals("Shaheen Afridi * 2.3 0 19 2", text(odds, R.id.ballername, R.id.ballerzeros, R.id.ballerm,
                R.id.ballerR, R.id.ballerW));
        assertEquals("Recent: 1 W 4 0 Nb 6", text(odds, R.id.recentBalls));
    }

    /**
     * At the start, session 121 with 96 runs and over 15 with 75 balls leave 25 runs and 90 - 75 =
     * 15 balls. Runs past the session, 130 against 121, show 0, not a negative; session 140 gives
     * 10; 80 balls leave 10; over 16 gives 96 - 80 = 16; 96 balls leave 0; and a session of 0
     * shows 0 for both.
     */
    @Test
    public void runsAndBallsLeftFollowTheSessionRunsAndOvers() {
        set("runs", 130);
        assertEquals("0 15", text(odds, R.id.sessionminusruns1, R.id.runminusoverintosix1));
        set("session2New", 140);
        assertEquals("10 15", text(odds, R.id.sessionminusruns1, R.id.runminusoverintosix1));
        set("balls", 80);
        assertEquals("10 10", text(odds, R.id.sessionminusruns1, R.id.runminusoverintosix1));
        set("over1New", 16);
        assertEquals("16 10 16", text(odds, R.id.session_edit_over, R.id.sessionminusruns1, R.id.runminusoverintosix1));
        set("balls", 96);
        assertEquals("10 0", text(odds, R.id.sessionminusruns1, R.id.runminusoverintosix1));
        set("balls", 90);
        set("session2New", 0);
        assertEquals("0 0", text(odds, R.id.sessionminusruns1, R.id.runminusoverintosix1));
    }

    @Test
    public void aClosedScreenHearsNoMoreOfItsKeys() {
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        closed.pause().stop().destroy();
        // The first screen is resumed so the update below reaches a live screen, while the
        // destroyed one must keep 118.
        controller.pause().resume(); // back to the first screen, online again
        set("session1New", 130);
        assertEquals("130 118", text(odds, R.id.session_box1) + " " + text(closed.get(), R.id.session_box1));
    }

    @Test
    public void theHomeLiveLineFollowsTheMatchAgainOnceLiveOddsIsClosed() {
        Activity home = Robolectric.buildActivity(NewHome.class).setup().get();
        // Opening and destroying MainActivity must not stop NewHome from hearing the wicket node.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        aline("wicket").setValue("5");
        idle();
        assertEquals(": 96/5", text(home, R.id.score));
    }

    @Test
    public void missingKeysLeaveTheSessionAsItWas() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        idle();
        assertEquals("15 121 25 15", text(odds, R.id.session_edit_over, R.id.session_box2, R.id.sessionminusruns1,
                R.id.runminusoverintosix1));
    }
}
