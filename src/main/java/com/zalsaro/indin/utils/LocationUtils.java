package com.zalsaro.indin.utils;

import java.util.Locale;

public final class LocationUtils {

    private LocationUtils() {
    }

    /** True when the device language is Arabic (the layout runs right to left). */
    public static boolean isArabic() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }
}
