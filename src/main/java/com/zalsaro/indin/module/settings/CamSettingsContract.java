package com.zalsaro.indin.module.settings;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;

import java.io.File;

/**
 * Settings: the cache's size and clearing it, and the bound phone.
 */
public interface CamSettingsContract {
    interface Presenter extends IBasePresenter {
        void computeCacheSize(File file);

        void clearCache(File file);
    }

    interface View extends IBaseView {
        void showCacheSize(String size);

        void onClearCacheSuccess();

        void onBindPhone();
    }
}
