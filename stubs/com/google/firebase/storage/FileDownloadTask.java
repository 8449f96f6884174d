/*
 * Copies a local file rather than reading a remote bucket; a 150 KiB file ends on the third step
 * (64, 128, then 150 KiB), and an empty one ends on the first, leaving an empty destination.
 */
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/* Stand-in for Firebase Storage (not served): copies an object's bytes into a local file, 64 KiB a step;
 * a missing object fails with StorageException ERROR_OBJECT_NOT_FOUND. */
public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    private final File source;
    private final File destination;
    private final String path;
    private FileInputStream in;
    private FileOutputStream out;
    private long transferred;
    private long total = -1;

    FileDownloadTask(File source, File destination, String path) {
        this.source = source;
        this.destination = destination;
        this.path = path;
    }

    @Override
    protected boolean step() throws Exception {
        if (in == null) {
            if (!source.isFile()) {
                throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: " + path, null);
            }
            total = source.length();
            in = new FileInputStream(source);
            out = new FileOutputStream(destination);
        }
        byte[] buffer = new byte[64 * 1024];
        int read = in.read(buffer);
        if (read > 0) {
            out.write(buffer, 0, read);
            transferred += read;
        }
        if (transferred >= total) {
            out.close();
            return false;
        }
        return true;
    }

    @Override
    protected TaskSnapshot snapshot() {
        return new TaskSnapshot(transferred, total);
    }

    @Override
    protected void onEnd() {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
