/*
 * Reads a serialized ShowPhotoVo from the launching intent, hands its list to an inner
 * PagerAdapter and keeps an "n/total" label in step with the page shown. The adapter and the
 * counter both read the photos field, which initData fills before anything else touches the pager.
 */
package com.zalsaro.indin.module.user.viewphotos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseActivity;
import com.zalsaro.indin.datamodel.entity.SecretBean;
import com.zalsaro.indin.datamodel.entity.ShowPhotoVo;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

/**
 * Pages through a user's photos from the tapped one. A locked photo is not loaded: it shows its
 * lock, and a tap on the lock offers VIP.
 */
public class ShowPhotosActivity extends BaseActivity {
    public static final String KEY_VO = "showPhotoVo";

    private ShowPhotoVo photos;

    /**
     * The ShowPhotoVo travels as a Serializable extra under KEY_VO, and initData casts it back.
     */
    public static void start(Context context, ShowPhotoVo vo) {
        context.startActivity(new Intent(context, ShowPhotosActivity.class).putExtra(KEY_VO, vo));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_photos;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must come before setAdapter, because getCount and instantiateItem read photos.list.
        photos = (ShowPhotoVo) getIntent().getSerializableExtra(KEY_VO);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new PhotosAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager does not fire onPageSelected when the position equals the current item (for
        // example 0), so the label is also set directly below.
        pager.setCurrentItem(photos.position);
        showIndex(photos.position);
    }

    /**
     * Shows the one-based index over the list size: position 2 of a 5-photo list reads 3/5.
     */
    private void showIndex(int position) {
        ((TextView) findViewById(R.id.tv_index)).setText((position + 1) + "/" + photos.list.size());
    }

    private class PhotosAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and added to the container below, since a
            // PagerAdapter's instantiateItem has to add its own page.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_show_photo, container, false);
            SecretBean photo = photos.list.get(position);
            View lock = page.findViewById(R.id.tv_lock);
            // Only the value 1 counts as unlocked; any other value leaves the lock visible and the
            // image view empty.
            if (photo.isUnlock == 1) {
                lock.setVisibility(View.GONE);
                ImageLoader.getInstance().load(photo.url).with(ShowPhotosActivity.this)
                        .into((ImageView) page.findViewById(R.id.iv_photo));
            } else {
                lock.setOnClickListener(v -> OpenVipActivity.start(ShowPhotosActivity.this));
            }
            container.addView(page);
            return page;
        }

        /**
         * The page view itself is the key object, so destroyItem removes it and isViewFromObject
         * compares by identity.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
