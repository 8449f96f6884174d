/*
 * Wraps the root reference of the default Firebase Storage bucket in a lazily created singleton
 * and resolves slash-separated paths under it. fetchDownloadUrl and downloadFile start
 * asynchronous Storage tasks. They forward each outcome to a UrlCallback or DownloadCallback,
 * passing back a caller-chosen object so one callback can serve many requests. downloadFile writes
 * into a sibling file with a .temp suffix and renames it to the target only on success.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

import java.io.File;

public class CloudStorageManager {
    /**
     * Created lazily by getInstance; the synchronized accessor keeps concurrent first calls from
     * building two instances.
     */
    private static CloudStorageManager instance;

    /**
     * Root of the default bucket; every path given to this class is resolved relative to it.
     */
    private StorageReference storageRef;

    private CloudStorageManager() {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    /**
     * Child reference for a path relative to the bucket root, e.g. wallpaper/Nature/1.jpg.
     */
    public StorageReference getReference2(String path){
        return storageRef.child(path);
    }

    public synchronized static CloudStorageManager getInstance() {
        if (instance == null) {
            instance = new CloudStorageManager();
        }
        return instance;
    }

    /**
     * Asks Storage for the path's download URL asynchronously. The caller's object o comes back
     * unchanged to either callback method, and a null callback makes the request fire-and-forget.
     */
    public <T> void fetchDownloadUrl(final T o, String path, final UrlCallback<T> callback) {
        storageRef.child(path).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                if (callback != null) {
                    callback.onUrlReceived(uri.toString(), o);
                }
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                if (callback != null) {
                    callback.onUrlFailure(exception, o);
                }
            }
        });

    }

    public <T> StorageTask downloadFile(final T o,final String path, final File file, final DownloadCallback<T> callback) {
        // download into a temporary file and rename it once complete
        final File tempFile=new File(file.getParentFile(),file.getName()+".temp");
        // For target 3.jpg the data is written to 3.jpg.temp in the same folder. The returned
        // StorageTask lets callers cancel or observe the download, and every listener below
        // tolerates a null callback.
        return storageRef.child(path).getFile(tempFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // The final name appears only after the whole file is written, so the exists()
                // checks in WallpaperManager2 skip only completed downloads.
                tempFile.renameTo(file);
                if(callback!=null){
                    callback.onDownloadSuccess(new TransferProgress(taskSnapshot.getBytesTransferred(),taskSnapshot.getTotalByteCount()),o);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Logs the remote path before the exception so the failed request can be
                // identified.
                AppLogger.error(path);
                AppLogger.logException(e);
                if(callback!=null){
                    callback.onDownloadFailure(e,o);
                }
            }
        }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
               if(callback!=null){
                   // Skips snapshots with negative byte counts, so progress callbacks receive only
                   // non-negative values.
                   if(taskSnapshot.getBytesTransferred()>=0&&taskSnapshot.getTotalByteCount()>=0){
                       callback.onDownloadProgress(new TransferProgress(taskSnapshot.getBytesTransferred(),taskSnapshot.getTotalByteCount()),o);
                   }
               }
            }
        }).addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
                if(callback!=null){
                    callback.onDownloadCanceled(o);
                }
            }
        });
    }
}
