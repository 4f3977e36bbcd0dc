/*
 * Runs the same live-line checks against three screens, LiveLine, LiveLineActivity and LineNew,
 * through the SCREENS list. It writes to the live-line nodes with aline and idles so the listeners
 * run before each assertion. It covers the first values shown, later updates, the info dialogs,
 * and the screen closing when a second match is no longer available. It also checks that destroyed
 * screens hear nothing more, that missing nodes change nothing, and the run-rate and balls-left
 * sums.
 */
package com.zallaza.cricket.ActivitiesNew;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.zallaza.cricket.Activity.LineNew;
import com.zallaza.cricket.Activity.LiveLine;
import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;
import com.zallaza.cricket.helpers.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The live line as its own screens: LiveLine, its twin LiveLineActivity, and LineNew. */
public class LiveLineActivitiesTest extends AppTestBase {
    /**
     * The order matters: the crr and chase arrays below give one expected text per screen at the
     * same index.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(LiveLine.class, LiveLineActivity.class, LineNew.class);


    /**
     * Reads a TextView from a dialog's own view tree rather than an activity's.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void eachScreenShowsTheLiveLineAndFollowsChanges() {
        for (int i = 0; i < SCREENS.size(); i++) {
            Activity screen = Robolectric.buildActivity(SCREENS.get(i)).setup().get();
            idle();
            String name = SCREENS.get(i).getSimpleName();
            assertEquals(name, ": 12.3 62 65 Joe Root 41(30) Shaheen Afridi 2 W", text(screen, R.id.overs, R.id.marketRate1,
                    R.id.marketRate2, R.id.batsmanname1, R.id.batsmanRb, R.id.ballername, R.id.ballerW, R.id.ball2));
            // Each screen gets its own score, 100, 101, 102, so a value left from an earlier loop
            // pass cannot satisfy the check.
            aline("score").setValue(String.valueOf(100 + i));
            idle();
            assertEquals(name, ": " + (100 + i) + "/4", text(screen, R.id.score));
        }
    }

    @Test
    public void infoOpensTheMatchInfoAndNoSecondMatchClosesTheScreen() {
        Activity liveLine = Robolectric.buildActivity(LiveLineActivity.class).setup().get();
        idle();
        assertEquals("Pakistan VS England", text(liveLine, R.id.matchTitle));
        // The info card stays hidden until info/visible is set to the string true.
        assertEquals(View.GONE, liveLine.findViewById(R.id.infoCardLayout).getVisibility());
        aline("info").child("visible").setValue("true");
        idle();
        assertEquals(View.VISIBLE, liveLine.findViewById(R.id.infoCardLayout).getVisibility());
        liveLine.findViewById(R.id.infoView).performClick();
        idle();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("7th T20I, Lahore", text(info, R.id.matchInfo));
        assertEquals("Phil Salt, Dawid Malan", text(info, R.id.infoTeam2Squad));

        Activity lineNew = Robolectric.buildActivity(LineNew.class).setup().get();
        idle();
        lineNew.findViewById(R.id.squadInfoLayout).performClick();
        idle();
        assertEquals("Gaddafi Stadium", text(ShadowDialog.getLatestDialog(), R.id.venue));

        // secondMatchAvailable is written in the database of MyApplication.getFirebaseApp(); the
        // value false must finish LiveLineActivity.
        FirebaseDatabase.getInstance(MyApplication.getFirebaseApp()).getReference("secondMatchAvailable").setValue("false");
        idle();
        assertTrue(liveLine.isFinishing());
    }

    private static List<Activity> openEachScreen() {
        List<Activity> screens = new ArrayList<>();
        for (Class<? extends Activity> screen : SCREENS) {
            screens.add(Robolectric.buildActivity(screen).setup().get());
        }
        // One idle after all three are built lets each receive the initial data.
        idle();
        return screens;
    }

    @Test
    public void aClosedScreenHearsNoMoreOfTheLiveLine() {
        List<Activity> closed = new ArrayList<>();
        for (Class<? extends Activity> screen : SCREENS) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            idle();
            // Each screen is idled first, so it has received the live line before being destroyed.
            closed.add(controller.pause().stop().destroy().get());
        }
        // A screen opened after the others are destroyed shows that updates still arrive, so the
        // closed screens keeping 96/4 means they stopped listening rather than that nothing was
        // delivered.
        Activity open = Robolectric.buildActivity(LiveLine.class).setup().get(); // goes online again
        aline("score").setValue("120");
        idle();
        assertEquals(": 120/4", text(open, R.id.score));
        for (int i = 0; i < SCREENS.size(); i++) {
            assertEquals(SCREENS.get(i).getSimpleName(), ": 96/4", text(closed.get(i), R.id.score));
        }
    }

    @Test
    public void missingNodesLeaveEachScreenAsItWas() {
        List<Activity> screens = openEachScreen();
        // Clearing the whole root makes every node's value null.
        FirebaseDatabase.getInstance(MyApplication.getFirebaseApp()).getReference().setValue(null);
        idle();
        for (int i = 0; i < SCREENS.size(); i++) {
            assertEquals(SCREENS.get(i).getSimpleName(), ": 12.3 6", text(screens.get(i), R.id.overs, R.id.ball6));
        }
    }

    @Test
    public void oversCountSixBallsEachAndMayComeWithoutTheBallPart() {
        List<Activity> screens = openEachScreen();
        // 96 runs in 75 balls is 12.5 overs, and 96 / 12.5 = 7.68; LineNew shows one decimal.
        String[] crr = {": 7.68", ": 7.68", ": 7.7"}; // 96 runs in 12.3 overs, that is in 12.5 overs
        String[] chase = {"42 12 8.71", "42 12 8.71", ": 42 12 : 8.7"}; // balls left, session balls left, RRR
        for (int i = 0; i < SCREENS.size(); i++) {
            assertEquals(SCREENS.get(i).getSimpleName(), crr[i], text(screens.get(i), R.id.crr));
        }
        // With 20 overs and over 13 read as 78 balls, 42 balls remain; session over 15 leaves 90 -
        // 78 = 12; 161 - 100 = 61 runs in 42 balls, or 7 overs, gives 61 / 7 = 8.71 an over.
        aline("totalOvers").setValue("20");
        aline("over").setValue("13");
        aline("sessionOver").setValue("15");
        aline("target").setValue("161");
        aline("score").setValue("100");
        idle();
        for (int i = 0; i < SCREENS.size(); i++) {
            assertEquals(SCREENS.get(i).getSimpleName(), chase[i], text(screens.get(i), R.id.ballsRemain, R.id.sessballs, R.id.rrr));
        }
    }
}
