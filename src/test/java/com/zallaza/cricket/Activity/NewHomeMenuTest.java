/*
 * Clicks each of NewHome's four menu entries and checks which activity each one starts, pairing
 * the ids in entries with the classes in screens by index.
 */
package com.zallaza.cricket.Activity;

import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** NewHome's menu opens Polls, Rankings, Live Odds and Recent Matches. */
public class NewHomeMenuTest extends AppTestBase {

    @Test
    public void eachMenuEntryOpensItsScreen() {
        ShadowActivity home = shadowOf(Robolectric.buildActivity(NewHome.class).setup().get());
        int[] entries = {R.id.polls, R.id.rankings, R.id.liveOdds, R.id.recentMatches};
        Class<?>[] screens = {Polls.class, RankingTabs.class, MainActivity.class, RecentMatchesTabs.class};
        for (int i = 0; i < entries.length; i++) {
            home.clickMenuItem(entries[i]);
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass reads
            // what its own click started; Live Odds is expected to open MainActivity.
            assertEquals(screens[i].getName(), home.getNextStartedActivity().getComponent().getClassName());
        }
    }
}
