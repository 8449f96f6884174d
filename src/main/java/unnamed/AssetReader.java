/*
 * Turns an asset name, a File or a path into its full text. All three forms go through readStream,
 * which closes the stream.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole asset or file as UTF-8 text; null when it cannot be read.
 */
public class AssetReader {

    public static String read(Context context, String assetName) {
        try {
            // readStream closes the opened stream in its finally block, even when reading fails.
            return readStream(context.getAssets().open(assetName));
        } catch (IOException e) {
            AppLogger.logException(e);
            return null;
        }
    }

    public static String read(File file) {
        try {
            return readStream(new FileInputStream(file));
        } catch (IOException e) {
            AppLogger.logException(e);
            return null;
        }
    }

    public static String read(String path) {
        // The path is read as a file on disk, not as an asset.
        return read(new File(path));
    }

    private static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB pieces until read returns -1. An empty source gives an empty string,
            // not null.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding happens only after all bytes are read, so a multi-byte character split
            // between two reads still decodes whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
