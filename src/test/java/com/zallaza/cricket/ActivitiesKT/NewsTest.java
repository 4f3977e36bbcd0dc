/*
 * Checks the news screens under Robolectric. NewsDetailKT, opened with extras, must show the
 * fetched article's text once loading ends. Each news row adapter must either start NewsDetailKT
 * with the row's url, title and date, or for a Corner Blog row show a toast and start nothing.
 * NewsAdapter's headline rows are checked for their three texts.
 */
package com.zallaza.cricket.ActivitiesKT;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;
import com.zallaza.cricket.adapters.HomeNewsAdapter;
import com.zallaza.cricket.adapters.NewsAdapter;
import com.zallaza.cricket.adapters.RecentNewsAdapter;
import com.zallaza.cricket.models.NewsArticle;
import com.zallaza.cricket.models.NewsItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The news: NewsDetailKT shows an article fetched and cleaned; the news lists open it. */
public class NewsTest extends AppTestBase {
    /**
     * Shared by the intents and the adapter rows, so the started intent's url can be compared with
     * it.
     */
    private static final String URL = "http://news.example/cricket/malan-century.html";


    @Test
    public void newsDetailShowsTheArticleCleanedOfItsMarkup() throws Exception {
        Intent intent = new Intent().putExtra("date", "2 Oct 2022").putExtra("title", "Malan century").putExtra("url", URL)
                .putExtra("image", "http://images.example/malan.png");
        final Activity news = Robolectric.buildActivity(NewsDetailKT.class, intent).setup().get();
        // The article arrives asynchronously, so the test waits for the detail text before
        // asserting.
        waitFor(() -> text(news, R.id.detail).length() > 0);
        assertEquals("Malan century 2 Oct 2022", text(news, R.id.title) + " " + text(news, R.id.date));
        // Expected text: each paragraph ends with a space and a newline, and the &amp; entity is
        // kept as written.
        assertEquals("Dawid Malan made 78 not out. \nEngland won &amp; levelled the series. \n", text(news, R.id.detail));
    }

    @Test
    public void anArticleWithoutAPictureIsShownAndItsDialogCloses() throws Exception {
        // No image and no date extra: the article must still load.
        Intent intent = new Intent().putExtra("title", "Roy fifty").putExtra("url", "http://news.example/cricket/roy-fifty.html");
        final Activity news = Robolectric.buildActivity(NewsDetailKT.class, intent).setup().get();
        waitFor(() -> text(news, R.id.detail).length() > 0);
        assertEquals("Jason Roy made 52 off 31 balls. \nEngland won by 8 wickets.", text(news, R.id.detail));
        // The loading dialog must be gone once the text is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newsRowsOpenTheirArticleButCornerBlogRowsOnlySaySo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<NewsArticle> articles = new ArrayList<>(Arrays.asList(
                new NewsArticle("Malan century", "2 Oct 2022", "http://images.example/malan.png", URL, "false"),
                new NewsArticle("Five things we learned", "Corner Blog 3 Oct", "http://images.example/blog.png", URL, "false")));
        // The same two rows go through both adapters, which must behave alike.
        for (RecyclerView.Adapter adapter : Arrays.asList(new HomeNewsAdapter(host, articles), new RecentNewsAdapter(host, articles))) {
            RecyclerView rows = show(host, adapter);
            assertEquals("Malan century", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
            rows.getChildAt(0).findViewById(R.id.lastballscardview).performClick();
            // getNextStartedActivity takes the intent off the queue, so the assertNull below sees
            // only what the blog click started.
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(NewsDetailKT.class.getName(), started.getComponent().getClassName());
            assertEquals(URL + " Malan century 2 Oct 2022", started.getStringExtra("url") + " " + started.getStringExtra("title")
                    + " " + started.getStringExtra("date"));

            rows.getChildAt(1).findViewById(R.id.lastballscardview).performClick();
            // The second row's date starts with Corner Blog, which gets the toast instead of an
            // activity.
            assertEquals("That's It For This One!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(host).getNextStartedActivity());
        }

        // NewsAdapter takes NewsItem rows of headline, title and time.
        RecyclerView headlines = show(host, new NewsAdapter(host, new ArrayList<>(Arrays.asList(new NewsItem("England level series", "Malan 78*", "2h ago")))));
        assertEquals("England level series Malan 78* 2h ago", ((TextView) headlines.findViewById(R.id.newsheadline)).getText() + " "
                + ((TextView) headlines.findViewById(R.id.newsheadtitle)).getText() + " " + ((TextView) headlines.findViewById(R.id.newstime)).getText());
    }
}
