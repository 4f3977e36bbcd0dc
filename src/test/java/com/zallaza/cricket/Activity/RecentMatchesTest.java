/*
 * Covers NewHome's three recent-match cards and the six lists of RecentMatchesTabs. A further case
 * feeds the recent fragments their JSON through static matchJson fields. The tall screen qualifier
 * lets every row get a view, which the helpers rely on since they read laid-out children or find a
 * row by position. Taps go to the RecyclerView as touch events, so the row's own touch handling
 * decides whether a scorecard opens.
 */
package com.zallaza.cricket.Activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.Fragments.RecentMatchFragment;
import com.zallaza.cricket.Fragments.RecentOdiFragment;
import com.zallaza.cricket.Fragments.RecentTestFragment;
import com.zallaza.cricket.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** NewHome's recent-match cards and RecentMatchesTabs with the recent and upcoming lists (a tall screen shows all rows). */
@Config(qualifiers = "w400dp-h2000dp")
public class RecentMatchesTest extends AppTestBase {

    private NewHome openHome() throws Exception {
        final NewHome home = Robolectric.buildActivity(NewHome.class).setup().get();
        // The cards pager reaching three items marks the home screen's match load as done; callers
        // read the cards only after this.
        waitFor(() -> ((ViewPager) home.findViewById(R.id.viewpagerCards)).getAdapter().getCount() == 3);
        return home;
    }


    @Test
    public void cardsShowMatchesOneFourAndFiveAndOpenTheRecentMatches() throws Exception {
        NewHome home = openHome();
        ViewPager cards = home.findViewById(R.id.viewpagerCards);
        String[] expected = {
                "Pakistan England 7th T20I Oct 02,2022 07:30 PM England won by 67 runs",
                "Australia New Zealand Super 12, Match 13 Oct 22,2022 05:30 PM New Zealand won by 89 runs",
                "Sri Lanka Afghanistan Super 12, Match 22 2022-11-01 13:30 Sri Lanka won by 6 wickets"}; // a start date that it cannot read shows as it came
        for (int i = 0; i < expected.length; i++) {
            // Switching without animation and then idling lets the pager create the card's
            // fragment before its view is read.
            cards.setCurrentItem(i, false);
            idle();
            View card = ((NewHome.ViewPagerAdapter) cards.getAdapter()).getItem(i).getView();
            assertEquals(expected[i], text(card, R.id.team1recentNew) + " " + text(card, R.id.team2recentNew) + " "
                    + text(card, R.id.team1Result) + " " + text(card, R.id.team2Result) + " " + text(card, R.id.result));
        }
        ((NewHome.ViewPagerAdapter) cards.getAdapter()).getItem(2).getView().findViewById(R.id.scoreLayout).performClick();
        assertEquals(RecentMatchesTabs.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recentAndUpcomingTabsListTheirMatchesAndRecentOnesOpenTheScorecard() throws Exception {
        // The tabs are built only after the home screen's cards exist; the last test here sets the
        // fragments' static matchJson itself instead.
        openHome();
        RecentMatchesTabs tabs = Robolectric.buildActivity(RecentMatchesTabs.class).setup().get();
        final ViewPager pager = tabs.findViewById(R.id.viewpagerPlyerDetail);
        // Tabs 2 and 3 reaching one and six rows is the wait condition; the other tabs are read
        // after it without a wait of their own.
        waitFor(() -> list(pager, 2).getChildCount() == 1 && list(pager, 3).getChildCount() == 6);

        // Each null is an ad row among the matches: the third of four rows in tab 0 and the fifth
        // of six in tab 3.
        assertEquals(Arrays.asList("Pakistan", "Australia", null, "Sri Lanka"), teams(list(pager, 0)));
        assertEquals(Arrays.asList("England"), teams(list(pager, 1)));
        assertEquals("Result Not Available", text(list(pager, 1).getChildAt(0), R.id.matchResultRecent));
        assertEquals(Arrays.asList("England"), teams(list(pager, 2)));
        assertEquals(Arrays.asList("India", "India", "India", "India", null, "India"), teams(list(pager, 3)));
        assertEquals("5 T20I", text(list(pager, 3).getChildAt(5), R.id.matchNameDetailrecentnew));
        // Tab 4 holds one upcoming match and tab 5 none.
        assertEquals(1, list(pager, 4).getChildCount());
        assertEquals(0, list(pager, 5).getChildCount());

        // Row 1 of tab 0 is the second match; its key and both teams must travel to ScoreNew as
        // extras.
        tap(list(pager, 0), 1);
        Intent scorecard = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ScoreNew.class.getName(), scorecard.getComponent().getClassName());
        assertEquals("aus_nz_2022_wc_13 Australia New Zealand", scorecard.getStringExtra("matchKey") + " "
                + scorecard.getStringExtra("team1") + " " + scorecard.getStringExtra("team2"));
        tap(list(pager, 2), 0);
        assertEquals("eng_nz_2022_test_3", shadowOf(tabs).getNextStartedActivity().getStringExtra("matchKey"));
        // A null from getNextStartedActivity means the tap started no activity.
        tap(list(pager, 4), 0); // an upcoming match has no scorecard yet
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    @Test
    public void recentRowsShowAStartDateTheyCannotReadAsItIs() {
        // The %s slot lets one template give three matches that differ only in format; single
        // quotes keep the JSON readable inside a Java string.
        String match = "{'format':'%s','key':'k','related_name':'Final','start_date':'2022-10-02 19:30','msgs':{'result':'Drawn'},"
                + "'season':{'name':'Cup'},'teams':{'a':{'name':'Pakistan','logo':''},'b':{'name':'England','logo':''}}}";
        // The same three-match JSON goes to all three recent fragments before the tabs are built,
        // so each of tabs 0 to 2 must show the raw start_date in its first row.
        RecentMatchFragment.matchJson = RecentOdiFragment.matchJson = RecentTestFragment.matchJson = "{'responseData':{'result':{'match':["
                + String.format(match, "t20") + "," + String.format(match, "one-day") + "," + String.format(match, "test") + "]}}}";
        ViewPager pager = Robolectric.buildActivity(RecentMatchesTabs.class).setup().get().findViewById(R.id.viewpagerPlyerDetail);
        for (int tab = 0; tab < 3; tab++) {
            assertEquals("2022-10-02 19:30", text(list(pager, tab).getChildAt(0), R.id.team2Result));
        }
    }

    private static RecyclerView list(ViewPager pager, int tab) {
        // The tabs pager reuses NewHome.ViewPagerAdapter; getItem(tab) returns that tab's
        // fragment, whose view holds the list.
        return ((NewHome.ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.view_recycler_recent);
    }

    /** The first team of each row; null for an ad row. */
    private static List<String> teams(RecyclerView list) {
        List<String> teams = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView team = list.getChildAt(i).findViewById(R.id.team1recentNew);
            teams.add(team == null ? null : team.getText().toString());
        }
        return teams;
    }

    private static void tap(RecyclerView list, int position) {
        // findViewByPosition only finds a row that has a view; otherwise row is null and the lines
        // below throw.
        View row = list.getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        // Down and up land 4 pixels inside the row's top-left corner, 40 ms apart, which makes a
        // short tap and not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 4, row.getTop() + 4, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, row.getLeft() + 4, row.getTop() + 4, 0));
    }
}
