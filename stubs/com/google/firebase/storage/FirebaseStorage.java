package com.google.firebase.storage;

import java.io.File;

/* Stand-in for Firebase Storage (not served): the bucket is a local folder, named by the system property
 * "firebase.storage.dir" (default src/test/resources/storage); object "a/b.mp3" is the file a/b.mp3
 * there. */
public class FirebaseStorage {
    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    static File objectFile(String path) {
        return new File(System.getProperty("firebase.storage.dir", "src/test/resources/storage"), path);
    }
}
