/*
 * Holds a private ten-entry int table and a global mutable flag.
 */
package unnamed;

public class AppConstants {
    private static int[] values = new int[]{
            1, 2, 3,
            4, 5, 6,
            9, 36, 55,
            114};

    public static boolean isEnabled;
}
