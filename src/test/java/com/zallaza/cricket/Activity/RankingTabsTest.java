/*
 * Checks RankingTabs' four tabs, each a page whose Test, ODI and T20 buttons load a rankings table
 * into a RecyclerView. Each check taps, waits until the page's progress bar is gone, idles, and
 * compares the shown rows with TABLES. The tall screen qualifier lets every row get a view, which
 * rows() needs because it reads only laid-out children. The tests also cover a second tap
 * overtaking a slower load, a failing load, and scrolling while a list reloads.
 */
package com.zallaza.cricket.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** RankingTabs: each tab opens on its page's Test table, and its Test/ODI/T20 buttons list that table of the page. */
@Config(qualifiers = "w400dp-h2000dp")
public class RankingTabsTest extends AppTestBase {

    /** Per tab, the rows of its page's Test, ODI and T20 tables (src/test/data/web/m.cricbuzz.com). */
    private static final String[][] TABLES = {
            {"1 West Indies 2100 84", "1 Ireland 1650 55|2 Zimbabwe 1400 50", "1 Netherlands 3600 180"},
            {"1 Dimuth Karunaratne Sri Lanka 801|2 Usman Khawaja Australia 795", "1 Shubman Gill India 823",
                    "1 Glenn Phillips New Zealand 701|2 Jos Buttler England 699|3 Nicholas Pooran West Indies 650"},
            {"1 Kyle Jamieson New Zealand 790", "1 Keshav Maharaj South Africa 702|2 Matt Henry New Zealand 690",
                    "1 Anrich Nortje South Africa 655"},
            {"1 Mitchell Marsh Australia 250", "1 Marcus Stoinis Australia 240",
                    "1 Dasun Shanaka Sri Lanka 210|2 Roston Chase West Indies 205"}};

    @Test
    public void eachTabsButtonsListTheMatchingTableOfItsPage() throws Exception {
        RankingTabs activity = Robolectric.buildActivity(RankingTabs.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabsAtPlayerDetail);
        // The four tab titles are read in order and joined with spaces.
        assertEquals("Teams Batsmen Bowlers All Rounders", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText()
                + " " + tabs.getTabAt(2).getText() + " " + tabs.getTabAt(3).getText());
        // pages.getItem(tab) is used below to reach each tab's fragment and its view.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpagerPlyerDetail)).getAdapter();
        int[] buttons = {R.id.test, R.id.odi, R.id.t20};
        for (int tab = 0; tab < 4; tab++) {
            View page = pages.getItem(tab).getView();
            // Button -1 checks the table a page shows before any tap, which must be its Test
            // table: Math.max(-1, 0) picks TABLES[tab][0]; 0, 1 and 2 then tap Test, ODI and T20.
            for (int button = -1; button < 3; button++) {
                if (button >= 0) {
                    page.findViewById(buttons[button]).performClick();
                }
                // The progress bar going to GONE marks a finished load, and idle() then lets the
                // RecyclerView lay out the new rows.
                waitFor(() -> page.findViewById(R.id.progressBarPlayer).getVisibility() == View.GONE);
                idle();
                assertEquals("tab " + tab + " button " + button, TABLES[tab][Math.max(button, 0)], rows(page));
            }
        }
    }

    @Test
    public void aTapReplacesTheListAndALoadThatFailsSaysSo() throws Exception {
        RankingTabs activity = Robolectric.buildActivity(RankingTabs.class).setup().get();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpagerPlyerDetail)).getAdapter();
        for (int tab = 1; tab < 3; tab++) { // Batsmen and Bowlers: ODI tapped, then T20 before ODI's rows came
            View page = pages.getItem(tab).getView();
            waitFor(() -> page.findViewById(R.id.progressBarPlayer).getVisibility() == View.GONE);
            // ODI and T20 are tapped back to back, so ODI's answer may come after the T20 tap; the
            // rows must still be T20's, so the later tap decides the list.
            page.findViewById(R.id.odi).performClick();
            page.findViewById(R.id.t20).performClick();
            waitFor(() -> page.findViewById(R.id.progressBarPlayer).getVisibility() == View.GONE);
            idle();
            assertEquals(TABLES[tab][2], rows(page));
        }
        // From here on the test expects each load to fail and a toast to report it.
        System.setProperty("http.proxyPort", "1"); // the network is down
        for (int tab = 1; tab < 3; tab++) {
            View page = pages.getItem(tab).getView();
            page.findViewById(R.id.test).performClick();
            waitFor(() -> page.findViewById(R.id.progressBarPlayer).getVisibility() == View.GONE);
            idle();
            assertEquals("Rankings could not be loaded", ShadowToast.getTextOfLatestToast());
            // Clearing the toast record makes the next tab's check see only its own toast.
            ShadowToast.reset();
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h200dp")
    public void aListScrolledRightAfterATapBindsNoClearedRow() throws Exception {
        RankingTabs activity = Robolectric.buildActivity(RankingTabs.class).setup().get();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpagerPlyerDetail)).getAdapter();
        for (int tab = 1; tab < 3; tab++) { // Batsmen (Test: 2 rows) and Bowlers (ODI: 2 rows)
            View page = pages.getItem(tab).getView();
            RecyclerView list = page.findViewById(R.id.recyclerViewRankings);
            // Tab 1's Test table and tab 2's ODI table each have two rows, as TABLES shows.
            page.findViewById(tab == 1 ? R.id.test : R.id.odi).performClick();
            waitFor(() -> page.findViewById(R.id.progressBarPlayer).getVisibility() == View.GONE);
            idle();
            // T20 is tapped and the list scrolled at once, while the new load is pending; the test
            // has no assertion and passes when the scroll and the wait throw nothing.
            page.findViewById(R.id.t20).performClick();
            list.scrollBy(0, 200); // one of the two rows shows: the scroll must not bind the cleared second
            waitFor(() -> page.findViewById(R.id.progressBarPlayer).getVisibility() == View.GONE);
        }
    }

    /** The shown rows as "rank name team rating", '|'-separated. */
    private static String rows(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerViewRankings);
        StringBuilder rows = new StringBuilder();
        // Only child views are read, that is rows that have been laid out; the first row gets no
        // separator, giving for example "1 Ireland 1650 55|2 Zimbabwe 1400 50".
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(i == 0 ? "" : "|").append(text(row, R.id.rank)).append(' ').append(text(row, R.id.name)).append(' ')
                    .append(text(row, R.id.team)).append(' ').append(text(row, R.id.rating));
        }
        return rows.toString();
    }

}
