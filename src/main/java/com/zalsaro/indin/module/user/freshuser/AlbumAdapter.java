/*
 * Binds each PicBean of a user's album to an item layout by loading its img_url into iv_pic with
 * ImageLoader. No placeholder or error image is set, unlike the avatar loads on the profile
 * screen.
 */
package com.zalsaro.indin.module.user.freshuser;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

/**
 * A user's photos, one a cell.
 */
public class AlbumAdapter extends BaseQuickAdapter<UserInfoBean.PicBean, BaseViewHolder> {

    public AlbumAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean.PicBean item) {
        ImageLoader.getInstance().load(item.getImg_url()).with(mContext).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
