package com.zalsaro.indin.module.settings;

import c0.e0;
import c0.y2.u.k0;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.events.BindPhoneEvent;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.utils.FileUtils;
import com.zalsaro.indin.utils.SimpleObserver;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import w.a.b0;
import w.a.e1.b;
import w.a.s0.d.a;
import w.a.x0.o;

@e0(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0007\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b\u000b\u0010\nJ\u0019\u0010\u0006\u001a\u00020\u00052\b\u0010\u0004\u001a\u0004\u0018\u00010\u0003H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0019\u0010\b\u001a\u00020\u00052\b\u0010\u0004\u001a\u0004\u0018\u00010\u0003H\u0016\u00a2\u0006\u0004\b\b\u0010\u0007J\u000f\u0010\t\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\t\u0010\n\u00a8\u0006\f", d2 = {"Lcom/zalsaro/indin/module/settings/CamSettingsPresenter;", "com/zalsaro/indin/module/settings/CamSettingsContract$Presenter", "Lcom/zalsaro/indin/base/BasePresenter;", "Ljava/io/File;", "cacheDir", "", "clearCache", "(Ljava/io/File;)V", "computeCacheSize", "start", "()V", "<init>", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class CamSettingsPresenter extends BasePresenter<CamSettingsContract.View> implements CamSettingsContract.Presenter {
    public void clearCache(@Nullable File file) {
        if (file != null) {
            b0.just(file).map(new o<File, Boolean>() {
                @Override
                public Boolean apply(@NotNull File it) {
                    return FileUtils.clearFolder(it);
                }
            }).subscribeOn(b.c()).observeOn(a.b()).subscribe(new SimpleObserver<Boolean>() {
                @Override
                public void onNext(@NotNull Boolean cleared) {
                    CamSettingsContract.View view = CamSettingsPresenter.this.getMView();
                    if (view != null) {
                        view.showCacheSize("0KB");
                    }
                    CamSettingsContract.View view1 = CamSettingsPresenter.this.getMView();
                    if (view1 != null) {
                        view1.onClearCacheSuccess();
                    }
                }
            });
        }
    }

    public void computeCacheSize(@Nullable File file) {
        if (file != null) {
            b0.just(file).map(new o<File, String>() {
                @Override
                @NotNull
                public String apply(@NotNull File it) {
                    long folderSize = FileUtils.getFolderSize(it);
                    return folderSize < 1000000 ? folderSize / 1024 + "KB" : folderSize / 1024000 + "M";
                }
            }).subscribeOn(b.c()).observeOn(a.b()).subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(@NotNull String size) {
                    k0.q(size, "size");
                    CamSettingsContract.View view = CamSettingsPresenter.this.getMView();
                    if (view != null) {
                        view.showCacheSize(size);
                    }
                }
            });
        }
    }

    public void start() {
        RxBus.getInstance().register(BindPhoneEvent.class).observeOn(a.b()).subscribe(new EventObserver<BindPhoneEvent>(this) {
            @Override
            public void onNext(@NotNull BindPhoneEvent event) {
                CamSettingsContract.View view = CamSettingsPresenter.this.getMView();
                if (view != null) {
                    view.onBindPhone();
                }
            }
        });
    }
}
