/*
 * Parses strings to long or int, returning the given default on empty input. For example, "12"
 * with default 5 gives 12, while non-numeric text throws NumberFormatException.
 */
package app.host.core;

import app.host.util.StringUtils;

public class ParseUtils {

    public static long parseLongOr(String value, long defaultValue) {
        long result = defaultValue;
        if (StringUtils.isEmpty(value)) {

        } else {
            result = Long.parseLong(value);
        }
        return result;
    }

    public static int parseIntOr(String value, int defaultValue) {
        int result = defaultValue;
        if (StringUtils.isEmpty(value)) {

        } else {
            result = Integer.parseInt(value);
        }
        return result;
    }

}
