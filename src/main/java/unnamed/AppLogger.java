/*
 * Wraps android.util.Log behind static methods. The many overloads come down to four paths: debug
 * lines checked against the flag, info, warning and error lines written directly, and Throwables
 * written by logException under the tag AppLogger with their stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log: debug-level lines are written only while debug is on; info, warnings, errors and
 * exceptions always.
 */
public class AppLogger {

    private static final String TAG = "AppLogger";

    /**
     * Starts false, so debug lines are dropped until setDebug(true) is called.
     */
    private static boolean debug;

    public static void setDebug(boolean debug) {
        AppLogger.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null", so the line is still
            // written.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    /**
     * Throwables are always logged at error level, whatever the debug flag is.
     */
    public static void log(Throwable t) {
        logException(t);
    }

    public static void logDefault(String msg) {
        log(TAG, msg);
    }

    public static void d(String msg) {
        log(TAG, msg);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Throwable t) {
        logException(t);
    }

    /**
     * Writes at error level, exactly as error(tag, msg) does.
     */
    public static void exception(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(Throwable t) {
        // The Throwable's text is the message and the Throwable itself adds the stack trace.
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logError(Throwable t) {
        logException(t);
    }
}
