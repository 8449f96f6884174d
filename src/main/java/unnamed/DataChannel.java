/*
 * Declares a byte sink with a movable position, where write, seek and flush can throw
 * LibraryException.
 */
package unnamed;

public interface DataChannel {
    int write(byte[] buffer) throws LibraryException;

    long getPosition() throws LibraryException;

    void setPosition(long position) throws LibraryException;

    void flush() throws LibraryException;
}
