package com.zalsaro.indin.module.homemine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseFragment;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.OperationConfig;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;
import com.zalsaro.indin.module.Album.MyAlbumActivity;
import com.zalsaro.indin.module.attention.MyAttentionActivity;
import com.zalsaro.indin.module.homemine.info.EditUserActivity;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.module.moments.user.MyMomentsActivity;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.module.recharge.RechargeStampActivity;
import com.zalsaro.indin.module.settings.CamSettingsActivity;
import com.zalsaro.indin.reportpoints.MyMobclickAgent;
import com.zalsaro.indin.widget.imageloader.ImageLoader;
import com.gyf.immersionbar.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeMineFragment extends BaseFragment<HomeMineContract.Presenter> implements HomeMineContract.View, View.OnClickListener {
    public UserInfoBean userInfoBean;

    private final void checkIfShowView() {
        if (OperationConfig.isHideVipEntrance()) {
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.layout_vip_center);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "layout_vip_center");
            linearLayout.setVisibility(4);
        } else {
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.layout_vip_center);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "layout_vip_center");
            linearLayout.setVisibility(0);
        }
        if (UserData.Companion.isVip()) {
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.layout_coin);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "layout_coin");
            linearLayout.setVisibility(0);
            ImageView imageView = (ImageView) getView().findViewById(R.id.iv_vip_icon);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_vip_icon");
            imageView.setVisibility(0);
        } else {
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.layout_coin);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "layout_coin");
            linearLayout.setVisibility(4);
            ImageView imageView = (ImageView) getView().findViewById(R.id.iv_vip_icon);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_vip_icon");
            imageView.setVisibility(8);
        }
        if (OperationConfig.isOpenStamp()) {
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.layout_stamp);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "layout_stamp");
            linearLayout.setVisibility(0);
            return;
        }
        LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.layout_stamp);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "layout_stamp");
        linearLayout.setVisibility(4);
    }

    @Override
    public void refreshMoney() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_mine;
    }

    @Override
    public void initData() {
        super.initData();
        refresh();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false, 0.2f).titleBar(R.id.top_view).navigationBarEnable(false).init();
    }

    @Override
    public void setListener() {
        ((ImageView) getView().findViewById(R.id.iv_edit)).setOnClickListener(this);
        getView().findViewById(R.id.layout_fans).setOnClickListener(this);
        getView().findViewById(R.id.layout_follow).setOnClickListener(this);
        ((ConstraintLayout) getView().findViewById(R.id.cl_top2)).setOnClickListener(this);
        ((LinearLayout) getView().findViewById(R.id.layout_coin)).setOnClickListener(this);
        ((LinearLayout) getView().findViewById(R.id.layout_vip_center)).setOnClickListener(this);
        ((LinearLayout) getView().findViewById(R.id.layout_stamp)).setOnClickListener(this);
        ((LinearLayout) getView().findViewById(R.id.layout_pics)).setOnClickListener(this);
        ((LinearLayout) getView().findViewById(R.id.layout_status)).setOnClickListener(this);
        ((LinearLayout) getView().findViewById(R.id.layout_setting)).setOnClickListener(this);
    }

    @Override
    @NotNull
    public HomeMineContract.Presenter createPresenter() {
        return new HomeMinePresenter();
    }

    @Override
    public void onClick(@Nullable View view) {
        Integer viewId;
        if (view != null) {
            viewId = Integer.valueOf(view.getId());
        } else {
            viewId = null;
        }
        // Open the screen that belongs to the clicked view id
        if (viewId != null && viewId.intValue() == R.id.iv_edit) {
            if (this.userInfoBean != null) {
                EditUserActivity.Companion companion = EditUserActivity.Companion;
                Context context = requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                UserInfoBean userInfoBean = this.userInfoBean;
                if (userInfoBean == null) {
                    Intrinsics.throwNpe();
                }
                companion.start(context, userInfoBean);
            }
        } else if (viewId != null && viewId.intValue() == R.id.layout_fans) {
            MyAttentionActivity.Companion companion = MyAttentionActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            companion.start(context, 1, UserData.Companion.getInstance().getUserId());
        } else if (viewId != null && viewId.intValue() == R.id.layout_follow) {
            MyAttentionActivity.Companion companion = MyAttentionActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            companion.start(context, 0, UserData.Companion.getInstance().getUserId());
        } else if (viewId != null && viewId.intValue() == R.id.layout_coin) {
            RechargeCoinActivity.Companion companion = RechargeCoinActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            companion.start(context);
        } else if (viewId != null && viewId.intValue() == R.id.layout_vip_center) {
            OpenVipActivity.Companion companion = OpenVipActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            companion.start(context);
        } else if (viewId != null && viewId.intValue() == R.id.layout_stamp) {
            MyMobclickAgent.onEventMineToMyStamp();
            RechargeStampActivity.Companion.start(getMContext());
        } else if (viewId != null && viewId.intValue() == R.id.layout_pics) {
            MyAlbumActivity.Companion companion = MyAlbumActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            companion.start(context, UserData.Companion.getInstance().getUserId());
        } else if (viewId != null && viewId.intValue() == R.id.layout_status) {
            MyMomentsActivity.Companion companion = MyMomentsActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            companion.start(context, UserData.Companion.getInstance().getUserId());
        } else if (viewId != null && viewId.intValue() == R.id.layout_setting) {
            CamSettingsActivity.Companion companion = CamSettingsActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            companion.start(context);
        } else if (viewId != null && viewId.intValue() == R.id.cl_top2) {
            OpenVipActivity.Companion companion = OpenVipActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            companion.start(context);
        }
    }

    @Override
    public void showUserInfo(@NotNull UserInfoBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.userInfoBean = data;
        UserInfoBean.UserBean user = data.getUser();
        if (user != null) {
            ImageLoader.getInstance().load(user.getHead_url()).with(getContext()).error(R.drawable.header_default).placeholder(R.drawable.header_default).into((CircleImageView) getView().findViewById(R.id.civ_header));
            TextView nickNameView = getView().findViewById(R.id.et_nick_name);
            Intrinsics.checkExpressionValueIsNotNull(nickNameView, "et_nick_name");
            nickNameView.setText(user.getName());
            TextView idView = getView().findViewById(R.id.tv_id);
            Intrinsics.checkExpressionValueIsNotNull(idView, "tv_id");
            idView.setText("ID: " + user.getUser_id());
            TextView followerView = getView().findViewById(R.id.tv_follower);
            Intrinsics.checkExpressionValueIsNotNull(followerView, "tv_follower");
            followerView.setText(String.valueOf(user.getFans_no()));
            TextView followView = getView().findViewById(R.id.tv_follow);
            Intrinsics.checkExpressionValueIsNotNull(followView, "tv_follow");
            followView.setText(String.valueOf(user.getFollows_no()));
            TextView signatureView = getView().findViewById(R.id.tv_signature);
            Intrinsics.checkExpressionValueIsNotNull(signatureView, "tv_signature");
            signatureView.setText(user.getSignature());
        }
    }

    public final void refresh() {
        HomeMineContract.Presenter mPresenter = getMPresenter();
        if (mPresenter != null) {
            mPresenter.getUserInfo();
        }
        refreshMoney();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkIfShowView();
    }
}
