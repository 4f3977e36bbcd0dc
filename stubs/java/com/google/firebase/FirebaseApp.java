/*
 * Stand-in for Firebase's FirebaseApp (stubs/, see README): a named app, nothing more. Its Realtime Database is the
 * in-memory replacement in com.google.firebase.database, loaded from <firebase.data>/<app name>.json.
 */
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> apps = new HashMap<>();
    private final String name;

    private FirebaseApp(String name) {
        this.name = name;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        return apps.containsKey(DEFAULT_APP_NAME) ? getInstance() : initializeApp(context, null, DEFAULT_APP_NAME);
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        if (apps.containsKey(name)) {
            throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        }
        FirebaseApp app = new FirebaseApp(name);
        apps.put(name, app);
        return app;
    }

    public static FirebaseApp getInstance() {
        return getInstance(DEFAULT_APP_NAME);
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = apps.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    /** As in Firebase: forgets every app, so that the next start of the application begins anew. */
    public static synchronized void clearInstancesForTest() {
        apps.clear();
    }

    public String getName() {
        return name;
    }
}
