/*
 * Carries the cache and image directories, an optional OkHttp client and the head-photo listener,
 * all read back through the builder the config was built from.
 */
package app.image;

import com.squareup.okhttp.OkHttpClient;

public class ImageConfig {

    /**
     * The builder is kept, not copied, so changes made to it after build, and setImageDir here,
     * show up in this config. No field is checked, so any of them may be null.
     */
    private Builder builder;

    private ImageConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private String imageDir;
        private String cacheDir;
        private OkHttpClient httpClient;
        private HeadPhotoListener listener;

        public ImageConfig build() {
            return new ImageConfig(this);
        }

        public Builder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setListener(HeadPhotoListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setImageDir(String imageDir) {
            this.imageDir = imageDir;
            return this;
        }

        public Builder setHttpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }
    }

    public String getCacheDir() {
        return builder.cacheDir;
    }

    public HeadPhotoListener getListener() {
        return builder.listener;
    }

    public String getImageDir() {
        return builder.imageDir;
    }

    public OkHttpClient getHttpClient() {
        return builder.httpClient;
    }

    public interface HeadPhotoListener {
        void onHeadPhotoDownloaded(String uri);
    }

    /**
     * The one mutator after build. The new directory applies to later local copies, cache removal
     * and clearCache.
     */
    public void setImageDir(String imageDir) {
        builder.imageDir = imageDir;
    }
}
