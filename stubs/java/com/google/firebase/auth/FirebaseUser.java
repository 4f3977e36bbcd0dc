/* Stand-in for Firebase Authentication's FirebaseUser (stubs/, see README): the anonymous user. */
package com.google.firebase.auth;

public class FirebaseUser {
}
