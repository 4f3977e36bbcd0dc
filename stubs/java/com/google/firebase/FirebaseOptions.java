/* Stand-in for Firebase's FirebaseOptions (stubs/, see README): the replacement needs no project settings. */
package com.google.firebase;

import android.content.Context;

public class FirebaseOptions {

    public static FirebaseOptions fromResource(Context context) {
        return new FirebaseOptions();
    }
}
