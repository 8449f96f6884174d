/*
 * Checked exception that appends a fixed version suffix to every message, optionally wrapping a
 * cause.
 */
package unnamed;

public class LibraryException extends Exception {
    public LibraryException(String errorMessage) {
        super(errorMessage + ". Version: 2.7.1");
    }

    public LibraryException(String errorMessage, Throwable ex) {
        super(errorMessage + ". Version: 2.7.1", ex);
    }
}
