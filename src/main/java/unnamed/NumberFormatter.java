/*
 * Formats doubles with DecimalFormat patterns, building a new formatter with English symbols on
 * every call.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats numbers with a decimal pattern, using '.' as the decimal point.
 */
public class NumberFormatter {

    /**
     * Up to four decimals, as for coordinates.
     */
    public static String format(double value) {
        // Drops trailing zeros and rounds half-even, so 21.42253 becomes 21.4225 and 39.80 becomes
        // 39.8.
        return format(value, "#.####");
    }

    public static String format(double value, String pattern) {
        // English symbols keep '.' as the decimal point on devices whose locale uses a comma.
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }
}
