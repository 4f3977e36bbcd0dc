/*
 * Follows a tap on a batsman's name in ScoreNew's first tab through to PlayerInfo and checks the
 * career figures it shows. The test reads the intent the tap starts and builds PlayerInfo from it.
 * It then waits until both tabs' tables hold figures and compares rows found by their label.
 */
package com.zallaza.cricket.PlayerFragments;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaza.cricket.Activity.ScoreNew;
import com.zallaza.cricket.Activity.ScoreNewTest;
import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A batsman's name in the scorecard opens PlayerInfo, whose tabs show his career figures from the score API. */
public class PlayerInfoTest extends AppTestBase {

    /** The values of the figures' row with this label, in the columns Test, ODI, T20I, T20. */
    private static String row(View tab, String label) {
        // Expects the tab's first child to be the table. Each LinearLayout child is a row, with
        // cell 0 as the label and cells 1 to 4 as the values; other children are skipped.
        ViewGroup table = (ViewGroup) ((ViewGroup) tab).getChildAt(0);
        for (int i = 0; i < table.getChildCount(); i++) {
            if (table.getChildAt(i) instanceof LinearLayout && label.equals(cell(table.getChildAt(i), 0))) {
                return cell(table.getChildAt(i), 1) + " " + cell(table.getChildAt(i), 2) + " " + cell(table.getChildAt(i), 3)
                        + " " + cell(table.getChildAt(i), 4);
            }
        }
        // Gives null when no row carries the label.
        return null;
    }

    private static String cell(View row, int i) {
        return ((TextView) ((ViewGroup) row).getChildAt(i)).getText().toString();
    }

    @Test
    public void batsmansNameOpensHisBattingAndBowlingFigures() throws Exception {
        ScoreNew score = ScoreNewTest.open(ScoreNew.class);
        RecyclerView batsmen = ScoreNewTest.tab(score, 0).findViewById(R.id.recylerViewBattinScore);
        // Clicking the first batsman's name must start PlayerInfo with that player's key in the
        // "key" extra.
        batsmen.getChildAt(0).findViewById(R.id.batsmanName).performClick();
        Intent started = shadowOf(score).getNextStartedActivity();
        assertEquals(PlayerInfo.class.getName(), started.getComponent().getClassName());
        assertEquals("p_salt", started.getStringExtra("key"));

        // PlayerInfo is built from the captured intent, because Robolectric records started
        // activities rather than launching them.
        PlayerInfo player = Robolectric.buildActivity(PlayerInfo.class, started).setup().get();
        TabLayout tabs = player.findViewById(R.id.tabsAtPlayerDetail);
        assertEquals("Batting Bowling", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) player.findViewById(R.id.viewpagerPlyerDetail)).getAdapter();
        View batting = pages.getItem(0).getView();
        View bowling = pages.getItem(1).getView();
        // The figures load asynchronously, so the wait ends only when both Matches rows hold text.
        waitFor(() -> !row(batting, "Matches").trim().isEmpty() && !row(bowling, "Matches").trim().isEmpty());

        // A format with no figures shows 0 or 0.00. A trailing * marks a not-out highest score,
        // and Best is written as wickets/runs.
        assertEquals("0 8 12 162", row(batting, "Matches"));
        assertEquals("0 271 263 3876", row(batting, "Runs"));
        assertEquals("0 122 88* 91", row(batting, "Highest"));
        assertEquals("0.00 119.91 158.43 148.73", row(batting, "Strike rate"));
        assertEquals("0 1 0 0", row(batting, "100s"));
        assertEquals("0 0 1 2", row(bowling, "Innings"));
        assertEquals("0 0 0 0", row(bowling, "Maidens"));
        assertEquals("0/0 0/0 0/10 1/12", row(bowling, "Best"));
        assertEquals("0.00 0.00 10.00 9.33", row(bowling, "Economy"));
    }
}
