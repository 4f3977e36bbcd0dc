/*
 * Binds each list adapter to model objects, shows it in a RecyclerView inside a plain Activity and
 * flattens each row's text into one line to compare. Row text is gathered depth first through the
 * views, so expected strings follow the order of the layout's TextViews, not the order of
 * constructor arguments. For example, the teams come before the scores in the first row.
 * LiveMatchAdapter is also checked over time by advancing the main looper until its countdown
 * reaches the start.
 */
package com.zallaza.cricket.adapters;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.models.Match;
import com.zallaza.cricket.models.Player;
import com.zallaza.cricket.models.PointsRow;
import com.zallaza.cricket.models.RecentMatch;
import com.zallaza.cricket.models.Season;
import com.zallaza.cricket.models.Team;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The list adapters whose screens are not in the source, each shown in a RecyclerView as such a screen would. */
public class ListAdaptersTest extends AppTestBase {
    /**
     * A fresh plain Activity for each test, made by startActivity, that only hosts the lists.
     */
    private Activity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The texts of each row, one string per row. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Trimming removes the space texts adds after the last TextView of the row.
            rows.add(texts(list.getChildAt(i)).trim());
        }
        return rows;
    }

    private static String texts(View view) {
        // A TextView is a leaf giving its text plus one space, and a ViewGroup gives its
        // children's texts joined. Any other view gives an empty string. An empty TextView inside
        // a row still adds a space, which trim removes only at the ends.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        String texts = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    @Test
    public void adaptersBindTheirModelsIntoTheirRows() {
        // Image URLs, the key and the last field never appear in the row; only the match name,
        // teams, scores and result are shown as text.
        assertEquals(Arrays.asList("2nd Test Bangladesh West Indies 296 & 186 409 & 77/3 West Indies won by 7 wickets"),
                rows(show(activity, new RecentNewAdapter(activity, new ArrayList<>(Arrays.asList(
                        new Match("2nd Test", "296 & 186", "409 & 77/3", "Bangladesh", "West Indies",
                                "West Indies won by 7 wickets", "http://images.example/flags/ban.png",
                                "http://images.example/flags/wi.png", "ban_wi_2021_test_2", "false")))))));
        assertEquals(Arrays.asList("Asia Cup Final Dubai Sep 11, 2022 Sri Lanka Pakistan"), rows(show(activity, new RecentAdapter(
                new ArrayList<>(Arrays.asList(new RecentMatch("Asia Cup Final", "Dubai", "Sep 11, 2022", "Sri Lanka", "Pakistan")))))));
        assertEquals(Arrays.asList("Kane Williamson", "Tom Latham"), rows(show(activity, new PlayerAdapter(activity,
                new ArrayList<>(Arrays.asList(new Player("Kane Williamson"), new Player("Tom Latham")))))));
        assertEquals(Arrays.asList("Big Bash League 2023-24"), rows(show(activity, new SeasonAdapter(activity,
                new ArrayList<>(Arrays.asList(new Team("Big Bash League 2023-24")))))));
        // The row with "false" shows the first field and the rows with "true" show the second, as
        // the expected December heading followed by two names shows.
        assertEquals(Arrays.asList("December", "Big Bash League 2023-24", "SA20 2024"), rows(show(activity, new SeasonTitleAdapter(activity,
                new ArrayList<>(Arrays.asList(new Season("December", null, "false"),
                        new Season(null, "Big Bash League 2023-24", "true"), new Season(null, "SA20 2024", "true")))))));
        assertEquals(Arrays.asList("Perth Scorchers 10 7 2 15 +0.812", "Brisbane Heat 10 6 3 13 +0.380"),
                rows(show(activity, new PointsAdapter(activity, new ArrayList<>(Arrays.asList(
                        new PointsRow("Perth Scorchers", "10", "7", "2", "15", "+0.812"),
                        new PointsRow("Brisbane Heat", "10", "6", "3", "13", "+0.380")))))));
    }

    @Test
    public void liveMatchesCountDownToTheStartAndThenShowLiveNow() {
        // Each Match takes a start time and a current time. The first starts two days, two hours,
        // three minutes and four seconds after its current time, shown with two digits per unit.
        // The second starts three seconds after.
        RecyclerView list = show(activity, new LiveMatchAdapter(activity, new ArrayList<>(Arrays.asList(
                new Match("1st ODI", "South Africa", "Pakistan", "http://images.example/flags/sa.png",
                        "http://images.example/flags/pak.png", "19-12-2024 13:30:0", "17-12-2024 11:26:56"),
                new Match("3rd T20I", "Zimbabwe", "Afghanistan", "http://images.example/flags/zim.png",
                        "http://images.example/flags/afg.png", "11-12-2024 16:30:0", "11-12-2024 16:29:57")))));
        assertEquals("1st ODI South Africa vs Pakistan 02d 02h 03m 04s", rows(list).get(0));
        // Advancing the main looper by four seconds passes the second match's start, so its row
        // changes from a countdown to Live Now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("3rd T20I Zimbabwe vs Afghanistan Live Now", rows(list).get(1));
    }
}
