/*
 * Contract for an image loader bound to one view type, with source-kind constants that getUrl uses
 * to turn a raw source into a URI string.
 */
package app.image;

import android.view.View;

import java.io.File;

public interface ImageLoader<T extends View> {
    /**
     * Source kinds passed as getUrl's imageSource.
     */
    int SOURCE_URL = 0x0;
    int SOURCE_FILE = 0x1;
    int SOURCE_RESOURCE = 0x2;
    int SOURCE_ASSET = 0x3;

    ImageConfig getConfig();

    File getCachedFile(String uri);

    void clearCache();

    void removeCache(String url);

    void displayImageWithListener(T ctrlImageView, String url);

    void displayImageDirect(T ctrlImageView, String url, int width, int height);

    void displayImage(T ctrlImageView, String url);

    void displayImageWithSize(T ctrlImageView, String url, int width, int height);

    String getUrl(Object source, int imageSource);
}
