package com.zalsaro.indin.module.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.changepassword.ChangePwdActivity;
import com.zalsaro.indin.module.feedback.FeedBackActivity;
import com.zalsaro.indin.module.phonebind.BindPhoneActivity;
import com.zalsaro.indin.widget.DLCommonTitle;
import com.gyf.immersionbar.ImmersionBar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CamSettingsActivity extends BaseMvpActivity<CamSettingsContract.Presenter> implements CamSettingsContract.View, View.OnClickListener {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    private final void setPhone() {
        TextView textView = findViewById(R.id.tv_phone);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_phone");
        textView.setText(String.valueOf(UserData.Companion.getInstance().getPhone()));
        TextView modifyPwdView = findViewById(R.id.tv_modify_pwd);
        Intrinsics.checkExpressionValueIsNotNull(modifyPwdView, "tv_modify_pwd");
        modifyPwdView.setVisibility(View.VISIBLE);
    }

    public void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        CamSettingsContract.Presenter mPresenter = getMPresenter();
        if (mPresenter != null) {
            mPresenter.computeCacheSize(getCacheDir());
        }
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false, 0.2f).titleBar(R.id.toolbar).navigationBarEnable(false).init();
    }

    public void initView() {
        super.initView();
        ((DLCommonTitle) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CamSettingsActivity.this.finish();
            }
        });
        ((RelativeLayout) findViewById(R.id.layout_phone_bind)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layout_feedback)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layout_version)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layout_clear_cache)).setOnClickListener(this);
    }

    public void onBindPhone() {
        setPhone();
    }

    public void onClearCacheSuccess() {
        String string = getString(R.string.setting_clear_success);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.setting_clear_success)");
        shortToast(string);
    }

    public void onClick(@Nullable View view) {
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId != null && viewId.intValue() == R.id.layout_clear_cache) {
            CamSettingsContract.Presenter mPresenter = getMPresenter();
            if (mPresenter != null) {
                mPresenter.clearCache(getCacheDir());
                return;
            }
            return;
        }
        boolean phoneEmpty = false;
        boolean noId = viewId == null;
        if (!noId && viewId.intValue() == R.id.layout_feedback) {
            FeedBackActivity.Companion.start(this);
        } else if (!noId && viewId.intValue() == R.id.layout_phone_bind) {
            if (TextUtils.isEmpty(UserData.Companion.getInstance().getPhone())) {
                phoneEmpty = true;
            }
            // Without a bound phone the user binds one; otherwise the password can be changed
            if (phoneEmpty) {
                BindPhoneActivity.Companion.start(this);
            } else {
                ChangePwdActivity.Companion.start(this);
            }
        }
    }

    public void setTitle() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setToolTitle(getString(R.string.setting_title));
        TextView textView = findViewById(R.id.tv_version);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_version");
        textView.setText("1.0.13");
        if (TextUtils.isEmpty(UserData.Companion.getInstance().getPhone())) {
            TextView phoneView = findViewById(R.id.tv_phone);
            Intrinsics.checkExpressionValueIsNotNull(phoneView, "tv_phone");
            phoneView.setText(getString(R.string.phone_bind_title));
            TextView modifyPwdView = findViewById(R.id.tv_modify_pwd);
            Intrinsics.checkExpressionValueIsNotNull(modifyPwdView, "tv_modify_pwd");
            modifyPwdView.setVisibility(View.GONE);
            return;
        }
        setPhone();
    }

    public void showCacheSize(@NotNull String size) {
        Intrinsics.checkParameterIsNotNull(size, "size");
        TextView textView = findViewById(R.id.tv_cache_size);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_cache_size");
        textView.setText(size);
    }

    @NotNull
    public CamSettingsContract.Presenter createPresenter() {
        return new CamSettingsPresenter();
    }

    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    public boolean isImmersionBarEnabled() {
        return true;
    }

        public static final class Companion {
        public Companion() {
        }

        public final void start(@NotNull Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startActivity(new Intent(context, CamSettingsActivity.class));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
