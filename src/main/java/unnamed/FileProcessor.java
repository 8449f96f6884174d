/*
 * Declares a callback that handles one file and may throw IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public interface FileProcessor {
    void process(File file) throws IOException;
}
