/*
 * Checks NewHome's match centre tabs. Info fills its views from the matchInfo node. Scorecard
 * loads the innings of the match named in scoreCardKey from the score server and lists batsmen and
 * bowlers for each team. Squads splits comma-separated names into lists. Tests change nodes after
 * the screen opens to cover missing data, an empty key, a destroyed activity and the Playing XI
 * switch. Scorecard and squad lists fill asynchronously, so those tests poll with waitFor rather
 * than relying on one idle.
 */
package com.zallaza.cricket.LiveLineFragments;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallaza.cricket.Activity.NewHome;
import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** NewHome's match centre tabs beside the live line: Info, Scorecard and Squads. */
public class MatchCentreTest extends AppTestBase {

    /**
     * Unlike LiveLineFragmentTest, this starts NewHome with a default intent and does not check
     * the launcher.
     */
    private Activity openHome() {
        Activity home = Robolectric.buildActivity(NewHome.class).setup().get();
        idle();
        return home;
    }


    @Test
    public void infoShowsTheMatchInfo() {
        Activity home = openHome();
        // A hidden waitingLayout shows the match info has arrived, so the text checks below read
        // loaded values.
        assertEquals(View.GONE, home.findViewById(R.id.waitingLayout).getVisibility());
        assertEquals("PAK Pakistan", text(home, R.id.team1ShortName, R.id.team1Name));
        assertEquals("ENG England", text(home, R.id.team2ShortName, R.id.team2Name));
        assertEquals("England tour of Pakistan", text(home, R.id.series));
        assertEquals("7th T20I", text(home, R.id.matchName));
        assertEquals("Gaddafi Stadium", text(home, R.id.venue));
        assertEquals("Gaddafi Stadium", text(home, R.id.stadiumNameAtImage));
        // Capacity, city and country are separate views, joined here with spaces.
        assertEquals("27,000 Lahore Pakistan", text(home, R.id.capacity) + " " + text(home, R.id.city) + " " + text(home, R.id.country));
        assertEquals("Aleem Dar, Asif Yaqoob", text(home, R.id.umpire));
        assertEquals("Ahsan Raza", text(home, R.id.thirdUmpire));
        assertEquals("2 October 2022", text(home, R.id.date));
    }

