/*
 * Full-screen pager for viewing a list of image paths: callers start it through openSingle or
 * openPhotos, which put the list and start position into the intent, and onCreate reads them back,
 * measures the screen, builds one page view per path and shows an "n/total" title. Each page loads
 * its image through Fresco into a SimpleDraweeView, while a postprocessor scales the decoded
 * bitmap to screen size and passes it, through the adapter's handler, to a PhotoView that then
 * replaces the drawee. If a load fails, the listener retries once at half screen size. The back
 * button returns the list as the activity result.
 */
package com.cysaro.plugin.body.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.cysaro.plugin.body.utils.photoview.HackyViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.common.base.core.utils.ImageUtils;
import app.common.base.core.utils.UriUtils;

/**
 * 
 * 查看照片
 * 
 */
public class PhotoDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Paths read from the intent key "listphoto"; their count fixes the number of pages and the
	 * total shown in the title.
	 */
	public ArrayList<String> photoList;
	public LinearLayout backLayout;
	public TextView titleText;
	public HackyViewPager viewPager;
	/**
	 * Holds one inflated view per entry of photoList at the same index, so the adapter can reuse a
	 * page's view instead of inflating on each instantiateItem.
	 */
	public List<View> pageViews;
	public int currentIndex;
	public PhotoPagerAdapter adapter;
	/**
	 * The longer and shorter screen side in pixels, whatever the orientation; set in onCreate
	 * before any page exists and read by every postprocessor.
	 */
	public int screenLong, screenShort;

	private void initPages() {

		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < photoList.size(); i++) {
			View view = inflater.inflate(R.layout.activity_full_image_item, null);
			pageViews.add(view);
		}
		// The pager is given the position from the intent before the change listener is
		// registered, so no onPageSelected fires for it and onCreate calls updateTitle itself.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setPageMargin(1);

		adapter = new PhotoPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(this);
	}

	private void updateTitle() {
		// For example, currentIndex 2 with five photos gives "3/5".
		titleText.setText((currentIndex + 1) + "/" + photoList.size());
	}

	private void bindViews() {
		backLayout = findViewById(R.id.yh_user_photo_detail_back_ly);
		titleText = findViewById(R.id.yh_user_photo_detail_top_tx);
		viewPager = findViewById(R.id.yh_user_photo_detail_viewpager);
		backLayout.setOnClickListener(v -> {
			// The result is set before finish so it is in place when the activity closes.
			returnResult();
			PhotoDetailActivity.this.finish();
		});
	}

	public static void openSingle(Activity activity, String url) {
		// A single URL becomes a one-element list opened at position 0.
		ArrayList<String> list = new ArrayList<String>();
		list.add(url);
		openPhotos(activity, list, 0);
	}

	public static void openPhotos(Activity activity, ArrayList<String> list, int pos) {
		Intent i = new Intent(activity, PhotoDetailActivity.class);
		// These keys must match the ones onCreate reads.
		i.putExtra("listphoto", list);
		i.putExtra("p", pos);
		activity.startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_image);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// For example, a 1080 by 1920 display gives screenLong 1920 and screenShort 1080 in either
		// orientation.
		screenLong = width > height ? width : height;
		screenShort = width > height ? height : width;
		
		// The cast holds because openPhotos stores an ArrayList under this key.
		photoList = (ArrayList<String>) getIntent().getSerializableExtra("listphoto");

		currentIndex = getIntent().getIntExtra("p", 0);

		// Views must be bound before initPages uses viewPager, and photoList and the screen sizes
		// must already be set.
		bindViews();
		initPages();
		updateTitle();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (viewPager != null) {
			// Forces the pager to redraw on every scroll step.
			viewPager.invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		updateTitle();
	}

	public class PhotoPagerAdapter extends PagerAdapter {
		// Receives scaled bitmaps from the postprocessor and shows them on the UI thread
		public Handler handler = new Handler() {
			@SuppressWarnings({ "unchecked" })
			@Override
			public void handleMessage(Message msg) {
				// 100 is the message code ScaledPostprocessor.process sends, carrying a map of
				// views and the scaled bitmap.
				if (msg.what == 100) {
					ConcurrentHashMap<String, Object> data = (ConcurrentHashMap<String, Object>) msg.obj;
					if (data != null) {
						PhotoView pimg = (PhotoView) data.get("pimg");
						Bitmap bitmap = (Bitmap) data.get("bitmap");
						if (pimg != null && bitmap != null) {
							// From here the zoomable PhotoView shows the image, so the drawee is
							// cleared and hidden.
							pimg.setImageBitmap(bitmap);
							SimpleDraweeView simg = (SimpleDraweeView) data.get("simg");
							if (simg != null) {
								simg.setImageBitmap(null);
								simg.setVisibility(View.GONE);
							}
						}
						// The loading indicator is stopped and hidden even when no bitmap arrived.
						ImageView limg = (ImageView) data.get("limg");
						if (limg != null) {
							((AnimationDrawable) limg.getDrawable()).stop();
							limg.setVisibility(View.GONE);
						}
					}
				}
			}
		};

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view stays in pageViews, so the same instance is added again when this position
			// is next instantiated.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			System.out.println("pos:" + position);

			View view = pageViews.get(position);
			final ImageView loadingView = view.findViewById(R.id.yh_user_photo_detail_item_loading);
			final PhotoView photoView = view.findViewById(R.id.yh_user_photo_detail_item_img);
			final SimpleDraweeView draweeView = view.findViewById(R.id.yh_user_photo_detail_item_sdvimg);
			// Made visible again because an earlier handler message may have hidden it the last
			// time this page was shown.
			draweeView.setVisibility(View.VISIBLE);
			// Used as the low-resolution request and kept by LoadListener as the source for its
			// retry.
			final Uri lowUri = Uri.parse(UriUtils.getImageUrl(photoList.get(position)));
			ImageRequest imageRequest = ImageRequestBuilder
						.newBuilderWithSource(Uri.parse(UriUtils.getImageUrl(photoList.get(position))))
						.setPostprocessor(new ScaledPostprocessor(photoView, draweeView, loadingView)).build();
			AbstractDraweeController imgcontroller = Fresco.newDraweeControllerBuilder()
						.setControllerListener(new LoadListener(loadingView, draweeView, lowUri, photoView))
						.setLowResImageRequest(ImageRequest.fromUri(lowUri)).setImageRequest(imageRequest)
						.setOldController(draweeView.getController()).build();
			draweeView.setController(imgcontroller);
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		public class ScaledPostprocessor extends BasePostprocessor {

			public PhotoView photoView;
			public SimpleDraweeView drawee;
			public ImageView loadingView;

			public ScaledPostprocessor(PhotoView photoView, SimpleDraweeView drawee, ImageView loadingView) {
				this.photoView = photoView;
				this.drawee = drawee;
				this.loadingView = loadingView;
			}

			@Override
			public void process(Bitmap bitmap) {
				// Example: on a 1920 by 1080 screen, a 5000 by 3000 bitmap larger than maxSize is
				// scaled to maxSize by 1080; a 3000 by 5000 one to 1920 by maxSize; a bitmap
				// within maxSize gets 1920 by 1080.
				int w, h;
				w = screenLong;
				h = screenShort;
				final int maxSize = ImageUtils.getMaxBitmapSize();
				if (bitmap.getWidth() > maxSize || bitmap.getHeight() > maxSize) {
					if (bitmap.getWidth() > bitmap.getHeight()) {
						w = maxSize;
					} else {
						h = maxSize;
					}
				}
				bitmap = ImageUtils.scaleBitmap(bitmap, w, h);
				ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<>();
				data.put("pimg", photoView);
				data.put("bitmap", bitmap);
				data.put("simg", drawee);
				data.put("limg", loadingView);
				// The map carries the target views along with the bitmap, so the handler needs no
				// other lookup to know which page to update.
				handler.obtainMessage(100, data).sendToTarget();
			}

			@Override
			public String getName() {
				return "redMeshPostprocessor";
			}
		}

		public class LoadListener extends BaseControllerListener<ImageInfo> {
			public ImageView loadingView;
			public SimpleDraweeView imageView;
			public Uri uri;
			public PhotoView scalePhotoView;
			public AnimationDrawable animation;

			public LoadListener(ImageView loadingView, SimpleDraweeView imageView, Uri uri, PhotoView scalePhotoView) {
				this.loadingView = loadingView;
				this.imageView = imageView;
				this.uri = uri;
				this.scalePhotoView = scalePhotoView;
				// The loading view's drawable must be an AnimationDrawable; the animation starts
				// only if the indicator is visible.
				this.animation = (AnimationDrawable) loadingView.getDrawable();
				if (loadingView.getVisibility() == View.VISIBLE) {
					animation.start();
				}
			}

			@Override
			public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
				// Final image shown, so the indicator is no longer needed.
				animation.stop();
				loadingView.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(String id, Throwable throwable) {
				animation.stop();
				loadingView.setVisibility(View.GONE);
				// The retry decodes at half screen size, e.g. 960 by 540 on a 1920 by 1080 screen,
				// and goes through the same postprocessor; its controller has no listener, so a
				// second failure is not retried.
				ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
						.setResizeOptions(new ResizeOptions(screenLong / 2, screenShort / 2))
						.setPostprocessor(new ScaledPostprocessor(scalePhotoView, imageView, loadingView)).build();
				AbstractDraweeController imgcontroller = Fresco.newDraweeControllerBuilder()
						.setImageRequest(imageRequest).setOldController(imageView.getController()).build();
				imageView.setController(imgcontroller);
			}
		}
	}

	/**
	 * Sends back the same list under "listphoto" with RESULT_OK; called only from the back button
	 * handler.
	 */
	public void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("listphoto", photoList);
		setResult(RESULT_OK, intent);
	}

}
