/*
 * Returns a new SimpleDateFormat on each call, so none is shared. Locale.US keeps the digits
 * ASCII.
 */
package com.zalsaro.indin.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static DateFormat getCommonDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }
}
