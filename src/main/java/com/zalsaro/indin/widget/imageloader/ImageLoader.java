package com.zalsaro.indin.widget.imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's image loading over Glide: load(url).with(context), optional placeholder and error
 * images, then into(view).
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public LoaderOptions load(String url) {
        return new LoaderOptions(url);
    }

    public static final class LoaderOptions {
        private final String url;
        private Context context;
        private final RequestOptions options = new RequestOptions();

        LoaderOptions(String url) {
            this.url = url;
        }

        public LoaderOptions with(Context context) {
            this.context = context;
            return this;
        }

        public LoaderOptions placeholder(@DrawableRes int resId) {
            options.placeholder(resId);
            return this;
        }

        public LoaderOptions error(@DrawableRes int resId) {
            options.error(resId);
            return this;
        }

        /** Loads with the given context, or the view's own when none was given. */
        public void into(ImageView view) {
            Glide.with(context != null ? context : view.getContext()).load(url).apply(options).into(view);
        }
    }
}
