/*
 * Logs that a call-state submission succeeded and, only when the returned state is 1 or 5, asks
 * the shared config repository to refresh the money balance; every other state value just logs.
 */
package com.zalsaro.indin.module.voice;

import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.datamodel.entity.AgoraStateBean;
import com.zalsaro.indin.utils.SimpleObserver;

import app.util.log.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * Refreshes the balance after certain Agora call states were submitted.
 */
public final class AgoraStateObserver extends SimpleObserver<AgoraStateBean> {
    @Override
    public void onNext(@NotNull AgoraStateBean data) {
        Logger.d("提交声网状态成功");
        if (data.getAgora_state() == 1 || data.getAgora_state() == 5) {
            ConfigReposity.Companion.getInstance().refreshMoney();
        }

    }
}
