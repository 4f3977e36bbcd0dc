/*
 * Keeps each database reference paired with its listener at the same index in two lists, so
 * removeAll detaches every pair and then clears both lists; a second removeAll finds nothing left.
 */
package com.zallaza.cricket.helpers;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

// the value listeners a screen adds, so that it removes them all when it is destroyed
public class ValueListeners {

    private final List<DatabaseReference> references = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    public ValueEventListener add(DatabaseReference reference, ValueEventListener listener) {
        references.add(reference);
        // Stores the value addValueEventListener returns, the listener itself.
        listeners.add(reference.addValueEventListener(listener));
        return listener;
    }

    public void removeAll() {
        for (int i = 0; i < references.size(); i++) {
            references.get(i).removeEventListener(listeners.get(i));
        }
        references.clear();
        listeners.clear();
    }
}
