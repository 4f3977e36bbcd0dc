/* Replacement of the Firebase Realtime Database's ValueEventListener (stubs/, see README). */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
