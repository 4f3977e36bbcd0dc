/*
 * Stand-in for Firebase Authentication (stubs/, see README), a sign-in service that is not rebuilt:
 * signInAnonymously() succeeds at once and getCurrentUser() returns that user afterwards, null before.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.WeakHashMap;

public class FirebaseAuth {
    private static final WeakHashMap<FirebaseApp, FirebaseAuth> instances = new WeakHashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = instances.get(app);
        if (auth == null) {
            auth = new FirebaseAuth();
            instances.put(app, auth);
        }
        return auth;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        // A new user every time; Firebase returns the anonymous user already signed in, if any.
        currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult() {
        });
    }
}
