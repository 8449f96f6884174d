package com.google.firebase.storage;

/* Stand-in for Firebase Storage (not served): hears a transfer's progress. */
public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
