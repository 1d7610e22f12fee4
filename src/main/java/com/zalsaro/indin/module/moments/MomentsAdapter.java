package com.zalsaro.indin.module.moments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c0.e0;
import c0.g3.b0;
import c0.y2.u.k0;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.MomentsBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e0(bv = {1, 0, 3}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\u000e\u001a\u00020\r\u00a2\u0006\u0004\b\u000f\u0010\u0010J#\u0010\u0007\u001a\u00020\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0014\u00a2\u0006\u0004\b\u0007\u0010\bJ\u001b\u0010\u000b\u001a\u00020\u00062\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00040\t\u00a2\u0006\u0004\b\u000b\u0010\f\u00a8\u0006\u0011", d2 = {"Lcom/zalsaro/indin/module/moments/MomentsAdapter;",
        "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "helper",
        "Lcom/zalsaro/indin/datamodel/entity/MomentsBean$DynamicBean;", "item", "", "convert",
        "(Lcom/chad/library/adapter/base/BaseViewHolder;Lcom/zalsaro/indin/datamodel/entity/MomentsBean$DynamicBean;)V",
        "", "dynamic", "refresh", "(Ljava/util/List;)V", "", "layoutResId", "<init>", "(I)V", "app_zalsaroRelease"}, k = 1, mv = {1,
        1, 15}, pn = "", xi = 0, xs = "")
public final class MomentsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MomentsBean.DynamicBean, BaseViewHolder> {


    /**
     * @param layoutResId The layout resource id of each item.
     */
    public MomentsAdapter(int layoutResId) {
        super(layoutResId);
    }

    public final void refresh(@NotNull List<? extends MomentsBean.DynamicBean> dynamic){
        k0.q(dynamic, "dynamic");
        setNewData((List) dynamic);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable MomentsBean.DynamicBean item) {
        if (helper != null) {
            helper.addOnClickListener(R.id.iv_user_image);
        }
        if (item != null) {
            String content;
            if (helper != null) {
                content = item.getContent();
                helper.setText(R.id.tv_status_desc, content != null?b0.g2(content, "#", "", false, 4, (Object)null):null);
            }
            ImageView ivStatusImage = null;
            if (helper != null) {
                ivStatusImage = helper.getView(R.id.iv_user_image);
            }

            // prefer the secondary image, fall back to the primary one
            String primaryUrl = null;
            if (!TextUtils.isEmpty(item.getImg2())) {
                primaryUrl = item.getImg2();
            }else {
                primaryUrl = item.getImg();
            }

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
                        if (user.getHello_step() == 0) {
                            tvGreet.setText(mContext.getString(R.string.social_action_already_say_hello));
                            tvGreet.setEnabled(false);
                        } else {
                            tvGreet.setText(mContext.getString(R.string.social_action_say_hello));
                            tvGreet.setEnabled(true);
                        }
                        tvGreet.setSelected(user.getHello_step() == 0);
                    }
                    ImageLoader.getInstance().load(user.getHead_url())
                            .with(mContext)
                            .into(helper != null ? helper.getView(R.id.iv_user_image) : null);
                }
            }
        }
    }
}
