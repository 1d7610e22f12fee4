/*
 * Binds each moments entry into a row. It shows the post text with '#' removed and the status
 * image taken from img2, or from img when img2 is empty. It fills in the poster's name and city,
 * sets the greet button from hello_step, and loads the avatar. It also registers the avatar and
 * greet views for child clicks, so the adapter's child-click callback receives them. refresh()
 * replaces the whole data set.
 */
package com.zalsaro.indin.module.moments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.MomentsBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MomentsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MomentsBean.DynamicBean, BaseViewHolder> {


    /**
     * @param layoutResId The layout resource id of each item.
     */
    public MomentsAdapter(int layoutResId) {
        super(layoutResId);
    }

    public final void refresh(@NotNull List<? extends MomentsBean.DynamicBean> dynamic){
        Intrinsics.checkParameterIsNotNull(dynamic, "dynamic");
        // The raw cast lets a wildcard list be passed where setNewData expects List<DynamicBean>;
        // the list replaces the existing data rather than being appended to it.
        setNewData((List) dynamic);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable MomentsBean.DynamicBean item) {
        if (helper != null) {
            // The avatar click is registered even when the item is null, so the row stays
            // clickable.
            helper.addOnClickListener(R.id.iv_user_image);
        }
        if (item != null) {
            String content;
            if (helper != null) {
                content = item.getContent();
                // Removes every '#', so "#travel #sea" becomes "travel sea"; null content sets
                // null text.
                helper.setText(R.id.tv_status_desc, content != null?content.replace("#", ""):null);
            }
            ImageView ivStatusImage = null;
            if (helper != null) {
                ivStatusImage = helper.getView(R.id.iv_status_image);
            }

            // prefer the secondary image, fall back to the primary one
            String primaryUrl = null;
            // TextUtils.isEmpty treats null and "" alike, so an img2 of "" falls back to img.
            if (!TextUtils.isEmpty(item.getImg2())) {
                primaryUrl = item.getImg2();
            }else {
                primaryUrl = item.getImg();
            }

            // The image view is hidden when neither URL is set and shown again otherwise, because
            // a reused row would otherwise keep the previous visibility.
            if (TextUtils.isEmpty(primaryUrl)) {
                if (ivStatusImage != null) {
                    ivStatusImage.setVisibility(View.GONE);
                }
            } else {
                if (ivStatusImage != null) {
                    ivStatusImage.setVisibility(View.VISIBLE);
                }

                ImageLoader.getInstance().load(primaryUrl)
                        .with(mContext).into(ivStatusImage);
            }

            if (item != null) {
                MomentsBean.DynamicBean.UserBean user = item.getUser();
                if (user != null) {
                    if (helper != null) {
                        BaseViewHolder baseViewHolder = helper.setText(R.id.tv_user_name, user.getName());
                        if (baseViewHolder != null) {
                            baseViewHolder = baseViewHolder.setText(R.id.tv_user_address, user.getCity());
                            if (baseViewHolder != null) {
                                baseViewHolder.addOnClickListener(R.id.tv_greet);
                            }
                        }
                    }
                    TextView tvGreet = null;
                    if (helper != null) {
                        tvGreet = (TextView) helper.getView(R.id.tv_greet);
                    }

                    if (tvGreet != null) {
                        // A hello_step of 0 shows the "already said hello" label and disables the
                        // button; any other value, including negative ones, shows the greet label
                        // and enables it.
                        if (user.getHello_step() == 0) {
                            tvGreet.setText(mContext.getString(R.string.social_action_already_say_hello));
                            tvGreet.setEnabled(false);
                        } else {
                            tvGreet.setText(mContext.getString(R.string.social_action_say_hello));
                            tvGreet.setEnabled(true);
                        }
                        // Selected state mirrors the disabled case, so a selector drawable can
                        // style an already-greeted button.
                        tvGreet.setSelected(user.getHello_step() == 0);
                    }
                    // The avatar is loaded only when the entry has a user; its URL is passed to
                    // the loader without an emptiness check.
                    ImageLoader.getInstance().load(user.getHead_url())
                            .with(mContext)
                            .into(helper != null ? helper.getView(R.id.iv_user_image) : null);
                }
            }
        }
    }
}
