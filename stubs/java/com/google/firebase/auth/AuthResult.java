/* Stand-in for Firebase Authentication's AuthResult (stubs/, see README): what signInAnonymously() completes with. */
package com.google.firebase.auth;

public interface AuthResult {
}
