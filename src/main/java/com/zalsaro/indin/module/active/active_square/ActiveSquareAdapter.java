/*
 * Binds each feed post to a row: the author's name, age and city, the text, the avatar and an
 * optional image. Taps on the head, phone and more buttons are reported as child clicks.
 * setUserCenter hides the author block on every row and redraws the list, and clearRelease empties
 * the rows the adapter holds.
 */
package com.zalsaro.indin.module.active.active_square;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.LikeFeedBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

/**
 * The like square's rows: the author (left out on one user's own page), the post, and the call and
 * more buttons.
 */
public class ActiveSquareAdapter extends BaseQuickAdapter<LikeFeedBean, BaseViewHolder> {
    /**
     * When true, rows leave out the author block; it changes only through setUserCenter.
     */
    private boolean userCenter;

    public ActiveSquareAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setUserCenter(boolean userCenter) {
        this.userCenter = userCenter;
        // Redraws all bound rows so the new setting also reaches rows already on screen.
        notifyDataSetChanged();
    }

    /** The view is gone: the rows go with it. */
    public void clearRelease() {
        getData().clear();
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeFeedBean item) {
        // Registers these three views with the item child click listener, so the host tells them
        // apart by view id.
        helper.addOnClickListener(R.id.iv_head_feed, R.id.iv_phone_feed, R.id.iv_more_action);
        helper.getView(R.id.layout_user_feed).setVisibility(userCenter ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_name_feed, item.getUsernickname());
        // For example, age 24 with a city shows as "24 · " followed by the city.
        helper.setText(R.id.tv_info_feed, item.getAge() + " · " + item.getCity());
        helper.setText(R.id.tv_content_feed, item.content);
        ImageLoader.getInstance().load(item.getHead_url_src()).with(mContext)
                .placeholder(R.drawable.header_default).into(helper.getView(R.id.iv_head_feed));
        // Rows are recycled, so visibility is set on every bind. Without it, a row with no image
        // could show the picture of an earlier post.
        helper.getView(R.id.iv_img_feed).setVisibility(TextUtils.isEmpty(item.img) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.img)) {
            ImageLoader.getInstance().load(item.img).with(mContext).into(helper.getView(R.id.iv_img_feed));
        }
    }
}
