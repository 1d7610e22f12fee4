package com.zalsaro.indin.module.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c0.e0;
import c0.y2.u.k0;
import c0.y2.u.w_2;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.changepassword.ChangePwdActivity;
import com.zalsaro.indin.module.feedback.FeedBackActivity;
import com.zalsaro.indin.module.phonebind.BindPhoneActivity;
import com.zalsaro.indin.widget.DLCommonTitle;
import com.gyf.barlibrary.ImmersionBar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e0(bv = {1, 0, 3}, d1 = "\0B\n\u0002\u0018\u0002\n\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0006\u0018\0 #2\u00020\u00012\u00020\u00022\u00020\u0003:\u0001#B\u0007\u00a2\u0006\u0004\b\"\u0010\rJ\u000f\u0010\u0005\u001a\u00020\u0004H\u0014\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u0019\u0010\n\u001a\u00020\t2\b\u0010\b\u001a\u0004\u0018\u00010\u0007H\u0016\u00a2\u0006\u0004\b\n\u0010\u000bJ\u000f\u0010\f\u001a\u00020\tH\u0016\u00a2\u0006\u0004\b\f\u0010\rJ\u000f\u0010\u000e\u001a\u00020\tH\u0014\u00a2\u0006\u0004\b\u000e\u0010\rJ\u000f\u0010\u000f\u001a\u00020\tH\u0016\u00a2\u0006\u0004\b\u000f\u0010\rJ\u000f\u0010\u0010\u001a\u00020\tH\u0016\u00a2\u0006\u0004\b\u0010\u0010\rJ\u0019\u0010\u0013\u001a\u00020\t2\b\u0010\u0012\u001a\u0004\u0018\u00010\u0011H\u0016\u00a2\u0006\u0004\b\u0013\u0010\u0014J\u000f\u0010\u0015\u001a\u00020\tH\u0002\u00a2\u0006\u0004\b\u0015\u0010\rJ\u000f\u0010\u0016\u001a\u00020\tH\u0016\u00a2\u0006\u0004\b\u0016\u0010\rJ\u0017\u0010\u0019\u001a\u00020\t2\u0006\u0010\u0018\u001a\u00020\u0017H\u0016\u00a2\u0006\u0004\b\u0019\u0010\u001aR\u0016\u0010\u001c\u001a\u00020\u001b8T@\u0014X\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001c\u0010\u001dR\u0016\u0010!\u001a\u00020\u001e8T@\u0014X\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001f\u0010 \u00a8\u0006$", d2 = {"Lcom/zalsaro/indin/module/settings/CamSettingsActivity;", "com/zalsaro/indin/module/settings/CamSettingsContract$View", "android/view/View$OnClickListener", "Lcom/zalsaro/indin/base/BaseMvpActivity;", "Lcom/zalsaro/indin/module/settings/CamSettingsContract$Presenter;", "createPresenter", "()Lcom/zalsaro/indin/module/settings/CamSettingsContract$Presenter;", "Landroid/os/Bundle;", "savedInstanceState", "", "initData", "(Landroid/os/Bundle;)V", "initImmersionBar", "()V", "initView", "onBindPhone", "onClearCacheSuccess", "Landroid/view/View;", "v", "onClick", "(Landroid/view/View;)V", "setPhone", "setTitle", "", "size", "showCacheSize", "(Ljava/lang/String;)V", "", "isImmersionBarEnabled", "()Z", "", "getLayoutId", "()I", "layoutId", "<init>", "Companion", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class CamSettingsActivity extends BaseMvpActivity<CamSettingsContract.Presenter> implements CamSettingsContract.View, View.OnClickListener {
    public static final Companion Companion = new Companion((w_2) null);

    private final void setPhone() {
        TextView textView = (TextView) findViewById(R.id.tv_phone);
        k0.h(textView, "tv_phone");
        textView.setText(String.valueOf(UserData.Companion.getInstance().getPhone()));
        TextView textView2 = (TextView) findViewById(R.id.tv_modify_pwd);
        k0.h(textView2, "tv_modify_pwd");
        textView2.setVisibility(0);
    }

    public void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        CamSettingsContract.Presenter mPresenter = getMPresenter();
        if (mPresenter != null) {
            mPresenter.computeCacheSize(getCacheDir());
        }
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false, 0.2f).titleBar((int) R.id.toolbar).navigationBarEnable(false).init();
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
        k0.h(string, "getString(R.string.setting_clear_success)");
        shortToast(string);
    }

    public void onClick(@Nullable View view) {
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.layout_clear_cache) {
            CamSettingsContract.Presenter mPresenter = getMPresenter();
            if (mPresenter != null) {
                mPresenter.clearCache(getCacheDir());
                return;
            }
            return;
        }
        boolean phoneEmpty = false;
        boolean noId = valueOf == null;
        if (!noId && valueOf.intValue() == R.id.layout_feedback) {
            FeedBackActivity.Companion.start(this);
        } else if (!noId && valueOf.intValue() == R.id.layout_phone_bind) {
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
        TextView textView = (TextView) findViewById(R.id.tv_version);
        k0.h(textView, "tv_version");
        textView.setText("1.0.13");
        if (TextUtils.isEmpty(UserData.Companion.getInstance().getPhone())) {
            TextView textView2 = (TextView) findViewById(R.id.tv_phone);
            k0.h(textView2, "tv_phone");
            textView2.setText(getString(R.string.phone_bind_title));
            TextView textView3 = (TextView) findViewById(R.id.tv_modify_pwd);
            k0.h(textView3, "tv_modify_pwd");
            textView3.setVisibility(8);
            return;
        }
        setPhone();
    }

    public void showCacheSize(@NotNull String size) {
        k0.q(size, "size");
        TextView textView = (TextView) findViewById(R.id.tv_cache_size);
        k0.h(textView, "tv_cache_size");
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

    @e0(bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\0B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0015\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0002\u001a\u00020\u0001\u00a2\u0006\u0004\b\u0004\u0010\u0005\u00a8\u0006\b", d2 = {"Lcom/zalsaro/indin/module/settings/CamSettingsActivity$Companion;", "Landroid/content/Context;", "context", "", "start", "(Landroid/content/Context;)V", "<init>", "()V", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
    public static final class Companion {
        public Companion() {
        }

        public final void start(@NotNull Context context) {
            k0.q(context, "context");
            context.startActivity(new Intent(context, CamSettingsActivity.class));
        }

        public Companion(w_2 marker) {
            this();
        }
    }
}
