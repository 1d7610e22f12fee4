package com.zalsaro.indin.module.settings;

import kotlin.jvm.internal.Intrinsics;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.events.BindPhoneEvent;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.utils.FileUtils;
import com.zalsaro.indin.utils.SimpleObserver;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public final class CamSettingsPresenter extends BasePresenter<CamSettingsContract.View> implements CamSettingsContract.Presenter {
    public void clearCache(@Nullable final File file) {
        if (file != null) {
            Observable.just(file).map(new Function<File, Boolean>() {
                @Override
                public Boolean apply(@NotNull File it) {
                    return FileUtils.clearFolder(it);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Boolean>() {
                @Override
                public void onNext(@NotNull Boolean cleared) {
                    // A folder that could not be cleared shows what is left, with no success.
                    if (!cleared) {
                        computeCacheSize(file);
                        return;
                    }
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
            Observable.just(file).map(new Function<File, String>() {
                @Override
                @NotNull
                public String apply(@NotNull File it) {
                    long folderSize = FileUtils.getFolderSize(it);
                    return folderSize < 1024000 ? folderSize / 1024 + "KB" : folderSize / 1024000 + "M";
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(@NotNull String size) {
                    Intrinsics.checkParameterIsNotNull(size, "size");
                    CamSettingsContract.View view = CamSettingsPresenter.this.getMView();
                    if (view != null) {
                        view.showCacheSize(size);
                    }
                }
            });
        }
    }

    public void start() {
        RxBus.getInstance().register(BindPhoneEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventObserver<BindPhoneEvent>(this) {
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
