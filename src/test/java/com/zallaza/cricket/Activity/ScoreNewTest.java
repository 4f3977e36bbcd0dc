/*
 * Opens a scorecard screen for one match and reads each innings tab into one line of text that is
 * compared with PAK_ENG_7. open() sends the match key, name and both teams as extras. tab() waits
 * until the pager has an adapter, selects the tab, and waits until its headline is set and both
 * lists have a view per item. tabs() joins each of the two tabs' title, headline, teams, batting
 * rows, fall-of-wickets text and bowling rows. The helpers are not private, so another test can
 * run the same checks on a second screen class.
 */
package com.zallaza.cricket.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** ScoreNew, a recent match's scorecard: one tab per innings, filled from the score server (src/test/data/web). */
public class ScoreNewTest extends AppTestBase {

    /** What each innings' tab shows: title, headline, teams, batsmen (name runs balls 4s 6s SR, dismissal), fall of wickets, bowlers. */
    static final List<String> PAK_ENG_7 = Arrays.asList(
            "England: England 209/3 (20.0 Ov); England v Pakistan"
                    + "; Phil Salt 20 8 3 1 250.00 c Mohammad Rizwan b Shaheen Afridi, Dawid Malan 78 47 8 4 165.96 not out"
                    + ", Harry Brook 46 29 2 3 158.62 not out; 1-55 (Phil Salt, 2.5 ov)"
                    + "; Shaheen Afridi 4 0 30 1 7.50, Haris Rauf 4 0 41 0 10.25",
            "Pakistan: Pakistan 142/8 (20.0 Ov); Pakistan v England"
                    + "; Babar Azam 4 5 1 0 80.00 b Chris Woakes, Shan Masood 56 43 4 1 130.23 not out"
                    + "; 1-4 (Babar Azam, 0.5 ov), 2-6 (Mohammad Rizwan, 1.2 ov)"
                    + "; Chris Woakes 3 0 26 2 8.67, Adil Rashid 4 0 31 1 7.75, Sam Curran 4 1 23 0 5.75");

    /**
     * Generic over the activity class, so the same extras can open any scorecard screen.
     */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("matchKey", "pak_eng_2022_t20_7")
                .putExtra("matchName", "7th T20I").putExtra("team1", "Pakistan").putExtra("team2", "England");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Selects tab i once the innings are known and returns its view once its rows are laid out. */
    public static View tab(Activity activity, int i) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // setCurrentItem is reached only once the adapter exists, which is when the innings are
        // known.
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(i);
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        // A filled headline and a view for every item in both lists mark the tab as loaded.
        waitFor(() -> text(tab, R.id.scoreDetailHeadline).length() > 0 && laidOut(tab, R.id.recylerViewBattinScore)
                && laidOut(tab, R.id.recylerViewBallingScore));
        return tab;
    }

    static List<String> tabs(Activity activity) throws InterruptedException {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> shown = new ArrayList<>();
        // Two innings are read; the count check after the loop also fails if the screen made any
        // extra tab.
        for (int i = 0; i < 2; i++) {
            View tab = tab(activity, i);
            // For example, the first entry begins "England: England 209/3 (20.0 Ov); England v
            // Pakistan".
            shown.add(tabs.getTabAt(i).getText() + ": " + text(tab, R.id.scoreDetailHeadline) + "; "
                    + text(tab, R.id.scoreDetailTeamName) + " v " + text(tab, R.id.scoreDetailTeamNameBalling) + "; "
                    + rows(tab, R.id.recylerViewBattinScore) + "; " + text(tab, R.id.commentaryTextScoreDetails) + "; "
                    + rows(tab, R.id.recylerViewBallingScore));
        }
        assertEquals(2, tabs.getTabCount());
        return shown;
    }

    private static boolean laidOut(View tab, int list) {
        RecyclerView rows = tab.findViewById(list);
        // A list with items but fewer child views than items, as when rows are off screen, does
        // not count as laid out.
        return rows.getAdapter().getItemCount() > 0 && rows.getChildCount() == rows.getAdapter().getItemCount();
    }


    /** The rows' texts, a row's texts joined by spaces and rows by commas. */
    private static String rows(View tab, int list) {
        RecyclerView rows = tab.findViewById(list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            // texts walks the row depth-first, so its TextViews come in layout order, joined by
            // spaces.
            texts(rows.getChildAt(i), texts);
            shown.add(String.join(" ", texts));
        }
        return String.join(", ", shown);
    }

    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // instanceof is checked on every pass, so a plain TextView adds only its own text while a
        // layout recurses into each child.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void makesATabPerInningsWithItsBattingBowlingAndFallOfWickets() throws Exception {
        ScoreNew score = open(ScoreNew.class);
        // The toolbar shows the matchName extra in capitals.
        assertEquals("7TH T20I", ((TextView) score.findViewById(R.id.toobarTitleScoreCard)).getText().toString());
        assertEquals(PAK_ENG_7, tabs(score));
    }
}