    @Test
    public void scorecardListsBothTeamsFromTheScoreServer() throws Exception {
        final Activity home = openHome();
        // Team names arrive with the score server's reply, so the test waits for them before
        // opening the lists.
        waitFor(() -> text(home, R.id.team2NameLiveScore).equals("Pakistan"));
        assertEquals("England", text(home, R.id.team1NameLiveScore));
        // Clicking both drop layouts opens each team's lists. The wait ends when the second team's
        // bowling list holds its two rows.
        home.findViewById(R.id.team1DropLayout).performClick();
        home.findViewById(R.id.team2DropLayout).performClick();
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.recylerViewBallingScore2)).getChildCount() == 2);

        assertEquals(Arrays.asList("Phil Salt", "Dawid Malan"), column(home, R.id.recylerViewBattinScore, R.id.batsmanName));
        // Strike rates keep one decimal, as in 250.0 and 166.0. The dismissal column holds the
        // dismissal text, or "not out" for the second batsman.
        assertEquals(Arrays.asList("250.0", "166.0"), column(home, R.id.recylerViewBattinScore, R.id.batsmanSR));
        assertEquals(Arrays.asList("c Rizwan b Afridi", "not out"), column(home, R.id.recylerViewBattinScore, R.id.battingOut));
        assertEquals(Arrays.asList("Shaheen Afridi"), column(home, R.id.recylerViewBallingScore, R.id.bowlerName));
        assertEquals(Arrays.asList("7.5"), column(home, R.id.recylerViewBallingScore, R.id.ballingEco));

        // The second team's lists are checked separately: one batsman at 0.0 and two bowlers whose
        // economies read 0 and 0.0.
        assertEquals(Arrays.asList("0.0"), column(home, R.id.recylerViewBattinScore2, R.id.batsmanSR));
        assertEquals(Arrays.asList("Chris Woakes", "Adil Rashid"), column(home, R.id.recylerViewBallingScore2, R.id.bowlerName));
        assertEquals(Arrays.asList("0", "0.0"), column(home, R.id.recylerViewBallingScore2, R.id.ballingEco));
    }

    @Test
    public void scorecardReadsABatsmanWithoutDismissalAndOversWithBalls() throws Exception {
        final Activity home = openHome();
        // Switching scoreCardKey to another match reloads the scorecard, and Pakistan then heads
        // the team1 section.
        aline("scoreCardKey").setValue("pak-eng-8");
        waitFor(() -> text(home, R.id.team1NameLiveScore).equals("Pakistan"));
        home.findViewById(R.id.team1DropLayout).performClick();
        // The economy must count 3.3 overs as 21 balls, giving 28 × 6 / 21 = 8.0; reading 3.3 as a
        // decimal would give 8.5.
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.recylerViewBallingScore)).getChildCount() == 1);
        assertEquals(Arrays.asList("Haris Rauf"), column(home, R.id.recylerViewBattinScore, R.id.batsmanName));
        // A batsman with no dismissal node must show an empty string rather than null or a crash.
        assertEquals(Arrays.asList(""), column(home, R.id.recylerViewBattinScore, R.id.battingOut));
        // 28 runs off 3.3 overs, 21 balls
        assertEquals(Arrays.asList("8.0"), column(home, R.id.recylerViewBallingScore, R.id.ballingEco));
    }

    @Test
    public void missingNodesCrashNoTabAndAMissingKeyShowsNoMatch() {
        Activity home = openHome();
        // Removing umpires, loadPlayingXI and team1Squads must leave the Info and Squads tabs as
        // they were. Removing scoreCardKey alone makes the scorecard show noMatchTv.
        aline("matchInfo").child("umpires").setValue(null);
        aline("matchInfo").child("loadPlayingXI").setValue(null);
        aline("matchInfo").child("team1Squads").setValue(null);
        aline("scoreCardKey").setValue(null);
        idle();
        assertEquals("Aleem Dar, Asif Yaqoob", text(home, R.id.umpire));
        assertEquals("Squads", text(home, R.id.tvSquads));
        assertEquals(View.VISIBLE, home.findViewById(R.id.noMatchTv).getVisibility()); // no key, no scorecard
    }

    @Test
    public void aClosedHomeHearsNoMoreChanges() {
        ActivityController<NewHome> controller = Robolectric.buildActivity(NewHome.class).setup();
        idle();
        // Views are taken before destroy. Afterwards, node changes that would alter each of them
        // must leave them untouched, and noMatchTv stays hidden despite the empty key.
        TextView umpire = controller.get().findViewById(R.id.thirdUmpire), squads = controller.get().findViewById(R.id.tvSquads);
        View noMatch = controller.get().findViewById(R.id.noMatchTv);
        controller.destroy();
        aline("matchInfo").child("tvUmpire").setValue("Aleem Dar");
        aline("matchInfo").child("loadPlayingXI").setValue("true");
        aline("scoreCardKey").setValue("");
        idle();
        assertEquals("Ahsan Raza", umpire.getText().toString());
        assertEquals("Squads", squads.getText().toString());
        assertEquals(View.GONE, noMatch.getVisibility());
    }

    @Test
    public void scorecardWithoutAKeyShowsNoMatch() {
        Activity home = openHome();
        // An empty key is treated like a missing one: noMatchTv shows and the scorecard body is
        // hidden.
        aline("scoreCardKey").setValue("");
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.noMatchTv).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.entireLayout).getVisibility());
    }

    @Test
    public void squadsSplitTheListsAndFollowPlayingXi() throws Exception {
        final Activity home = openHome();
        // The heading reads Squads while loadPlayingXI is not "true". Team names come from
        // matchInfo, and the squad lists fill later.
        assertEquals("Squads", text(home, R.id.tvSquads));
        assertEquals("Pakistan", text(home, R.id.team1));
        assertEquals("England", text(home, R.id.team2));
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.team1Squads)).getChildCount() == 3);
        // team1Squads splits on commas into three names and team2Squads into two.
        assertEquals(Arrays.asList("Babar Azam", "Mohammad Rizwan", "Shan Masood"), column(home, R.id.team1Squads, R.id.playerName));
        assertEquals(Arrays.asList("Phil Salt", "Dawid Malan"), column(home, R.id.team2Squads, R.id.playerName));

        // Setting loadPlayingXI to "true" changes the heading to Playing XI's. An empty
        // team2Squads must give an empty list, not one blank row.
        aline("matchInfo").child("loadPlayingXI").setValue("true");
        aline("matchInfo").child("team2Squads").setValue("");
        idle();
        assertEquals("Playing XI's", text(home, R.id.tvSquads));
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.team2Squads)).getChildCount() == 0);
        aline("matchInfo").child("team1Squads").setValue("Babar Azam"); // a squad of one has no comma
        idle();
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.team1Squads)).getChildCount() == 1);
    }
}
