package com.zalsaro.indin.module.homemine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c0.e0;
import c0.y2.u.k0;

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
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e0(bv = {1, 0, 3}, d1 = "\u00004\n\u0002\u0018\u0002\n\0\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0007\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u0003B\u0007\u00a2\u0006\u0004\b\u001e\u0010\u0006J\u000f\u0010\u0005\u001a\u00020\u0004H\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u000f\u0010\b\u001a\u00020\u0007H\u0014\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\n\u001a\u00020\u0004H\u0014\u00a2\u0006\u0004\b\n\u0010\u0006J\u000f\u0010\u000b\u001a\u00020\u0004H\u0016\u00a2\u0006\u0004\b\u000b\u0010\u0006J\u0019\u0010\u000e\u001a\u00020\u00042\b\u0010\r\u001a\u0004\u0018\u00010\fH\u0016\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u000f\u0010\u0010\u001a\u00020\u0004H\u0016\u00a2\u0006\u0004\b\u0010\u0010\u0006J\r\u0010\u0011\u001a\u00020\u0004\u00a2\u0006\u0004\b\u0011\u0010\u0006J\u000f\u0010\u0012\u001a\u00020\u0004H\u0016\u00a2\u0006\u0004\b\u0012\u0010\u0006J\u000f\u0010\u0013\u001a\u00020\u0004H\u0014\u00a2\u0006\u0004\b\u0013\u0010\u0006J\u0017\u0010\u0016\u001a\u00020\u00042\u0006\u0010\u0015\u001a\u00020\u0014H\u0016\u00a2\u0006\u0004\b\u0016\u0010\u0017R\u0016\u0010\u001b\u001a\u00020\u00188T@\u0014X\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0019\u0010\u001aR\u0018\u0010\u001c\u001a\u0004\u0018\u00010\u00148\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001c\u0010\u001d\u00a8\u0006\u001f", d2 = {"Lcom/zalsaro/indin/module/homemine/HomeMineFragment;", "com/zalsaro/indin/module/homemine/HomeMineContract$View", "android/view/View$OnClickListener", "Lcom/zalsaro/indin/base/BaseFragment;", "", "checkIfShowView", "()V", "Lcom/zalsaro/indin/module/homemine/HomeMineContract$Presenter;", "createPresenter", "()Lcom/zalsaro/indin/module/homemine/HomeMineContract$Presenter;", "initData", "initImmersionBar", "Landroid/view/View;", "v", "onClick", "(Landroid/view/View;)V", "onResume", "refresh", "refreshMoney", "setListener", "Lcom/zalsaro/indin/datamodel/entity/UserInfoBean;", "data", "showUserInfo", "(Lcom/zalsaro/indin/datamodel/entity/UserInfoBean;)V", "", "getLayoutId", "()I", "layoutId", "userInfoBean", "Lcom/zalsaro/indin/datamodel/entity/UserInfoBean;", "<init>", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class HomeMineFragment extends BaseFragment<HomeMineContract.Presenter> implements HomeMineContract.View, View.OnClickListener {
    public UserInfoBean userInfoBean;

    private final void checkIfShowView() {
        if (OperationConfig.isHideVipEntrance()) {
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.layout_vip_center);
            k0.h(linearLayout, "layout_vip_center");
            linearLayout.setVisibility(4);
        } else {
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.layout_vip_center);
            k0.h(linearLayout, "layout_vip_center");
            linearLayout.setVisibility(0);
        }
        if (UserData.Companion.isVip()) {
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.layout_coin);
            k0.h(linearLayout, "layout_coin");
            linearLayout.setVisibility(0);
            ImageView imageView = (ImageView) getView().findViewById(R.id.iv_vip_icon);
            k0.h(imageView, "iv_vip_icon");
            imageView.setVisibility(0);
        } else {
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.layout_coin);
            k0.h(linearLayout, "layout_coin");
            linearLayout.setVisibility(4);
            ImageView imageView = (ImageView) getView().findViewById(R.id.iv_vip_icon);
            k0.h(imageView, "iv_vip_icon");
            imageView.setVisibility(8);
        }
        if (OperationConfig.isOpenStamp()) {
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.layout_stamp);
            k0.h(linearLayout, "layout_stamp");
            linearLayout.setVisibility(0);
            return;
        }
        LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.layout_stamp);
        k0.h(linearLayout, "layout_stamp");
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
        Integer num;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        } else {
            num = null;
        }
        // Open the screen that belongs to the clicked view id
        if (num != null && num.intValue() == 2131296755) {
            if (this.userInfoBean != null) {
                EditUserActivity.Companion companion = EditUserActivity.Companion;
                Context context = requireContext();
                k0.h(context, "requireContext()");
                UserInfoBean userInfoBean = this.userInfoBean;
                if (userInfoBean == null) {
                    k0.L();
                }
                companion.start(context, userInfoBean);
            }
        } else if (num != null && num.intValue() == 2131296820) {
            MyAttentionActivity.Companion companion = MyAttentionActivity.Companion;
            Context context = requireContext();
            k0.h(context, "requireContext()");
            companion.start(context, 1, UserData.Companion.getInstance().getUserId());
        } else if (num != null && num.intValue() == 2131296822) {
            MyAttentionActivity.Companion companion = MyAttentionActivity.Companion;
            Context context = requireContext();
            k0.h(context, "requireContext()");
            companion.start(context, 0, UserData.Companion.getInstance().getUserId());
        } else if (num != null && num.intValue() == 2131296817) {
            RechargeCoinActivity.Companion companion = RechargeCoinActivity.Companion;
            Context context = requireContext();
            k0.h(context, "requireContext()");
            companion.start(context);
        } else if (num != null && num.intValue() == 2131296849) {
            OpenVipActivity.Companion companion = OpenVipActivity.Companion;
            Context context = requireContext();
            k0.h(context, "requireContext()");
            companion.start(context);
        } else if (num != null && num.intValue() == 2131296842) {
            MyMobclickAgent.onEventMineToMyStamp();
            RechargeStampActivity.Companion.start(getMContext());
        } else if (num != null && num.intValue() == 2131296834) {
            MyAlbumActivity.Companion companion = MyAlbumActivity.Companion;
            Context context = requireContext();
            k0.h(context, "requireContext()");
            companion.start(context, UserData.Companion.getInstance().getUserId());
        } else if (num != null && num.intValue() == 2131296843) {
            MyMomentsActivity.Companion companion = MyMomentsActivity.Companion;
            Context context = requireContext();
            k0.h(context, "requireContext()");
            companion.start(context, UserData.Companion.getInstance().getUserId());
        } else if (num != null && num.intValue() == 2131296840) {
            CamSettingsActivity.Companion companion = CamSettingsActivity.Companion;
            Context context = requireContext();
            k0.h(context, "requireContext()");
            companion.start(context);
        } else if (num != null && num.intValue() == 2131296440) {
            OpenVipActivity.Companion companion = OpenVipActivity.Companion;
            Context context = requireContext();
            k0.h(context, "requireContext()");
            companion.start(context);
        }
    }

    @Override
    public void showUserInfo(@NotNull UserInfoBean data) {
        k0.q(data, "data");
        this.userInfoBean = data;
        UserInfoBean.UserBean user = data.getUser();
        if (user != null) {
            ImageLoader.getInstance().load(user.getHead_url()).with(getContext()).error(R.drawable.header_default).placeholder(R.drawable.header_default).into((CircleImageView) getView().findViewById(R.id.civ_header));
            TextView nickNameView = (TextView) getView().findViewById(R.id.et_nick_name);
            k0.h(nickNameView, "et_nick_name");
            nickNameView.setText(user.getName());
            TextView idView = (TextView) getView().findViewById(R.id.tv_id);
            k0.h(idView, "tv_id");
            idView.setText("ID: " + user.getUser_id());
            TextView followerView = (TextView) getView().findViewById(R.id.tv_follower);
            k0.h(followerView, "tv_follower");
            followerView.setText(String.valueOf(user.getFans_no()));
            TextView followView = (TextView) getView().findViewById(R.id.tv_follow);
            k0.h(followView, "tv_follow");
            followView.setText(String.valueOf(user.getFollows_no()));
            TextView signatureView = (TextView) getView().findViewById(R.id.tv_signature);
            k0.h(signatureView, "tv_signature");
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
