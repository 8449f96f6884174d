package com.google.firebase.firestore;

/* Stand-in for Cloud Firestore (not served): why a read or a listen failed. */
public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
