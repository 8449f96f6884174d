/*
 * Glide model loader that streams images stored in Firebase Storage. Glide asks the factory for a
 * loader, calls buildLoadData for each reference, uses the key for caching, and drives the fetcher
 * through loadData, then cleanup, or cancel. The fetcher starts the download, hands the stream to
 * Glide, keeps the task so it can be cancelled, and closes the stream when Glide is done.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StreamDownloadTask;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class StorageReferenceLoader implements ModelLoader<StorageReference, InputStream> {

  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull StorageReference storageReference, int i, int i1, @NonNull Options options) {
    // Width, height and options are ignored, so every size request for one object shares the same
    // source key.
    return new LoadData<>(new StorageReferenceKey(storageReference),
        new StorageStreamFetcher(storageReference));
  }

  @Override
  public boolean handles(@NonNull StorageReference storageReference) {
    // Accepts every StorageReference.
    return true;
  }

  static class StorageStreamFetcher implements DataFetcher<InputStream> {
    private StorageReference reference;
    private StreamDownloadTask streamTask;
    private InputStream stream;

    public StorageStreamFetcher(StorageReference reference){
      this.reference = reference;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull
        final DataCallback<? super InputStream> callback) {
      // The download starts at once, and the task is kept so that cancel can stop it.
      streamTask = reference.getStream();
      streamTask
          .addOnSuccessListener(
              new OnSuccessListener<StreamDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(StreamDownloadTask.TaskSnapshot snapshot) {
                  // Kept so that cleanup can close it after Glide has read the stream.
                  stream = snapshot.getStream();
                  callback.onDataReady(stream);
                }
              })
          .addOnFailureListener(
              new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                  // On failure no stream is stored, so cleanup does nothing.
                  callback.onLoadFailed(e);
                }
              });
    }

    @Override
    public void cleanup() {
      // The field is cleared only after a successful close; if close throws, the error is logged
      // and the reference is kept.
      if (stream != null) {
        try {
          stream.close();
          stream = null;
        } catch (IOException e) {
          Log.w("FirebaseImageLoader", "Could not close stream", e);
        }
      }
    }

    @Override
    public void cancel() {
      // Null before loadData has run, and only a task that is still running is cancelled.
      if (streamTask != null && streamTask.isInProgress()) {
        streamTask.cancel();
      }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      // Tells Glide that the data came over the network.
      return DataSource.REMOTE;
    }
  }

  static class StorageReferenceKey implements Key {
    private StorageReference reference;

    public StorageReferenceKey(StorageReference reference) {
      this.reference = reference;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
      // The disk cache key is the object's path in the platform's default charset, so references
      // with the same path share disk entries.
      String path = reference.getPath();
      messageDigest.update(path.getBytes(Charset.defaultCharset()));
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      StorageReferenceKey that = (StorageReferenceKey) o;
      // Equality and hashCode both defer to the reference, so equal references match in Glide's
      // in-memory lookups.
      return reference.equals(that.reference);
    }

    @Override
    public int hashCode() {
      return reference.hashCode();
    }
  }

  public static class StorageReferenceLoaderFactory
      implements ModelLoaderFactory<StorageReference, InputStream> {

    @NonNull
    @Override
    public ModelLoader<StorageReference, InputStream> build(
        @NonNull MultiModelLoaderFactory multiFactory) {
      // Builds a new loader each time; loaders keep no state between requests.
      return new StorageReferenceLoader();
    }

    @Override
    public void teardown() {
      // The loaders hold no shared resources, so there is nothing to release.
    }
  }
}
