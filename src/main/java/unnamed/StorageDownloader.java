/*
 * Downloads two kinds of file from the root of the default Firebase Storage bucket: the names
 * audio and named translation databases. Each download goes first to a sibling ".temp" file, which
 * is moved over the target only on success, so a failed or cancelled transfer leaves the existing
 * target in place. Progress, failure and completion go to an optional listener, and the returned
 * StorageTask lets the caller control the transfer.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

import java.io.File;

public class StorageDownloader {

    private StorageReference storageRef;

    private StorageDownloader() {
        storageRef = FirebaseStorage.getInstance().getReference();
    }

    public interface DownloadListener {
        void onProgress2(double progress, long transferred, long total);
        void onFailure2(Exception e);
        void onComplete();
    }

    private static StorageDownloader instance = null;
    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized StorageDownloader getInstance(){
        if ( null == instance ){
            instance = new StorageDownloader();
        }
        return instance;
    }

    public StorageTask downloadNamesAudio(File target, DownloadListener listener) {
        String path = "quranv2" + File.separator+ "names.mp3";
        StorageReference tmpRef = storageRef.child(path);
        return download(target, tmpRef, listener);
    }

    public StorageTask downloadTranslation(String name, File target, DownloadListener listener) {
        String path = "translation" + File.separator + "sqls" + File.separator + name;
        StorageReference tmpRef = storageRef.child(path);
        return download(target, tmpRef, listener);
    }

    private StorageTask download(final File target, StorageReference ref, final DownloadListener listener) {
        final File temp = new File(target.getParentFile(), target.getName() + ".temp");
        return ref.getFile(temp)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // Local temp file has been created
                        if (target.exists()) {
                            target.delete();
                        }
                        temp.renameTo(target);
                        temp.delete();
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                })
                .addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // Percentage of bytes received: 512 of 2048 bytes gives 25.0; the raw byte
                        // counts are passed along as well.
                        double progress = (100.0* taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        if (listener != null) {
                            listener.onProgress2(progress, taskSnapshot.getBytesTransferred(), taskSnapshot.getTotalByteCount());
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        if (listener != null) {
                            listener.onFailure2(exception);
                        }
                    }
                });
    }
}
