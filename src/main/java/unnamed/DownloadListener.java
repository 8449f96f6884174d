package unnamed;

/**
 * Callback for download progress and completion.
 */
public interface DownloadListener {
    /**
     * Receives the current progress value.
     */
    void onProgress(int progress);
    void onFinish();
}
