/*
 * Opens ScoreParsed on two scorecard pages and reads back the TableLayouts it builds. The first
 * test waits for the fourth table, then checks the first innings heading in firstTableTitle, the
 * second heading shown as a toast, each table's rows, and the Total row's cell widths. The second
 * test checks that a page without innings headings still fills a table and shows no toast. rows()
 * turns a table into text and needs every cell to be a TextView.
 */
package com.zallaza.cricket.Activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** ScoreParsed, a scorecard page (src/test/data/web) whose four tables are drawn each into its own table. */
public class ScoreParsedTest extends AppTestBase {

    @Test
    public void drawsEachTableOfThePageIntoItsOwnTable() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreParsed.class).putExtra("url",
                "http://m.cricbuzz.com/cricket-scorecard/50321/pak-vs-eng-7th-t20i-england-tour-of-pakistan-2022");
        ScoreParsed score = Robolectric.buildActivity(ScoreParsed.class, intent).setup().get();
        // The fourth table filling is the wait condition, and the other three are read after it
        // without their own wait.
        waitFor(() -> ((TableLayout) score.findViewById(R.id.TableLayout04)).getChildCount() > 0);

        // The first innings heading goes to firstTableTitle, and the second is read as the latest
        // toast, joined with "; ".
        assertEquals("England Innings 209/3 (20 Ov); Pakistan Innings 142/8 (20 Ov)",
                ((TextView) score.findViewById(R.id.firstTableTitle)).getText() + "; " + ShadowToast.getTextOfLatestToast());
        // Each table starts with its header row; the batting header has an empty second cell over
        // the dismissal column.
        assertEquals(Arrays.asList(
                "Player||Runs|Balls|4s|6s|SR; Phil Salt|c Mohammad Rizwan b Shaheen Afridi|20|8|3|1|250.00; Total|(3 wkts, 20 Ov)|209",
                "Bowler|Overs|M|Runs|W|Ext|Eco; Shaheen Afridi|4|0|30|1|0|7.50",
                "Player||Runs|Balls|4s|6s|SR; Shan Masood|not out|56|43|4|1|130.23",
                "Bowler|Overs|M|Runs|W|Ext|Eco; Chris Woakes|3|0|26|2|1|8.67"),
                Arrays.asList(rows(score, R.id.TableLayout01), rows(score, R.id.TableLayout02),
                        rows(score, R.id.TableLayout03), rows(score, R.id.TableLayout04)));

        // the Total row's last cell keeps the figures' width, so Runs to SR stay on a phone's screen
        ViewGroup total = (ViewGroup) ((TableLayout) score.findViewById(R.id.TableLayout01)).getChildAt(2);
        // The Total row is row 2, after the header and one batsman, and its three cells must have
        // layout widths of 150, 150 and 110.
        assertEquals(Arrays.asList(150, 150, 110), Arrays.asList(total.getChildAt(0).getLayoutParams().width,
                total.getChildAt(1).getLayoutParams().width, total.getChildAt(2).getLayoutParams().width));
    }

    @Test
    public void pageWithoutInningsHeadingsStillDrawsItsTable() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreParsed.class).putExtra("url",
                "http://m.cricbuzz.com/cricket-scorecard/50322/pak-vs-eng-1st-test-england-tour-of-pakistan-2022");
        ScoreParsed score = Robolectric.buildActivity(ScoreParsed.class, intent).setup().get();
        waitFor(() -> ((TableLayout) score.findViewById(R.id.TableLayout01)).getChildCount() > 0);

        assertEquals("Player||Runs|Balls|4s|6s|SR; Zak Crawley|not out|4|6|1|0|66.67", rows(score, R.id.TableLayout01));
        // When the page has no innings headings, no toast is shown at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The table's rows, cells joined by '|' and rows by "; ". */
    private static String rows(ScoreParsed score, int table) {
        ViewGroup rows = score.findViewById(table);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> cells = new ArrayList<>();
            for (int j = 0; j < ((ViewGroup) rows.getChildAt(i)).getChildCount(); j++) {
                // Each cell is cast to TextView, so a row holding any other view type throws here.
                cells.add(((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(j)).getText().toString());
            }
            shown.add(String.join("|", cells));
        }
        return String.join("; ", shown);
    }
}
