/*
 * Tests MatchDetail opened for match7, which reads messageBox from the live-score database and the
 * match7 node from the match-data database, and gets its players from a scraped page. open()
 * builds and idles the screen; texts() joins TextView texts with single spaces. The tests cover
 * both teams and the last six balls, how recent balls wait for six entries and take their colours,
 * and the message text size by length. They also check the release of each sound player, a
 * destroyed screen keeping its values, and missing nodes.
 */
package com.zallaza.cricket.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;
import com.zallaza.cricket.helpers.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MatchDetail: one match's live line from the apps "liveScore" and "matchData", with the players scraped from its page. */
public class MatchDetailTest extends AppTestBase {

    private static MatchDetail open() {
        // The match extra names the match-data node the tests write to, match7.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetail.class).putExtra("match", "match7");
        MatchDetail detail = Robolectric.buildActivity(MatchDetail.class, intent).setup().get();
        idle();
        return detail;
    }

    /**
     * Empty views still add an entry, so six empty balls join into five spaces.
     */
    private static String texts(Activity activity, int... ids) {
        StringJoiner texts = new StringJoiner(" ");
        for (int id : ids) {
            texts.add(((TextView) activity.findViewById(id)).getText());
        }
        return texts.toString();
    }

    private static final int[] BALLS = {R.id.ball1, R.id.ball2, R.id.ball3, R.id.ball4, R.id.ball5, R.id.ball6};

    @Test
    public void showsBothTeamsTheLastSixBallsAndTheScrapedPlayers() throws Exception {
        final MatchDetail detail = open();
        assertEquals("Pakistan 145 - 8 20.0", texts(detail, R.id.team1Name, R.id.team1Score, R.id.team1Overs));
        assertEquals("England 97 - 2 11.5", texts(detail, R.id.team2Name, R.id.team2Score, R.id.team2Overs));
        assertEquals("England 28 30 15 121 123", texts(detail, R.id.fav, R.id.marketRate1, R.id.marketRate2,
                R.id.sessionOver, R.id.session1, R.id.session2));
        assertEquals("1 W 4 0 Nb 6", texts(detail, BALLS));

        // Players come from the scraped page, so the test waits for the bowler before checking the
        // batsmen.
        waitFor(() -> texts(detail, R.id.ballername).equals("Haris Rauf"));
        assertEquals("Phil Salt * 41(20) 5 2 205.00", texts(detail, R.id.batsmanname1, R.id.batsmanRb, R.id.batsman4s,
                R.id.batsman6s, R.id.batsmanSR));
        assertEquals("Ben Duckett 9(11) 1 0 81.82", texts(detail, R.id.batsmanname2, R.id.batsmanrb2, R.id.batsman4s2,
                R.id.batsman6s2, R.id.batsmansr2));
        assertEquals("2.5 0 24 1", texts(detail, R.id.ballerzeros, R.id.ballerm, R.id.ballerR, R.id.ballerW));
    }

    @Test
    public void recentBallsWaitForSixEntriesAndAreColouredByValue() {
        DatabaseReference previousBall = FirebaseDatabase.getInstance(MyApplication.getMatchDataFirebase())
                .getReference("match7").child("previousBall");
        // Only five entries: the six ball views stay empty, which texts joins into five spaces.
        previousBall.setValue("1,W,4,0,2");
        MatchDetail detail = open();
        assertEquals("     ", texts(detail, BALLS));

        previousBall.setValue("1,W,4,0,2,Wd");
        idle();
        assertEquals("1 W 4 0 2 Wd", texts(detail, BALLS));
        // Colours by value: 1 and 2 sky, W red, 4 brown, 0 and Wd the plain ball background.
        int[] drawables = {R.drawable.rounded_sky, R.drawable.red_dot, R.drawable.rounded_brown, R.drawable.rounded_balls,
                R.drawable.rounded_sky, R.drawable.rounded_balls};
        for (int i = 0; i < BALLS.length; i++) {
            assertEquals("ball" + (i + 1), colour(detail.getResources().getDrawable(drawables[i])),
                    colour(detail.findViewById(BALLS[i]).getBackground()));
        }
    }

    /**
     * Compares backgrounds by their GradientDrawable's default fill colour, since the drawables
     * are separate objects.
     */
    private static int colour(Object drawable) {
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    @Test
    public void messageBoxTextShrinksWithItsLength() {
        MatchDetail detail = open();
        detail.findViewById(R.id.disablespeecbutton).performClick(); // sound on: "Third Umpire" also opens its mp3
        DatabaseReference message = FirebaseDatabase.getInstance(MyApplication.getLiveScoreFirebase()).getReference("messageBox");
        TextView box = detail.findViewById(R.id.messageBox);
        String[] messages = {"Third Umpire", "Appeal for LBW, not out", "Rauf to Salt, edged and four", "Rauf to Salt, edged and taken at slip"};
        // Messages of 12, 23, 28 and 37 characters must show at 22, 18, 16 and 12 sp; the size is
        // read in pixels and divided by scaledDensity.
        int[] sizes = {22, 18, 16, 12};
        for (int i = 0; i < messages.length; i++) {
            message.setValue(messages[i]);
            idle();
            assertEquals(messages[i], box.getText().toString());
            assertEquals(messages[i], sizes[i], box.getTextSize() / detail.getResources().getDisplayMetrics().scaledDensity, 0.01);
        }
    }

    @Test
    public void eachMessageReleasesItsPlayer() {
        final List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is recorded, so the test can check afterwards that each one
        // was released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MatchDetail detail = open(); // "Six" with the sound off
        detail.findViewById(R.id.disablespeecbutton).performClick();
        FirebaseDatabase.getInstance(MyApplication.getLiveScoreFirebase()).getReference("messageBox").setValue("Four");
        idle(); // four.mp3 does not play here: the host's player knows no media
        // Exactly two players are created over the open and the Four message, and each must have
        // reached END, the state after release.
        assertEquals(2, players.size());
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void aClosedScreenHearsNoMoreOfItsMatch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetail.class).putExtra("match", "match7");
        ActivityController<MatchDetail> controller = Robolectric.buildActivity(MatchDetail.class, intent).setup();
        idle();
        MatchDetail closed = controller.pause().stop().destroy().get();
        // The update goes to match7/market/marketRateOne in the match-data database; the destroyed
        // screen must keep 28.
        FirebaseDatabase.getInstance(MyApplication.getMatchDataFirebase()).getReference("match7").child("market")
                .child("marketRateOne").setValue("40");
        idle();
        assertEquals("28", texts(closed, R.id.marketRate1));
    }

    @Test
    public void missingNodesLeaveTheScreenAsItWas() {
        MatchDetail detail = open();
        // Both roots are cleared, so every node the screen reads turns null.
        FirebaseDatabase.getInstance(MyApplication.getLiveScoreFirebase()).getReference().setValue(null);
        FirebaseDatabase.getInstance(MyApplication.getMatchDataFirebase()).getReference().setValue(null);
        idle();
        assertEquals("97 - 2 11.5 1 W 4 0 Nb 6", texts(detail, R.id.team2Score, R.id.team2Overs, R.id.ball1, R.id.ball2,
                R.id.ball3, R.id.ball4, R.id.ball5, R.id.ball6));
    }
}
