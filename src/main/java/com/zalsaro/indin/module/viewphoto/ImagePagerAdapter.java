/*
 * Pages a list of image URLs, one zoomable PhotoView per page, loading each image through
 * ImageLoader. destroyItem parks removed views in mViewCache, and instantiateItem reuses them
 * before creating new ones, so the number of PhotoViews stays near the number the pager keeps
 * alive. Clicks on a page go to the optional Callback with that page's position. setScaleType only
 * affects views created afterwards, so it should be called before the first pages are built.
 */
package com.zalsaro.indin.module.viewphoto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsaro.indin.widget.imageloader.ImageLoader;
import com.github.chrisbanes.photoview.PhotoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

   public final Context context;
   public final List<String> imageUrls;
   /**
    * A null scale type makes new pages use FIT_CENTER.
    */
   public ImageView.ScaleType scaleType;
   public Callback callback;

   // Pages removed by the pager, reused by instantiateItem
   public LinkedList<View> mViewCache;

   public ImagePagerAdapter(Context context, List<String> urlss) {
      this.context = context;
      imageUrls = urlss;
      mViewCache = new LinkedList<View>();
   }

   @Override
   public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      final View view = (View) object;
      container.removeView(view);
      // Views are added at the tail and taken from the head, so the cache is first in, first out.
      mViewCache.add(view);
   }

   @Override
   public int getCount() {
      // A null URL list gives zero pages, so instantiateItem is never asked for a position.
      return imageUrls == null ? 0 : imageUrls.size();
   }

   public void setCallback(Callback callback) {
      this.callback = callback;
   }

   public void setScaleType(ImageView.ScaleType scaleType) {
      this.scaleType = scaleType;
   }

   @NonNull
   @Override
   public View instantiateItem(@NonNull ViewGroup container, final int position) {
      View view;
      // Only new PhotoViews get a scale type; a reused view keeps the scale type from when it was
      // created. Every page gets the transition name of its URL.
      if (mViewCache.size() == 0) {
         view = new PhotoView(context);
         PhotoView image = (PhotoView) view;
         image.setScaleType(scaleType == null ? ImageView.ScaleType.FIT_CENTER : scaleType);
      } else {
         view = mViewCache.removeFirst();
      }
      view.setTransitionName(imageUrls.get(position));

      ImageView image = (ImageView) view;
      String uri = imageUrls.get(position);
      // Loading into a reused view replaces the image it showed for its previous page.
      ImageLoader.getInstance()
              .load(uri)
              .with(context)
              .into(image);
      container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // The listener is replaced on every bind with the current final position. For example, a
      // view cached from page 0 and rebound to page 3 reports 3.
      image.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (callback != null) {
               callback.onClick(v, position);
            }
         }
      });
      return view;
   }

   @Override
   public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      // A page key is the view itself, because instantiateItem returns the view, so an identity
      // comparison is enough.
      return view == object;
   }

   public interface Callback {
      void onClick(View view, int position);
   }

}
