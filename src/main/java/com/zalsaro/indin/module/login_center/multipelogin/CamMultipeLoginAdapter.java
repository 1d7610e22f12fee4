package com.zalsaro.indin.module.login_center.multipelogin;

import android.widget.ImageView;

import c0.e0;
import c0.y2.u.k0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.MultipeLoginBean;

import org.jetbrains.annotations.Nullable;

@e0(
    bv = {1, 0, 3},
    d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\n\u001a\u00020\t\u00a2\u0006\u0004\b\u000b\u0010\fJ#\u0010\u0007\u001a\u00020\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0014\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\r",
    d2 = {"Lcom/zalsaro/indin/module/login_center/multipelogin/CamMultipeLoginAdapter;", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "helper", "Lcom/zalsaro/indin/datamodel/entity/MultipeLoginBean;", "item", "", "convert", "(Lcom/chad/library/adapter/base/BaseViewHolder;Lcom/zalsaro/indin/datamodel/entity/MultipeLoginBean;)V", "", "layoutResId", "<init>", "(I)V", "app_zalsaroRelease"},
    k = 1,
    mv = {1, 1, 15},
    pn = "",
    xi = 0,
    xs = ""
)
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
                k0.L();
            }

            imageView.setImageResource(R.drawable.icon_facebook);
        } else if (imageFlag != null && imageFlag == 2) {
            if (imageView == null) {
                k0.L();
            }

            imageView.setImageResource(R.drawable.icon_phone);
        } else if (imageFlag != null && imageFlag == 3) {
            if (imageView == null) {
                k0.L();
            }

            imageView.setImageResource(R.drawable.icon_email);
        } else if (imageFlag != null && imageFlag == 4) {
            if (imageView == null) {
                k0.L();
            }

            imageView.setImageResource(R.drawable.icon_google);
        }

    }
}
