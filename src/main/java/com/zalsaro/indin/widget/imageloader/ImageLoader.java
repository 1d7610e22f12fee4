package com.zalsaro.indin.widget.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Loads a picture into a view through Glide: load(url).with(context), optional placeholder and error, into(view). */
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
        private RequestOptions options = new RequestOptions();

        LoaderOptions(String url) {
            this.url = url;
        }

        public LoaderOptions with(Context context) {
            this.context = context;
            return this;
        }

        public LoaderOptions placeholder(int drawableRes) {
            options = options.placeholder(drawableRes);
            return this;
        }

        public LoaderOptions error(int drawableRes) {
            options = options.error(drawableRes);
            return this;
        }

        public void into(ImageView view) {
            Glide.with(context != null ? context : view.getContext()).load(url).apply(options).into(view);
        }
    }
}
