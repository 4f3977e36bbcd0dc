/*
 * Checks that MyActivity loads the page named by its "url" extra into its WebView with the wait
 * layout showing. It then checks that the page-finished callback injects the app's style sheet and
 * hides the wait layout. The callback is fired through the shadow's WebViewClient, so the checks
 * do not wait on a real page load.
 */
package com.zallaza.cricket.Activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zallaza.cricket.AppTestBase;
import com.zallaza.cricket.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MyActivity, a web page in a WebView that gets the app's assets/style.css once the page has loaded. */
public class MyActivityTest extends AppTestBase {

    @Test
    public void loadsTheUrlAndAddsTheStyleSheetWhenThePageHasLoaded() throws Exception {
        String url = "https://m.cricbuzz.com/cricket-news/124512/salt-and-malan-seal-series-for-england-in-lahore";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyActivity.class).putExtra("url", url);
        MyActivity activity = Robolectric.buildActivity(MyActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webViewSuper);
        ShadowWebView page = shadowOf(webView);
        // The page must be requested as passed in the extra, and the wait layout must be visible
        // until the page finishes.
        assertEquals(url, page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.waitLayout).getVisibility());

        // Invoking the client's onPageFinished directly triggers the step under test, and the
        // assertions below expect its effects.
        page.getWebViewClient().onPageFinished(webView, url);
        // The expected script carries the style sheet Base64-encoded, read from the same asset
        // file relative to the working directory, so edits to style.css keep this check in step.
        String css = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("src/main/assets/style.css")));
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:") && page.getLastLoadedUrl().contains("window.atob('" + css + "')"));
        assertEquals(View.GONE, activity.findViewById(R.id.waitLayout).getVisibility());
    }
}
