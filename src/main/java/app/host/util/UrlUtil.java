/*
 * Turns an image field of "|"-separated urls into four slots: the first image's file name and url,
 * then the second image's file name and url.
 */
package app.host.util;

import android.text.TextUtils;

public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * Returns null for an empty field; a single url fills both pairs, so "a/x.jpg" gives {"x.jpg",
     * "a/x.jpg", "x.jpg", "a/x.jpg"}.
     */
    public static String[] split(String imgUrl) {
        String[] imageUrls = null;
        if (!TextUtils.isEmpty(imgUrl)) {
            if (!imgUrl.contains("|")) {
                imageUrls = new String[4];
                imageUrls[1] = imgUrl;
                imageUrls[3] = imgUrl;
                imageUrls[0] = FileUtil.getFileName(imgUrl);
                imageUrls[2] = FileUtil.getFileName(imgUrl);
            } else {
                imageUrls = new String[4];
                String[] urls = imgUrl.split("\\|");
                // Two parts are taken in order; with more parts, the first is skipped and the next
                // two are used.
                if (urls.length == 2) {
                    imageUrls[1] = urls[0];
                    imageUrls[3] = urls[1];
                } else {
                    imageUrls[1] = urls[1];
                    imageUrls[3] = urls[2];
                }
                imageUrls[0] = FileUtil.getFileName(imageUrls[1]);
                imageUrls[2] = FileUtil.getFileName(imageUrls[3]);
            }
        }

        return imageUrls;
    }
}
