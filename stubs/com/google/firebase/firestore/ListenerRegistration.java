package com.google.firebase.firestore;

/* Stand-in for Cloud Firestore (not served): ends a listen. */
public interface ListenerRegistration {
    void remove();
}
