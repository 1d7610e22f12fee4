package com.zalsaro.indin.widget.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a picture (a url, Uri or file) into an ImageView through Glide:
 * {@code ImageLoader.getInstance().load(url).with(context).placeholder(res).into(view)}.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public LoaderOptions load(Object source) {
        return new LoaderOptions(source);
    }

    public static final class LoaderOptions {
        private final Object source;
        private Context context;
        private final RequestOptions options = new RequestOptions();

        LoaderOptions(Object source) {
            this.source = source;
        }

        public LoaderOptions with(Context context) {
            this.context = context;
            return this;
        }

        public LoaderOptions placeholder(int resId) {
            options.placeholder(resId);
            return this;
        }

        public LoaderOptions error(int resId) {
            options.error(resId);
            return this;
        }

        public void into(ImageView imageView) {
            if (imageView == null) {
                return;
            }
            Glide.with(context != null ? context : imageView.getContext()).load(source).apply(options).into(imageView);
        }
    }
}
