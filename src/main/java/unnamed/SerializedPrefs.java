/*
 * putObject turns an object into Java-serialized bytes, hex-encodes them with bytesToHex and
 * stores the string under a key. getObject reverses this with hexToBytes and ObjectInputStream.
 * The stored object must be Serializable, and reading it back needs the same class available;
 * otherwise getObject returns null.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * Stores serialized objects in SharedPreferences as hex strings.
 */
public class SerializedPrefs {
    /**
     * commit writes synchronously on the calling thread. A non-serializable object throws
     * NotSerializableException, which is an IOException, before putString runs, so nothing is
     * stored and only a log line is written.
     */
    public static void putObject(SharedPreferences.Editor editor, String key, Object obj) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            String hex = bytesToHex(baos.toByteArray());
            editor.putString(key, hex);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            AppLogger.d("保存obj失败");
        }
    }

    /**
     * Each byte becomes two uppercase hex digits, with a leading zero for values under 16; for
     * example, {10, -1} gives "0AFF" because -1 & 0xFF is 255. Null input gives null and an empty
     * array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        if (bytes.length == 0) {
            return "";
        }
        StringBuffer hexStr = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            String str = Integer.toHexString(bytes[i] & 0xFF);
            if (str.length() < 2) {
                hexStr.append(0);
            }
            hexStr.append(str.toUpperCase());
        }
        return hexStr.toString();
    }

    /**
     * Returns null for a missing key, an empty string, hex that will not parse, or bytes that
     * cannot be deserialized.
     */
    public static Object getObject(SharedPreferences prefs, String key) {
        try {
            if (prefs.contains(key)) {
                String hex = prefs.getString(key, "");
                if (TextUtils.isEmpty(hex)) {
                    return null;
                }
                byte[] bytes = hexToBytes(hex);
                if (bytes == null) {
                    return null;
                }
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                return ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Upper-casing and trimming first lets lower-case digits and surrounding spaces through, while
     * an odd length or any non-hex character gives null. Each pass reads a pair, moves i onto the
     * low digit and stores at i / 2; for example, "0AFF" writes 0x0A at index 0 when i is 1 and
     * 0xFF at index 1 when i is 3.
     */
    public static byte[] hexToBytes(String hex) {
        hex = hex.toUpperCase().trim();
        if (hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i++) {
            char h = hex.charAt(i), l = hex.charAt(i + 1);
            int hv, lv;
            if (h >= '0' && h <= '9') {
                hv = (h - '0') * 16;
            } else if (h >= 'A' && h <= 'F') {
                hv = (h - 'A' + 10) * 16;
            } else {
                return null;
            }
            if (l >= '0' && l <= '9') {
                lv = l - '0';
            } else if (l >= 'A' && l <= 'F') {
                lv = l - 'A' + 10;
            } else {
                return null;
            }
            i++;
            int val = hv + lv;
            bytes[i / 2] = (byte) val;
        }
        return bytes;
    }
}
