/*
 * Null-safe emptiness test for strings; a string of spaces counts as non-empty.
 */
package app.host.util;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
