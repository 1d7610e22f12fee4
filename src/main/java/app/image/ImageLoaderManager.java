/*
 * Holds the app-wide image loader and forwards each call to it, after checking that init or
 * setImageLoader has supplied one. The loader starts null, and each init or setImageLoader call
 * replaces it.
 */
package app.image;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.io.File;

public final class ImageLoaderManager {

    /**
     * Raw type, so View arguments pass through unchecked. A view that doesn't match the loader's
     * view type fails with ClassCastException inside the loader.
     */
    private ImageLoader imageLoader;

    private ImageLoaderManager() {}

    /**
     * The holder delays creating the instance until the first getInstance call, and JVM class
     * initialization runs that creation once.
     */
    private static class SingletonHolder {
        private static ImageLoaderManager instance = new ImageLoaderManager();

        private static ImageLoaderManager getInstance() {
            return instance;
        }
    }

    public static ImageLoaderManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Creates a FrescoImageLoader, which initializes Fresco. This must run before any forwarding
     * method here.
     */
    public void init(@NonNull Context context, @NonNull ImageConfig config) {
        imageLoader = new FrescoImageLoader(context, config);
    }

    /**
     * 替换默认的图片加载器
     */
    public void setImageLoader(@NonNull ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Each forwarding method calls this first, so any use before init or setImageLoader throws
     * IllegalArgumentException.
     */
    private void checkInitialized() {
        if(imageLoader == null) {
            throw new IllegalArgumentException("imageLoader加载器没有初始化！");
        }
    }

    public void clearCache() {
        checkInitialized();
        imageLoader.clearCache();
    }

    public void removeCache(String url) {
        checkInitialized();
        imageLoader.removeCache(url);
    }

    public void displayImageWithListener(View ctrlImageView, String url){
        checkInitialized();
        imageLoader.displayImageWithListener(ctrlImageView, url);
    }

    public void displayImage(View ctrlImageView, String url) {
        checkInitialized();
        imageLoader.displayImage(ctrlImageView, url);
    }

    public void displayImageWithSize(View ctrlImageView, String url, int width, int height) {
        checkInitialized();
        imageLoader.displayImageWithSize(ctrlImageView, url, width, height);
    }

    public void displayImageDirect(View ctrlImageView, String url, int width, int height) {
        checkInitialized();
        imageLoader.displayImageDirect(ctrlImageView, url, width, height);
    }

    public File getCachedFile(String uri) {
        checkInitialized();
        return imageLoader.getCachedFile(uri);
    }

    public ImageConfig getConfig() {
        checkInitialized();
        return imageLoader.getConfig();
    }

    public String getUrl(Object source, int imageSource) {
        checkInitialized();
        return imageLoader.getUrl(source, imageSource);
    }
}
