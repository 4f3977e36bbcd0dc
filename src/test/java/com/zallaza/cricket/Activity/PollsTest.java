/*
 * Drives the Polls screen against the Firebase data under aline/polls: a vote, the results view, a
 * poll whose counts and id are removed, and listeners after a Polls screen is destroyed. Every
 * step runs the main looper so Firebase callbacks are delivered before the next check. The last
 * test keeps NewHome open to check that closing Polls leaves the home live line updating.
 */
package com.zallaza.cricket.Activity;

import android.app.Activity;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The poll of aline/polls: a vote counts once in Firebase, then the results show, also on the next visit. */
public class PollsTest extends AppTestBase {

    private static Polls open() {
        Polls polls = Robolectric.buildActivity(Polls.class).setup().get();
        // Idling lets the first poll data reach the views before the caller reads them.
        idle();
        return polls;
    }


    /** The vote count stored in Firebase. */
    private static Long count(String option) {
        // A one-element array lets the anonymous listener hand the value back; the result stays
        // null if the node is empty or no callback arrives during idle().
        final Long[] count = new Long[1];
        aline("polls").child(option).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                count[0] = dataSnapshot.getValue(Long.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return count[0];
    }

    @Test
    public void voteRaisesItsCountAndTheResultsShowFromThenOn() {
        Polls polls = open();
        assertEquals(View.VISIBLE, polls.findViewById(R.id.beforePollLayout).getVisibility());
        assertEquals(View.GONE, polls.findViewById(R.id.afterPollLayout).getVisibility());
        assertEquals("Who will win the 7th T20I? Pakistan England No result", text(polls, R.id.tvpoll) + " "
                + text(polls, R.id.r1) + " " + text(polls, R.id.r2) + " " + text(polls, R.id.r3));

        polls.findViewById(R.id.r2).performClick();
        polls.findViewById(R.id.submit).performClick();
        idle();
        // One vote for the second option must leave 51 in option2Votes.
        assertEquals(Long.valueOf(51), count("option2Votes"));
        assertEquals(View.GONE, polls.findViewById(R.id.beforePollLayout).getVisibility());
        assertEquals(View.VISIBLE, polls.findViewById(R.id.afterPollLayout).getVisibility());
        // The percentages fit counts of 30, 51 and 20 out of 101 (51/101 is 50.50%), while the
        // total line shows 201.0, so that line is not just their sum.
        assertEquals("29.70% 50.50% 19.80% Total Votes: 201.0", text(polls, R.id.option1percent) + " "
                + text(polls, R.id.option2percent) + " " + text(polls, R.id.option3percent) + " " + text(polls, R.id.totalVotesText));

        // A second screen, opened without voting in it, must go straight to the results.
        Polls again = open();
        assertEquals(View.GONE, again.findViewById(R.id.beforePollLayout).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.afterPollLayout).getVisibility());
        assertEquals("50.50%", text(again, R.id.option2percent));
    }

    @Test
    public void aNewPollWithoutCountsOrIdYetOpensAndItsVoteIsKeptForItsId() {
        // With id, totalVoteStart and all three counts removed, the screen must still open and
        // count a vote.
        aline("polls").child("id").setValue(null);
        aline("polls").child("totalVoteStart").setValue(null);
        aline("polls").child("option1Votes").setValue(null);
        aline("polls").child("option2Votes").setValue(null);
        aline("polls").child("option3Votes").setValue(null);
        Polls polls = open();
        polls.findViewById(R.id.r1).performClick();
        polls.findViewById(R.id.submit).performClick();
        idle();
        // Each id change is idled on its own, so the screen meets a non-numeric id and then a
        // numeric one; the voting layout showing at the end means the earlier vote does not mark
        // poll 6 as answered.
        aline("polls").child("id").setValue("not a number");
        idle();
        aline("polls").child("id").setValue("6");
        idle();
        // A vote on an absent count yields 1.
        assertEquals(Long.valueOf(1), count("option1Votes"));
        assertEquals(View.VISIBLE, polls.findViewById(R.id.beforePollLayout).getVisibility());
    }

    @Test
    public void aClosedPollScreenNoLongerFollowsThePoll() {
        ActivityController<Polls> closed = Robolectric.buildActivity(Polls.class).setup();
        idle();
        // The second screen opened after this teardown keeps a live listener, so the question
        // change really is delivered; the torn-down screen keeping the old text shows it no longer
        // follows the poll.
        closed.pause().stop().destroy();
        open();
        aline("polls").child("poll").setValue("Who will win the 1st Test?");
        idle();
        assertEquals("Who will win the 7th T20I?", text(closed.get(), R.id.tvpoll));
    }

    @Test
    public void theHomeLiveLineFollowsTheMatchAgainOnceThePollIsClosed() {
        Activity home = Robolectric.buildActivity(NewHome.class).setup().get();
        // Polls is created and destroyed while NewHome stays open; the wicket change afterwards
        // must still reach the home score line.
        Robolectric.buildActivity(Polls.class).setup().pause().stop().destroy();
        aline("wicket").setValue("5");
        idle();
        assertEquals(": 96/5", text(home, R.id.score));
    }
}
