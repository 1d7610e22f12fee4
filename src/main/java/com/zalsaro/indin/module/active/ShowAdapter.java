/*
 * Binds each LikeShowBean into an item_show row. It registers the like count and the more button
 * as child click targets, so the adapter's item-child click listener receives their taps.
 */
package com.zalsaro.indin.module.active;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

/**
 * Rows of shows: the video's screenshot, its author, and its likes (selected once liked).
 */
public class ShowAdapter extends BaseQuickAdapter<LikeShowBean, BaseViewHolder> {

    public ShowAdapter() {
        super(R.layout.item_show);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeShowBean item) {
        // Registering both ids here lets one listener tell a like tap from a more-actions tap by
        // the clicked view's id.
        helper.addOnClickListener(R.id.tv_like_show, R.id.iv_more_action);
        helper.setText(R.id.tv_name_show, item.getUsernickname());
        helper.setText(R.id.tv_like_show, String.valueOf(item.like_no));
        // The selected state follows is_like when the row is bound. After is_like and like_no
        // change, the row must be bound again to show it.
        helper.getView(R.id.tv_like_show).setSelected(item.is_like);
        ImageLoader.getInstance().load(item.getVideoShotIMG()).with(mContext).into(helper.getView(R.id.iv_show));
    }
}
