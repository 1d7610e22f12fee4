package com.zalsaro.indin.module.login_center.multipelogin;

import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.MultipeLoginBean;

import org.jetbrains.annotations.Nullable;

public final class CamMultipeLoginAdapter extends BaseQuickAdapter<MultipeLoginBean, BaseViewHolder> {
    public CamMultipeLoginAdapter(int layoutResId) {
        super(layoutResId);
    }

    // Shows the login channel icon that matches the item's image flag
    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable MultipeLoginBean item) {
        ImageView imageView;
        Integer imageFlag = null;
        if (helper != null) {
            imageView = (ImageView) helper.getView(R.id.image_login);
        } else {
            imageView = null;
        }

        if (item != null) {
            imageFlag = item.getImageFlag();
        }

        if (imageFlag != null && imageFlag == 1) {
            if (imageView == null) {
                Intrinsics.throwNpe();
            }

            imageView.setImageResource(R.drawable.icon_facebook);
        } else if (imageFlag != null && imageFlag == 2) {
            if (imageView == null) {
                Intrinsics.throwNpe();
            }

            imageView.setImageResource(R.drawable.icon_phone);
        } else if (imageFlag != null && imageFlag == 3) {
            if (imageView == null) {
                Intrinsics.throwNpe();
            }

            imageView.setImageResource(R.drawable.icon_email);
        } else if (imageFlag != null && imageFlag == 4) {
            if (imageView == null) {
                Intrinsics.throwNpe();
            }

            imageView.setImageResource(R.drawable.icon_google);
        }

    }
}
