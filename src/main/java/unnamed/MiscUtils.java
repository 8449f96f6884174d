package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;
import android.text.Spanned;

import java.util.HashMap;
import java.util.Locale;

public class MiscUtils {

    public static Spanned fromHtml(String s) {
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 on, fromHtml needs a mode flag; legacy mode gives the same result as the
            // older one-argument call.
            return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(s);
        }
    }

    public static boolean areNotificationsEnabled2(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();

    }

    /**
     * Opens this app's notification settings. On Lollipop and later, the package and uid extras
     * are used up to Android N and the APP_PACKAGE extra from O on; on KitKat it opens the app
     * details screen instead. Below KitKat it does nothing.
     */
    public static void openNotificationSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            // for Android O
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            }
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            final Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }
    }

    /**
     * Density is read from the system display metrics on first use; while it is 0 the factor falls
     * back to 1.
     */
    private static float density = 0;

    public static float dpToPx(float dp) {
        if (density == 0) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        // Adding 0.5 makes the int cast round to nearest, e.g. at density 1, 10.6 dp becomes 11.1
        // and then 11.
        return (dp * (density == 0 ? 1 : density) + 0.5f);
    }

    public static int dpToPxInt(float dp) {
        // The cast cuts off the fraction, which together with the added 0.5 gives rounding.
        return (int) dpToPx(dp);
    }

    /**
     * The map is filled on first use; that lazy setup is not synchronized.
     */
    public static HashMap<String, String> currencySymbols;

    public static String getCurrencySymbol(String currencyCode) {
        // The table is built once and reused for every later lookup.
        if (currencySymbols == null) {
            currencySymbols = new HashMap<>();

            // Many Arabic-script symbols end in U+200F, a right-to-left mark, so they keep their
            // order beside numbers.
            currencySymbols.put("AED", "\u062f.\u0625.\u200f"); // United Arab Emirates dirham
            currencySymbols.put("AFN", "\u060b"); // Afghan afghani
            currencySymbols.put("ALL", "Lek"); // Albanian lek
            currencySymbols.put("AMD", "\u0564\u0580."); // Armenian dram
            // Several codes share one symbol (for example "$"), so a symbol cannot be mapped back
            // to a single code.
            currencySymbols.put("ARS", "$"); // Argentine peso
            currencySymbols.put("AUD", "A$"); // Australian dollar
            currencySymbols.put("AZN", "man."); // Azerbaijani manat
            currencySymbols.put("BAM", "KM"); // Bosnia and Herzegovina convertible mark
            currencySymbols.put("BDT", "\u09f3"); // Bangladeshi taka
            currencySymbols.put("BGN", "\u043b\u0432."); // Bulgarian lev
            currencySymbols.put("BHD", "\u062f.\u0628.\u200f"); // Bahraini dinar
            currencySymbols.put("BND", "B$"); // Brunei dollar
            currencySymbols.put("BOB", "$b"); // Boliviano
            currencySymbols.put("BRL", "R$"); // Brazilian real
            currencySymbols.put("BYR", "\u0440."); // Belarusian ruble
            currencySymbols.put("BZD", "BZ$"); // Belize dollar
            currencySymbols.put("CAD", "C$"); // Canadian dollar
            currencySymbols.put("CHF", "fr."); // Swiss franc
            currencySymbols.put("CLP", "$"); // Chilean peso
            currencySymbols.put("CNY", "\u00a5"); // Chinese yuan
            currencySymbols.put("COP", "$"); // Colombian peso
            currencySymbols.put("CRC", "\u20a1"); // Costa Rican colon
            currencySymbols.put("CSD", "Din."); // Serbian dinar
            currencySymbols.put("CZK", "K\u010d"); // Czech koruna
            currencySymbols.put("DKK", "kr."); // Danish krone
            currencySymbols.put("DOP", "RD$"); // Dominican peso
            currencySymbols.put("DZD", "DZD"); // Algerian dinar
            currencySymbols.put("EEK", "kr"); // Estonian kroon
            currencySymbols.put("EGP", "\u062c.\u0645.\u200f"); // Egyptian pound
            currencySymbols.put("ETB", "ETB"); // Ethiopian birr
            currencySymbols.put("EUR", "\u20ac"); // European Union Euro
            currencySymbols.put("GBP", "\u00a3"); // Sterling/British pound
            currencySymbols.put("GEL", "Lari"); // Georgian lari
            currencySymbols.put("GTQ", "Q"); // Guatemalan quetzal
            currencySymbols.put("HKD", "HK$"); // Hong Kong dollar
            currencySymbols.put("HNL", "L."); // Honduran lempira
            currencySymbols.put("HRK", "kn"); // Croatian kuna
            currencySymbols.put("HUF", "Ft"); // Hungarian forint
            currencySymbols.put("IDR", "Rp"); // Indonesian rupiah
            currencySymbols.put("ILS", "\u20aa"); // Israeli new sheqel
            currencySymbols.put("INR", "\u0930\u0941"); // Indian rupee
            currencySymbols.put("IQD", "\u062f.\u0639.\u200f"); // Iraqi dinar
            currencySymbols.put("IRR", "\u0631\u064a\u0627\u0644"); // Iranian rial
            currencySymbols.put("ISK", "kr."); // Icelandic krona
            currencySymbols.put("JMD", "J$"); // Jamaican dollar
            currencySymbols.put("JOD", "\u062f.\u0627.\u200f"); // Jordanian dinar
            currencySymbols.put("JPY", "\u00a5"); // Japanese yen
            currencySymbols.put("KES", "S"); // Kenyan shilling
            currencySymbols.put("KGS", "\u0441\u043e\u043c"); // Kyrgyzstani som
            currencySymbols.put("KHR", "\u17db"); // Cambodian riel
            currencySymbols.put("KRW", "\u20a9"); // South Korean won
            currencySymbols.put("KWD", "\u062f.\u0643.\u200f"); // Kuwaiti dinar
            currencySymbols.put("KZT", "\u0422"); // Kazakhstani tenge
            currencySymbols.put("LAK", "\u20ad"); // Lao kip
            currencySymbols.put("LBP", "\u0644.\u0644.\u200f"); // Lebanese pound
            currencySymbols.put("LKR", "\u0dbb\u0dd4."); // Sri Lanka rupee
            currencySymbols.put("LTL", "Lt"); // Lithuanian litas
            currencySymbols.put("LVL", "Ls"); // Latvian lats
            currencySymbols.put("LYD", "\u062f.\u0644.\u200f"); // Libyan dinar
            currencySymbols.put("MAD", "\u062f.\u0645.\u200f"); // Moroccan dirham
            currencySymbols.put("MKD", "\u0434\u0435\u043d."); // Macedonian Denar
            currencySymbols.put("MNT", "\u20ae"); // Mongolian tugrik
            currencySymbols.put("MOP", "MOP"); // Macanese pataca
            currencySymbols.put("MVR", "\u0783."); // Maldivian rufiyaa
            currencySymbols.put("MXN", "$"); // Mexican peso
            currencySymbols.put("MYR", "RM"); // Malaysian ringgit
            currencySymbols.put("NIO", "N"); // Cordoba Oro
            currencySymbols.put("NOK", "kr"); // Norwegian krone
            currencySymbols.put("NPR", "\u0930\u0941"); // Nepalese rupee
            currencySymbols.put("NZD", "$"); // New Zealand dollar
            currencySymbols.put("OMR", "\u0631.\u0639.\u200f"); // Rial Omani
            currencySymbols.put("PAB", "B/."); // Panamanian balboa
            currencySymbols.put("PEN", "S/."); // Peruvian nuevo sol
            currencySymbols.put("PHP", "PhP"); // Philippine peso
            currencySymbols.put("PKR", "Rs"); // Rupee
            currencySymbols.put("PLN", "z\u0142"); // Polish zloty
            currencySymbols.put("PYG", "Gs"); // Guarani
            currencySymbols.put("QAR", "\u0631.\u0642.\u200f"); // Qatari rial
            currencySymbols.put("RON", "lei"); // Romanian new leu
            currencySymbols.put("RSD", "Din."); // Serbian dinar
            currencySymbols.put("RUB", "\u0440."); // Russian rouble
            currencySymbols.put("RWF", "RWF"); // Rwanda franc
            currencySymbols.put("SAR", "\u0631.\u0633.\u200f"); // Saudi riyal
            currencySymbols.put("SEK", "kr"); // Swedish krona/kronor
            currencySymbols.put("SGD", "S$"); // Singapore dollar
            currencySymbols.put("SYP", "\u0644.\u0633.\u200f"); // Syrian pound
            currencySymbols.put("THB", "\u0e3f"); // Thai baht
            currencySymbols.put("TJS", "\u0442.\u0440."); // Tajik somoni
            currencySymbols.put("TMT", "m."); // Turkmen manat
            currencySymbols.put("TND", "\u062f.\u062a.\u200f"); // Tunisian dinar
            currencySymbols.put("TRY", "TL"); // Turkish new lira
            currencySymbols.put("TTD", "TT$"); // Trinidad and Tobago dollar
            currencySymbols.put("TWD", "NT$"); // New Taiwan dollar
            currencySymbols.put("UAH", "\u20b4"); // Ukrainian hryvnia
            currencySymbols.put("USD", "$"); // US Dollar
            currencySymbols.put("UYU", "$U"); // Peso Uruguayo
            currencySymbols.put("UZS", "so'm"); // Uzbekistan som
            currencySymbols.put("VEF", "Bs. F."); // Venezuelan bolivar fuerte
            currencySymbols.put("VND", "\u20ab"); // Vietnamese dong
            currencySymbols.put("XOF", "XOF"); // CFA Franc BCEAO
            currencySymbols.put("YER", "\u0631.\u064a.\u200f"); // Yemeni rial
            currencySymbols.put("ZAR", "R"); // South African rand
            currencySymbols.put("ZWL", "Z$"); // Zimbabwe dollar
        }

        // The lookup ignores case, using US rules so that it does not depend on the device locale.
        // A null code throws, and an unknown code returns null.
        return currencySymbols.get(currencyCode.toUpperCase(Locale.US));
    }
}
