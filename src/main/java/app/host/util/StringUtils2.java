package app.host.util;

public final class StringUtils2 {

    private StringUtils2() {
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
