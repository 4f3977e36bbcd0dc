/*
 * Shows in a WebView the page named by the launching intent's "url" extra, keeping the screen on
 * and covering it with a wait layout until a page finishes. When a page finishes, the bundled
 * style.css is injected. FullScreenChromeClient handles full-screen video by swapping the WebView
 * for the video's view in customViewContainer and the lower banner ad for an upper one;
 * hideCustomView reverses this, and the back key and onStop use it first. The interstitial ad is
 * shown four seconds after it loads, only if the activity is still resumed.
 */
package com.zallaza.cricket.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zallaza.cricket.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;

public class MyActivity extends Activity {
    RelativeLayout waitLayout;
    /**
     * Cleared in onPause and set in onResume; the delayed interstitial runnable checks it so the
     * ad is skipped if the activity was paused in the meantime.
     */
    boolean isResumed = true;
    private WebView webView;
    private FrameLayout customViewContainer;
    /**
     * Non-null exactly while a full-screen view is shown, which is what isCustomViewShowing tests;
     * set in onShowCustomView and cleared at the end of onHideCustomView.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FullScreenChromeClient fullScreenChromeClient;
    private PlainWebViewClient webViewClient;
    private AdView bannerAdView;
    private AdView upperBannerAdView;
    InterstitialAd interstitialAd;
    /**
     * Reused each time the upper banner is loaded on entering full screen.
     */
    AdRequest adRequest;

    /**
     * The CSS is Base64-encoded so its quotes and line breaks cannot break the JavaScript string
     * literal, and NO_WRAP keeps the encoding on one line for the same reason. window.atob decodes
     * it in the page before it is appended to head as a style element. Any read error is printed
     * and the page stays unstyled.
     */
    private void injectStyleSheet() {

        try {
            InputStream inputStream = this.getAssets().open("style.css");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            this.webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.innerHTML = window.atob('" + encoded + "');parent.appendChild(style)})()");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Show is attempted only for a loaded ad.
     */
    private void showInterstitialAd() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }

    }

    public boolean isCustomViewShowing() {
        return this.customView != null;
    }

    public void hideCustomView() {
        this.fullScreenChromeClient.onHideCustomView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.super_web);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.customViewContainer = (FrameLayout) this.findViewById(R.id.customViewContainer);
        this.webView = (WebView) this.findViewById(R.id.webViewSuper);
        this.waitLayout = (RelativeLayout) this.findViewById(R.id.waitLayout);
        this.bannerAdView = (AdView) this.findViewById(R.id.adViewSuper);
        AdRequest adRequest = (new AdRequest.Builder()).build();
        this.bannerAdView.loadAd(adRequest);
        this.upperBannerAdView = (AdView) this.findViewById(R.id.adViewSuperUpper);

        this.adRequest = (new AdRequest.Builder()).build();
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(this.getString(R.string.interstitial_full_screen_new));
        AdRequest interstitialRequest = (new AdRequest.Builder()).build();
        this.interstitialAd.loadAd(interstitialRequest);
        // Waits four seconds after loading, then shows the ad only if the activity is still
        // resumed.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (MyActivity.this.interstitialAd.isLoaded()) {
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (MyActivity.this.isResumed) {
                                        MyActivity.this.showInterstitialAd();
                                    }

                                }
                            },
                            4000L);
                }

            }
        });

        this.webViewClient = new MyActivity.PlainWebViewClient();
        // onPageFinished fires after each page load, including back navigation, so each new
        // document gets the stylesheet again; hiding the wait layout has effect only the first
        // time.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                MyActivity.this.injectStyleSheet();
                MyActivity.this.waitLayout.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });

        this.fullScreenChromeClient = new MyActivity.FullScreenChromeClient();
        this.webView.setWebChromeClient(fullScreenChromeClient);
        // JavaScript must be on both for the pages and for the javascript: URL that
        // injectStyleSheet loads.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setSaveFormData(true);
        // The intent must carry a "url" extra; without one getStringExtra returns null and
        // toString throws.
        String website = this.getIntent().getStringExtra("url").toString();

        this.webView.loadUrl(website);
    }

    /**
     * Back first leaves full-screen video, then steps back through the WebView history. Only when
     * neither applies does the default handling finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.isCustomViewShowing()) {
                this.hideCustomView();
                return true;
            }

            if (this.customView == null && this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * isResumed is cleared before the WebView pauses, so a pending interstitial runnable sees the
     * paused state.
     */
    @Override
    protected void onPause() {
        this.bannerAdView.pause();
        this.isResumed = false;
        super.onPause();
        this.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.webView.onResume();
        this.bannerAdView.resume();
        this.isResumed = true;
    }

    /**
     * Leaving the screen ends full-screen mode, so the WebView and the lower banner are visible
     * again on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (this.isCustomViewShowing()) {
            this.hideCustomView();
        }

    }

    class PlainWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    class FullScreenChromeClient extends WebChromeClient {
        private View videoProgressView;

        /**
         * Inflated once on first request and the same view reused afterwards.
         */
        @Override
        public View getVideoLoadingProgressView() {
            if (this.videoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(MyActivity.this);
                this.videoProgressView = inflater.inflate(R.layout.video_progress, null);
            }
            return this.videoProgressView;
        }

        /**
         * Returns early when nothing is shown, so repeated calls are harmless. Otherwise it
         * restores the WebView and lower banner, removes the video view, and tells the WebView
         * through the saved callback that the view is gone. customView is cleared last.
         */
        @Override
        public void onHideCustomView() {

            super.onHideCustomView();
            if (MyActivity.this.customView == null) {
                return;
            } else {
                MyActivity.this.webView.setVisibility(View.VISIBLE);
                MyActivity.this.customViewContainer.setVisibility(View.GONE);
                MyActivity.this.customView.setVisibility(View.GONE);
                MyActivity.this.bannerAdView.setVisibility(View.VISIBLE);
                MyActivity.this.upperBannerAdView.setVisibility(View.GONE);
                MyActivity.this.customViewContainer.removeView(MyActivity.this.customView);
                MyActivity.this.customViewCallback.onCustomViewHidden();
                MyActivity.this.customView = null;
            }
        }

        /**
         * The requested orientation is ignored; handling goes to the two-argument version.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            this.onShowCustomView(view, callback);

        }

        /**
         * A second request while a view is already shown is refused by signalling its callback at
         * once. Otherwise the WebView and lower banner are hidden, a new upper banner ad is
         * requested, and the view is added to the container. The callback is kept for
         * onHideCustomView.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (MyActivity.this.customView != null) {
                callback.onCustomViewHidden();
            } else {
                MyActivity.this.customView = view;
                MyActivity.this.webView.setVisibility(View.GONE);
                MyActivity.this.bannerAdView.setVisibility(View.GONE);
                MyActivity.this.upperBannerAdView.loadAd(MyActivity.this.adRequest);
                MyActivity.this.upperBannerAdView.setVisibility(View.VISIBLE);

                MyActivity.this.customViewContainer.setVisibility(View.VISIBLE);
                MyActivity.this.customViewContainer.addView(view);
                MyActivity.this.customViewCallback = callback;
            }

        }
    }
}
