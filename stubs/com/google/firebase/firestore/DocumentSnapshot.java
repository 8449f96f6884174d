package com.google.firebase.firestore;

import java.util.Map;

/* Stand-in for Cloud Firestore (not served): a document as it was read: its data, or none. */
public class DocumentSnapshot {
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata();
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{" + path + " " + data + "}";
    }
}
