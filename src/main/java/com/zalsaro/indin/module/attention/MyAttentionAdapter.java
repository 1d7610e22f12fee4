/*
 * Binds each person in a follow or fan list to one row, showing name, age, a sex badge, an avatar
 * loaded through ImageLoader and a follow button. The button's text and selected state come from
 * the person's follow status. The button's clicks are left to the adapter's child-click listener.
 * refresh swaps in a whole new list instead of appending to it.
 */
package com.zalsaro.indin.module.attention;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.FollowBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 我的关注、我的粉丝 适配器
 */
public final class MyAttentionAdapter extends BaseQuickAdapter<FollowBean.PersonsBean, BaseViewHolder> {

    public MyAttentionAdapter(int layoutResId) {
        super(layoutResId);
    }


    public final void refresh(@NotNull List<? extends FollowBean.PersonsBean> data) {
        // The raw cast is needed because setNewData takes a list of PersonsBean and the parameter
        // is a wildcard list; the old rows are replaced, not added to.
        setNewData((List) data);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable FollowBean.PersonsBean item) {
        if (item != null && helper != null) {

            helper.setText(R.id.app_user_name, item.getName());
            helper.setText(R.id.tv_age, String.valueOf(item.getAge()));

            View sexBack = helper.getView(R.id.sex_back);
            ImageView sexIcon = helper.getView(R.id.iv_sex);

            // Only a sex value of 1 picks the male badge and icon; 0, 2 or any other value falls
            // through to the female ones.
            if (item.getSex() == 1) {
                sexBack.setBackgroundResource(R.drawable.x_yh_icon_sex_man_b);
                sexIcon.setImageResource(R.drawable.icon_sex_man);
            } else {
                sexBack.setBackgroundResource(R.drawable.x_yh_icon_sex_woman_b);
                sexIcon.setImageResource(R.drawable.icon_sex_woman);
            }
            ImageLoader.getInstance().load(item.getHead_url())
                    .with(mContext)
                    .into(((ImageView) helper.getView(R.id.iv_user_header)));

            TextView tvAttention = helper.getView(R.id.tv_attention);

            // 关注状态： 0-已关注、 其他-未关注
            if (item.getFollow_status() == 0) {
                tvAttention.setText(mContext.getString(R.string.follow_cancel_follow));
                // Selected marks a row as already followed, so its text offers cancelling the
                // follow; any other status clears the selected state.
                tvAttention.setSelected(true);
            } else {
                tvAttention.setText(mContext.getString(R.string.follow_add_follow));
                tvAttention.setSelected(false);
            }


            // Registers the button as a child view, so the click goes to the adapter's item-child
            // click listener with the row position.
            helper.addOnClickListener(R.id.tv_attention);
        }
    }
}
