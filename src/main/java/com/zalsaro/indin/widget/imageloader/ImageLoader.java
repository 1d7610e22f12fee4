/*
 * Wraps Glide behind a small fluent builder. load captures the source in a fresh LoaderOptions,
 * and the optional with, placeholder and error calls record settings on it. into then builds one
 * Glide request from those settings and starts it on the view. Each load call returns a new
 * options object, so settings never carry over from one load to the next.
 */
package com.zalsaro.indin.widget.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's picture loader (over Glide): load(source).with(context).placeholder(..).error(..).into(view).
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public LoaderOptions load(Object source) {
        return new LoaderOptions(source);
    }

    public static class LoaderOptions {
        private final Object source;
        private Context context;
        /**
         * Drawable resource ids where 0 means unset, in which case no placeholder or error
         * drawable is applied.
         */
        private int placeholder;
        private int error;

        LoaderOptions(Object source) {
            this.source = source;
        }

        public LoaderOptions with(Context context) {
            this.context = context;
            return this;
        }

        public LoaderOptions placeholder(int resId) {
            this.placeholder = resId;
            return this;
        }

        public LoaderOptions error(int resId) {
            this.error = resId;
            return this;
        }

        public void into(ImageView view) {
            // Without a with call, Glide is bound to the view's own context.
            Context ctx = context != null ? context : view.getContext();
            RequestOptions options = new RequestOptions();
            if (placeholder != 0) {
                options = options.placeholder(placeholder);
            }
            if (error != 0) {
                options = options.error(error);
            }
            // The source is passed to Glide as is, so it can be any model Glide loads, such as a
            // URL string, a file or a resource id.
            RequestBuilder<?> request = Glide.with(ctx).load(source).apply(options);
            request.into(view);
        }
    }
}
