/* Replacement of the Firebase Realtime Database's DatabaseException (stubs/, see README). */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
