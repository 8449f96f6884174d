package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/* Stand-in for Cloud Firestore (not served): the path of one document in the local store. */
public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    /** Replaces the whole document with a copy of the data. */
    public Task<Void> set(Map<String, Object> data) {
        store.write(path, data);
        // The write is applied before this returns, so the task is already complete and no server
        // acknowledgement is awaited.
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(store.read(path));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return store.listen(path, listener);
    }
}
