/*
 * The snapshot carries only the stream; Firebase's also reports the total and transferred byte
 * counts.
 */
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/* Stand-in for Firebase Storage (not served): opens an object's bytes as a stream for the caller to
 * read; a missing object fails with StorageException ERROR_OBJECT_NOT_FOUND. */
public class StreamDownloadTask extends StorageTask<StreamDownloadTask.TaskSnapshot> {
    private final File source;
    private final String path;
    private InputStream stream;

    StreamDownloadTask(File source, String path) {
        this.source = source;
        this.path = path;
    }

    @Override
    protected boolean step() throws Exception {
        if (!source.isFile()) {
            throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: " + path, null);
        }
        stream = new FileInputStream(source);
        return false;
    }

    @Override
    protected TaskSnapshot snapshot() {
        return new TaskSnapshot(stream);
    }

    public static class TaskSnapshot {
        private final InputStream stream;

        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }
}
