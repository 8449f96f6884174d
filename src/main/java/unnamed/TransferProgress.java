/*
 * Holds two byte counts fixed at construction; no relation between them is enforced.
 */
package unnamed;

/**
 * Bytes moved so far and the total of one storage transfer.
 */
public class TransferProgress {
    private final long bytesTransferred;
    private final long totalBytes;

    public TransferProgress(long bytesTransferred, long totalBytes) {
        this.bytesTransferred = bytesTransferred;
        this.totalBytes = totalBytes;
    }
}
