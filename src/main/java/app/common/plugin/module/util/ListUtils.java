/*
 * Maps a list of pictures to their full-size urls, keeping the order.
 */
package app.common.plugin.module.util;

import com.cysaro.host.utils.ImageData;

import java.util.ArrayList;

public final class ListUtils {

    private ListUtils() {
    }

    /** The full-size addresses of the pictures, in order. */
    public static ArrayList<String> toArrayList(ArrayList<ImageData> photos) {
        ArrayList<String> urls = new ArrayList<>();
        // A null list throws NullPointerException; an empty list gives an empty result.
        for (ImageData photo : photos) {
            urls.add(photo.getOriginalUrl());
        }
        return urls;
    }
}
