package com.zalsaro.indin.widget.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import n.d.a.b;
import n.d.a.t.h_2;
import n.z.a.e.a;

/**
 * Callers get animated GIF support from this engine, and the GIF loaders below are what serve it.
 */
public class Glide4Engine implements a {

	@Override
	public boolean supportAnimatedGif() {
		return true;
	}

	@Override
	public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
		b.D(context)
				.m()
				.b(uri)
				.j(new h_2()
						.v0(resize, resize)
						.x0(placeholder)
						.l())
				.i1(imageView);
	}

	@Override
	public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
		b.D(context)
				.m()
				.b(uri)
				.j(new h_2()
						.v0(resize, resize)
						.x0(placeholder)
						.l())
				.i1(imageView);
	}

	@Override
	public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
		b.D(context)
				.b(uri)
				.j(new h_2()
						.v0(resizeX, resizeY)
						.y0(n.d.a.h_2.HIGH)
						.B())
				.i1(imageView);
	}

	@Override
	public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
		b.D(context)
				.p()
				.b(uri)
				.j(new h_2()
						.v0(resizeX, resizeY)
						.y0(n.d.a.h_2.HIGH)
						.B())
				.i1(imageView);
	}

}
