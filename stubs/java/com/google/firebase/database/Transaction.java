/* Replacement of the Firebase Realtime Database's Transaction (stubs/, see README). */
package com.google.firebase.database;

/**
 * Unlike Firebase, which also offers abort(), only success results can be made here.
 */
public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final Object value;
        private final boolean success;

        private Result(boolean success, Object value) {
            this.success = success;
            this.value = value;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    public static Result success(MutableData resultData) {
        return new Result(true, resultData.value);
    }
}
