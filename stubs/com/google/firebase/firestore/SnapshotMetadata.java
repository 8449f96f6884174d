package com.google.firebase.firestore;

/* Stand-in for Cloud Firestore (not served): where a snapshot came from; the local store is the server
 * here, so no snapshot is from a cache. */
public class SnapshotMetadata {
    public boolean isFromCache() {
        return false;
    }
}
