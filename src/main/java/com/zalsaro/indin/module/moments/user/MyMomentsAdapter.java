/*
 * Binds each moment in the list to a row: it hides the preview image or loads one, then fills in
 * the text, the like and comment counts, the publish time and the author's avatar, name, age, sex
 * badge and distance. refresh swaps in a whole new data set, and the base adapter calls convert
 * once for each row it binds. Every image load goes through setImage, which adds a fallback
 * drawable only when one is given. The like icon is registered as a child click target, so its
 * taps reach the base adapter's child-click listener and are not handled here.
 */
package com.zalsaro.indin.module.moments.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.MyStatusBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyMomentsAdapter extends BaseQuickAdapter<MyStatusBean.DynamicBean, BaseViewHolder> {
    public MyMomentsAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Builds loader options for the URL in the adapter's context. A non-null resId is used as both
     * the placeholder and the error image, while null leaves the loader's defaults.
     */
    private void setImage(String url, ImageView imageView, Integer resId) {
        ImageLoader.LoaderOptions options = ImageLoader.getInstance().load(url).with(mContext);
        if (resId != null) {
            options.placeholder(resId).error(resId);
        }
        options.into(imageView);
    }

    /**
     * A null list fails the check before anything else runs. Otherwise setNewData replaces the
     * current data, and the raw cast is needed because the parameter is a wildcard list.
     */
    public final void refresh(@NotNull List<? extends MyStatusBean.DynamicBean> dynamic) {
        Intrinsics.checkParameterIsNotNull(dynamic, "dynamic");
        setNewData((List) dynamic);
    }

    /**
     * 适配显示
     */
    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable MyStatusBean.DynamicBean item) {

        // A null holder binds nothing. A null item gets only the like-click registration.
        if (helper != null) {
            helper.addOnClickListener(R.id.iv_zan);
            if (item != null) {
                ImageView imageView = helper.getView(R.id.iv_image);
                // The image is hidden only when img is empty and img_file_list is null or empty as
                // well.
                if (TextUtils.isEmpty(item.getImg()) && (item.getImg_file_list() == null || item.getImg_file_list().size() <= 0)) {
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "imageView");
                    imageView.setVisibility(View.GONE);
                } else {
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "imageView");
                    imageView.setVisibility(View.VISIBLE);
                    // Type 0 shows img and type 1 shows the first file's URL. Any other type
                    // leaves the view visible without a new load, so a recycled row keeps its old
                    // picture.
                    switch (item.getDynamic_type()) {
                        case 0:
                            String img = item.getImg();
                            setImage(img, imageView, null);
                            break;
                        case 1:
                            MyStatusBean.DynamicBean.ImgFileListBean imgFileListBean = (MyStatusBean.DynamicBean.ImgFileListBean) item.getImg_file_list().get(0);
                            String url = imgFileListBean != null ? imgFileListBean.getImg_url() : null;
                            setImage(url, imageView, null);
                            break;
                        default:
                    }
                }

                //基础数据
                helper.setText(R.id.tv_content, item.getContent());
                // Counts are shown as plain integers with no grouping or abbreviation.
                helper.setText(R.id.tv_zan_no, String.valueOf(item.getZan_no()));
                helper.setText(R.id.tv_comment_no, String.valueOf(item.getComment_no()));
                helper.setText(R.id.tv_publish_time, item.getCreate_time());


                // The like icon below stays enabled only while isIs_zan() is false.
                View zanView = helper.getView(R.id.iv_zan);
                Intrinsics.checkExpressionValueIsNotNull(zanView, "getView<ImageView>(R.id.iv_zan)");

                ((ImageView) zanView).setEnabled(!item.isIs_zan());

                if (item == null) {
                    return;
                }
                // With no user, the method returns after the basic fields, so the author views
                // keep whatever a recycled row last showed.
                MyStatusBean.DynamicBean.UserBean user = item.getUser();
                if (user == null) {
                    return;
                }

                if (user != null) {
                    //头像

                    String head_url = user.getHead_url();

                    View civ_header = helper.getView(R.id.civ_header);
                    Intrinsics.checkExpressionValueIsNotNull(civ_header, "getView(R.id.civ_header)");
                    // header_default fills the avatar while it loads and if the load fails.
                    setImage(head_url, (ImageView) civ_header, R.drawable.header_default);

                    //昵称
                    helper.setText(R.id.tv_name, user.getName());
                    //年龄
                    helper.setText(R.id.tv_age, String.valueOf(user.getAge()));
                    //性别
                    View sexBg = helper.getView(R.id.view_sex_bg);
                    ImageView ivSex = helper.getView(R.id.iv_sex);
                    // Only sex 1 picks the male drawables; any other value, 0 included, shows the
                    // female ones.
                    if (user.getSex() == 1) {
                        sexBg.setBackgroundResource(R.drawable.x_yh_icon_sex_man_b);
                        ivSex.setImageResource(R.drawable.icon_sex_man);
                    } else {
                        sexBg.setBackgroundResource(R.drawable.x_yh_icon_sex_woman_b);
                        ivSex.setImageResource(R.drawable.icon_sex_woman);
                    }

                    //距离
                    StringBuilder builder = new StringBuilder();
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    // The distance is divided by 1000 and formatted with two decimals in the
                    // default locale, so the decimal separator can be a comma. For example, 3000
                    // becomes "3.00km".
                    String distance = String.format(builder.append("%.2f").toString(), Arrays.copyOf(new Object[]{Double.valueOf(user.getDistance() / 1000)}, 1));
                    Intrinsics.checkNotNullExpressionValue(distance, "java.lang.String.format(format, *args)");
                    helper.setText(R.id.tv_distance, distance + "km");
                }


            }

        }
    }
}
