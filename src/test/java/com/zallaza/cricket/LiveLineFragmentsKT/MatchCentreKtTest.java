/*
 * Runs the Kotlin match centre fragments outside NewHome. Each test hosts a fragment in a fresh
 * FragmentActivity, then changes matchInfo or scoreCardKey and checks the views. The cases mirror
 * MatchCentreTest with this implementation's own expectations: each team name in its own view, an
 * empty dismissal shown as empty, and lists cleared when the chosen match has no players.
 */
package com.zallaza.cricket.LiveLineFragmentsKT;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The Kotlin match centre fragments: Info, Scorecard and Squads, each added to a FragmentActivity as the app would. */
public class MatchCentreKtTest extends AppTestBase {

    /**
     * Holds only the most recent host. Each open replaces it, and earlier hosts are not destroyed.
     */
    private FragmentActivity host;

    private View open(Fragment fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists by the time getView is
        // called. android.R.id.content places it in the activity's root.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView();
    }

    @Test
    public void infoShowsEachNameInItsOwnView() {
        View info = open(new InfoFramentKt());
        assertEquals(View.GONE, info.findViewById(R.id.waitingLayout).getVisibility());
        // Names and short names come from four separate views, joined here with spaces in team
        // order.
        assertEquals("Pakistan PAK England ENG", text(info, R.id.team1Name, R.id.team1ShortName, R.id.team2Name, R.id.team2ShortName));
    }

    @Test
    public void missingNodesShowNoMatchAndCrashNothing() {
        // Info and Squads are opened so they too are running when the nodes are removed; the test
        // fails if any of them throws.
        open(new InfoFramentKt());
        open(new SquadFragmentKT());
        View score = open(new LiveScoreFragmentKT());
        // Removing matchInfo and scoreCardKey together must make the scorecard show noMatchTv and
        // hide its body.
        aline("matchInfo").setValue(null);
        aline("scoreCardKey").setValue(null);
        idle();
        assertEquals(View.VISIBLE, score.findViewById(R.id.noMatchTv).getVisibility());
        assertEquals(View.GONE, score.findViewById(R.id.entireLayout).getVisibility());
    }

    @Test
    public void scorecardCountsBallsInOversTakesEmptyStatusAndEmptiesForNoPlayers() throws Exception {
        final View score = open(new LiveScoreFragmentKT());
        score.findViewById(R.id.team1DropLayout).performClick();
        score.findViewById(R.id.team2DropLayout).performClick();
        waitFor(() -> ((RecyclerView) score.findViewById(R.id.recylerViewBallingScore2)).getChildCount() == 1);
        // The second batsman has an empty status and must show an empty string, not null.
        assertEquals(Arrays.asList("c Rizwan b Afridi", ""), column(score, R.id.recylerViewBattinScore, R.id.battingOut));
        assertEquals(Arrays.asList("6.0"), column(score, R.id.recylerViewBallingScore, R.id.ballingEco));
        assertEquals(Arrays.asList("6.0"), column(score, R.id.recylerViewBallingScore2, R.id.ballingEco));

        // For pak-eng-8 this implementation finds no players. Switching to it must empty every
        // list rather than keep the previous match's rows.
        aline("scoreCardKey").setValue("pak-eng-8");
        waitFor(() -> ((RecyclerView) score.findViewById(R.id.recylerViewBattinScore)).getChildCount() == 0);
        assertEquals(0, ((RecyclerView) score.findViewById(R.id.recylerViewBallingScore2)).getChildCount());
    }

    @Test
    public void squadOfOneOrNoneIsShown() throws Exception {
        final View squads = open(new SquadFragmentKT());
        waitFor(() -> ((RecyclerView) squads.findViewById(R.id.team1Squads)).getChildCount() == 3);
        // A single name without a comma makes one row, and an empty string makes none.
        aline("matchInfo").child("team1Squads").setValue("Babar Azam");
        aline("matchInfo").child("team2Squads").setValue("");
        idle();
        assertEquals(Arrays.asList("Babar Azam"), column(squads, R.id.team1Squads, R.id.playerName));
        assertEquals(0, ((RecyclerView) squads.findViewById(R.id.team2Squads)).getChildCount());
    }

    @Test
    public void removedFragmentsHearNoMoreChanges() {
        Fragment[] fragments = {new InfoFramentKt(), new SquadFragmentKT(), new LiveScoreFragmentKT()};
        View info = open(fragments[0]);
        View squads = open(fragments[1]);
        View score = open(fragments[2]);
        for (Fragment fragment : fragments) {
            // Each fragment is removed through its own manager, and commitNow detaches it at once.
            // The views kept from before must then ignore the changes below.
            fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        aline("matchInfo").child("team1ShortName").setValue("PK");
        aline("matchInfo").child("loadPlayingXI").setValue("true");
        aline("scoreCardKey").setValue("");
        idle();
        // team1ShortName stays PAK, the heading stays Squads and noMatchTv stays hidden.
        assertEquals("PAK", text(info, R.id.team1ShortName));
        assertEquals("Squads", text(squads, R.id.tvSquads));
        assertEquals(View.GONE, score.findViewById(R.id.noMatchTv).getVisibility());
    }
}
