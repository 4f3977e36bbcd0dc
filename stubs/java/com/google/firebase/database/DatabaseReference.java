/* Replacement of the Firebase Realtime Database's DatabaseReference (stubs/, see README): a path in the tree. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    public Task<Void> setValue(Object value) {
        database.set(path, value);
        return Tasks.forResult(null);
    }

    /** Runs the handler on the current value; a successful result is stored (listeners hear of it), then onComplete. */
    public void runTransaction(Transaction.Handler handler) {
        // Runs once on the calling thread; Firebase may rerun the handler and calls onComplete on
        // the main thread.
        MutableData data = new MutableData(database.get(path));
        Transaction.Result result = handler.doTransaction(data);
        if (result.isSuccess()) {
            database.set(path, result.value);
        }
        handler.onComplete(null, result.isSuccess(), new DataSnapshot(path, database.get(path)));
    }
}
