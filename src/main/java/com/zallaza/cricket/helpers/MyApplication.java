/*
 * Keeps process-wide services: the Application instance, three Firebase apps, and a lazily built
 * Volley request queue with an image loader on top of it. onCreate stores the instance and
 * registers the default Firebase app and the named apps "liveScore" and "matchData". The static
 * getters only look these up, so they work only after onCreate has run.
 */
package com.zallaza.cricket.helpers;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class MyApplication extends Application {

    private static MyApplication mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The default app is registered first; the two named apps are built with options read by
        // the same fromResource call.
        FirebaseApp.initializeApp(this);
        FirebaseApp.initializeApp(this, FirebaseOptions.fromResource(this), "liveScore");
        FirebaseApp.initializeApp(this, FirebaseOptions.fromResource(this), "matchData");
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    // the default app: it holds the aline tree that the live line, the match centre and the polls read
    public static FirebaseApp getFirebaseApp() {
        return FirebaseApp.getInstance();
    }

    /**
     * Returns the same default app as getFirebaseApp.
     */
    public static FirebaseApp getPrimaryFirebase() {
        return FirebaseApp.getInstance();
    }

    // Match Detail's live score and its match data (rates, sessions, balls)
    public static FirebaseApp getLiveScoreFirebase() {
        return FirebaseApp.getInstance("liveScore");
    }

    public static FirebaseApp getMatchDataFirebase() {
        return FirebaseApp.getInstance("matchData");
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built on first use with the application context, so the queue is not tied to any
            // activity's lifetime.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // With LruCache's default size of one per entry, this holds at most 20 bitmaps and
                // drops the least recently used one when a 21st arrives.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
