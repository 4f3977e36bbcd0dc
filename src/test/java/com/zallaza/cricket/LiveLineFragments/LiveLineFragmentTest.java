/*
 * Drives the live line on NewHome. Each test starts the home screen, writes values into nodes
 * through aline, runs queued work with idle, and reads the views back. The figures present at
 * start are 96/4 after 12.3 overs, chasing 160. Later tests change single nodes to check derived
 * figures such as runs and balls remaining, the colour of each ball, the mute preference and the
 * update dialog.
 */
package com.zallaza.cricket.LiveLineFragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.zallaza.cricket.Activity.NewHome;
import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LiveLineFragmentTest extends AppTestBase {

    /**
     * Starts the screen the launcher would start. The package's launch intent must name NewHome,
     * so a change of launcher activity fails here instead of quietly testing another screen.
     */
    private Activity openHome() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(NewHome.class.getName(), launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(NewHome.class, launch).setup().get();
        // setup() brings the activity to resumed. idle() then runs the work queued during start-up
        // before the first assertions read the views.
        idle();
        return home;
    }


    @Test
    public void homeShowsTheLiveLineAndFollowsChanges() {
        Activity home = openHome();
        // Score, overs and target are shown with a ": " prefix, while the market rates and player
        // fields are shown without one.
        assertEquals(": 96/4", text(home, R.id.score));
        assertEquals(": 12.3", text(home, R.id.overs));
        assertEquals(": 160", text(home, R.id.target));
        assertEquals("62", text(home, R.id.marketRate1));
        assertEquals("65", text(home, R.id.marketRate2));
        assertEquals("Joe Root", text(home, R.id.batsmanname1));
        assertEquals("12(9)", text(home, R.id.batsmanrb2));
        assertEquals("Shaheen Afridi", text(home, R.id.ballername));
        assertEquals("2", text(home, R.id.ballerW));
        // The six ball views are joined with spaces so that one assertion checks both their values
        // and their order.
        assertEquals("1 W 4 0 Nb 6", text(home, R.id.ball1) + " " + text(home, R.id.ball2) + " " + text(home, R.id.ball3)
                + " " + text(home, R.id.ball4) + " " + text(home, R.id.ball5) + " " + text(home, R.id.ball6));

        // Changing only the wicket and batsman nodes must update the views in place, which shows
        // the screen keeps following changes after its first read.
        aline("wicket").setValue("5");
        aline("batsman1Name").setValue("Harry Brook");
        idle();
        assertEquals(": 96/5", text(home, R.id.score));
        assertEquals("Harry Brook", text(home, R.id.batsmanname1));
    }

    @Test
    public void runsAndRateRequiredFollowTargetScoreAndOvers() {
        Activity home = openHome();
        // Target 160 and 20 overs give 160 − 129 = 31 runs and 120 − 102 = 18 balls left after
        // 17.0 overs. The current rate is 129 / 17 = 7.588, shown as 7.6.
        aline("score").setValue("129");
        aline("over").setValue("17.0");
        idle();
        assertEquals(": 31", text(home, R.id.runsRequiredtowin));
        assertEquals(": 18", text(home, R.id.ballsRemain));
        assertEquals(": 7.6", text(home, R.id.crr));

        // Raising the target to 166 leaves 37 runs from 18 balls. The required rate is 37 × 6 / 18
        // = 12.33, shown to one decimal as 12.3.
        aline("target").setValue("166");
        idle();
        assertEquals(": 37", text(home, R.id.runsRequiredtowin));
        assertEquals(": 12.3", text(home, R.id.rrr));

        // A score past the target must clamp runs required to 0 and the required rate to 0.0, not
        // show negative values.
        aline("score").setValue("170");
        idle();
        assertEquals(": 0", text(home, R.id.runsRequiredtowin));
        assertEquals(": 0.0", text(home, R.id.rrr));

        // A zero target shows zero for both runs and balls remaining.
        aline("target").setValue("0");
        idle();
        assertEquals(": 0", text(home, R.id.runsRequiredtowin));
        assertEquals(": 0", text(home, R.id.ballsRemain));
    }

    @Test
    public void oversWithoutBallsAndTheRunRateOverBalls() {
        // The starting rate is computed on balls, not on the decimal overs: 96 × 6 / 75 = 7.68,
        // shown as 7.7, whereas 96 / 12.3 would give 7.8.
        Activity home = openHome();
        // 96 runs off 12.3 overs, 75 balls
        assertEquals(": 7.7", text(home, R.id.crr));

        // An over value with no decimal part, such as "13", must read as 13 overs and 0 balls.
        // That leaves 20 × 6 − 13 × 6 = 42 balls, shown in both ballsRemain and sessballs.
        aline("totalOvers").setValue("20");
        aline("over").setValue("13");
        idle();
        assertEquals(": 13", text(home, R.id.overs));
        assertEquals(": 42", text(home, R.id.ballsRemain));
        assertEquals("42", text(home, R.id.sessballs));

        // With the session ending at over 15, sessballs becomes 90 − 78 = 12. The required rate
        // still uses the whole innings: 70 runs from 42 balls is 70 × 6 / 42 = 10.0.
        aline("target").setValue("170");
        aline("sessionOver").setValue("15");
        aline("score").setValue("100");
        idle();
        assertEquals(": 10.0", text(home, R.id.rrr));
        assertEquals("12", text(home, R.id.sessballs));
    }

    @Test
    public void missingNodesLeaveTheLiveLineAsItWas() {
        Activity home = openHome();
        // Removing nodes must leave the last shown values in place rather than blanking the views
        // or failing on a null value.
        aline("score").setValue(null);
        aline("over").setValue(null);
        aline("lastSixBalls").setValue(null);
        aline("isLiveNow").setValue(null);
        idle();
        assertEquals(": 96/4", text(home, R.id.score));
        assertEquals(": 12.3", text(home, R.id.overs));
        assertEquals("1", text(home, R.id.ball1));
    }

    @Test
    public void aClosedHomeHearsNoMoreChanges() {
        // The controller is kept so the activity can be destroyed, and the score view is taken
        // beforehand so it can be read after destroy.
        ActivityController<NewHome> controller = Robolectric.buildActivity(NewHome.class).setup();
        idle();
        TextView score = controller.get().findViewById(R.id.score);
        controller.destroy();
        // Both whoIsPlaying and score change after destroy, and the held view must still show the
        // value from before.
        aline("whoIsPlaying").setValue("");
        aline("score").setValue("100");
        idle();
        assertEquals(": 96/4", score.getText().toString());
    }

    @Test
    public void eachBallIsColouredByItsValue() {
        Activity home = openHome();
        // Expected colours are read from the drawables themselves, so the test follows any colour
        // change in those resources.
        int sky = colour(home, R.drawable.rounded_sky), red = colour(home, R.drawable.red_dot);
        int brown = colour(home, R.drawable.rounded_brown), grey = colour(home, R.drawable.rounded_balls);
        int[] balls = {R.id.ball1, R.id.ball2, R.id.ball3, R.id.ball4, R.id.ball5, R.id.ball6};
        // For "1 W 4 0 Nb 6" the expected colours are: 1 and Nb sky, W red, 4 and 6 brown, 0 grey.
        int[] expected = {sky, red, brown, grey, sky, brown};
        for (int i = 0; i < balls.length; i++) {
            assertEquals("ball" + (i + 1), expected[i], background(home, balls[i]));
        }
        // Changing single balls must recolour only those views: Wd becomes grey like 0, and 2
        // becomes sky like 1.
        aline("lastSixBalls").child("ball3").setValue("Wd");
        aline("lastSixBalls").child("ball6").setValue("2");
        idle();
        assertEquals(grey, background(home, R.id.ball3));
        assertEquals(sky, background(home, R.id.ball6));
    }

    /**
     * Both helpers require GradientDrawable backgrounds; any other drawable type makes the cast
     * throw and fails the test.
     */
    private static int colour(Activity activity, int drawable) {
        return ((GradientDrawable) activity.getResources().getDrawable(drawable)).getColor().getDefaultColor();
    }

    private static int background(Activity activity, int id) {
        return ((GradientDrawable) activity.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void muteToggleFlipsTheSpeechPreference() {
        Activity home = openHome();
        // speechnew1 starts false and each click on the mute button flips it, so two clicks
        // restore the starting value.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("speechnew1", false));
        home.findViewById(R.id.disablespeecbutton).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("speechnew1", false));
        home.findViewById(R.id.disablespeecbutton).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("speechnew1", false));
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersion() {
        openHome();
        // No dialog shows at start. Writing 2 into versionApp must open the update dialog with
        // this fixed text.
        assertNull(ShadowDialog.getLatestDialog());

        aline("versionApp").setValue(2);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version of app is available. Download now for faster and stable service.",
                ((TextView) dialog.findViewById(R.id.updateText)).getText().toString());
    }
}
