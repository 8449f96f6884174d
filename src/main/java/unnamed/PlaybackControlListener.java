/*
 * Two callbacks with no return value; the listener alone decides what the int progress means and
 * how to seek.
 */
package unnamed;

/**
 * Playback control from a seek bar: onFinish when a drag starts, onProgress with the position
 * to seek to when it ends.
 */
public interface PlaybackControlListener {
    /**
     * Receives the current progress value.
     */
    void onProgress(int progress);
    void onFinish();
}
