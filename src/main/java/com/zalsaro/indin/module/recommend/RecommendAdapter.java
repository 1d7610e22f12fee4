/*
 * Binds each PersonsBean to an item layout: the name, the age as text, the avatar through
 * ImageLoader, and a greet button whose label and tag depend on hello_status. layout_greet is
 * registered as a child click, so whoever owns the adapter receives the tap through
 * BaseQuickAdapter's item-child-click listener and can read the tag to choose between greeting and
 * chatting.
 */
package com.zalsaro.indin.module.recommend;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.LocalPersonBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.List;

/**
 * The recommended users, two a row. A row's button greets a user not greeted yet ("greet_enable")
 * and opens the chat with one already greeted ("chat").
 */
public class RecommendAdapter extends BaseQuickAdapter<LocalPersonBean.PersonsBean, BaseViewHolder> {

    public RecommendAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void refresh(List<LocalPersonBean.PersonsBean> persons) {
        // Replaces the whole data set rather than appending to it.
        setNewData(persons);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalPersonBean.PersonsBean item) {
        // Only hello_status 1 counts as greeted; any other value shows the greet label.
        boolean greeted = item.getHello_status() == 1;
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_age, String.valueOf(item.getAge()))
                .setText(R.id.tv_greet, mContext.getString(greeted ? R.string.recommend_chat : R.string.recommend_greet));
        // The tag is set on every bind because recycled rows keep the tag of the user they showed
        // before.
        helper.getView(R.id.layout_greet).setTag(greeted ? "chat" : "greet_enable");
        helper.addOnClickListener(R.id.layout_greet);
        ImageLoader.getInstance().load(item.getHead_url()).with(mContext)
                .placeholder(R.drawable.ic_avatar_default).into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
