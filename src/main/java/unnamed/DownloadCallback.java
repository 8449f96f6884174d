/*
 * Receives download outcomes and progress, each paired with the caller's token object.
 */
package unnamed;

public interface DownloadCallback<T> {
    void onDownloadSuccess(TransferProgress transferProgress,T t);

    void onDownloadFailure(Exception ex,T t);

    void onDownloadCanceled(T t);

    void onDownloadProgress(TransferProgress progress,T t);
}
