package com.google.firebase.firestore;

/* Stand-in for Cloud Firestore (not served): hears each new state of what it listens to. */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
