package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

/* Stand-in for Firebase Storage (not served): the path of one object in the local bucket folder.
 * Equal when the paths are equal. */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    /** The object's file as a file URL, or StorageException ERROR_OBJECT_NOT_FOUND. */
    public Task<Uri> getDownloadUrl() {
        File file = FirebaseStorage.objectFile(path);
        if (!file.isFile()) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: " + getPath(), null));
        }
        // The task is already complete when returned, unlike Firebase Storage, whose download URL
        // comes from a server request.
        return Tasks.forResult(Uri.fromFile(file.getAbsoluteFile()));
    }

    public FileDownloadTask getFile(File destination) {
        FileDownloadTask task = new FileDownloadTask(FirebaseStorage.objectFile(path), destination, getPath());
        task.start();
        return task;
    }

    public StreamDownloadTask getStream() {
        StreamDownloadTask task = new StreamDownloadTask(FirebaseStorage.objectFile(path), getPath());
        task.start();
        return task;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && path.equals(((StorageReference) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "gs://local" + getPath();
    }
}
