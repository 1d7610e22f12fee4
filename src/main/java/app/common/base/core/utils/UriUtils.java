package app.common.base.core.utils;

import android.net.Uri;

public final class UriUtils {

    private UriUtils() {
    }

    /** An address as it is, a local path as a file URI. */
    public static String getImageUrl(String url) {
        if (Uri.parse(url).getScheme() != null) {
            return url;
        }
        return Uri.fromFile(new java.io.File(url)).toString();
    }
}
