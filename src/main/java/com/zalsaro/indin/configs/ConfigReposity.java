/*
 * Loads server-side configuration and account balances and writes them into app-wide holders:
 * UserData, OperationConfig, FreeChatUtil, StampToChatUtil, DataConfig and AgoraUtil. Each fetch
 * method subscribes to a remote repository call and applies the result in onNext.
 * getMineDataConfig passes its bean to setConfigData and, once the stream completes, may start
 * voice setup through getRtmToken. One shared instance is reached through the Companion's lazily
 * built singleton.
 */
package com.zalsaro.indin.configs;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.MoneyBean;
import com.zalsaro.indin.datamodel.entity.MyDataConfigBean;
import com.zalsaro.indin.datamodel.entity.RtmTokenBean;
import com.zalsaro.indin.datamodel.entity.StrategyBean;
import com.zalsaro.indin.events.RefreshedMoneyEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.third.voice.AgoraRtmClientManager;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.utils.SimpleObserver;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ConfigReposity {
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check in
     * Companion.getInstance also sees a fully built object.
     */
    public static volatile ConfigReposity instance;
    public static final Companion Companion = new Companion();

    /** The form Kotlin callers use (CamMultipleLoginActivity, the pay screens). */
    @NotNull
    public static ConfigReposity getInstance() {
        return Companion.getInstance();
    }

    /**
     * The status is stored only when the response has data and the status is above zero. A zero,
     * negative or missing value leaves the previous check strategy in place.
     */
    public final void getCheckStrategy(@NotNull String location) throws JSONException {
        DataManager.Companion.remoteRepository().getCheckStrategy(location)
                .subscribe(new SimpleObserver<StrategyBean>() {
                    @Override
                    public void onNext(@NotNull StrategyBean data) {
                        StrategyBean.DataBean strategy = data.getData();
                        if (strategy != null && strategy.getStatus() > 0) {
                            OperationConfig.setCheckStategy(strategy.getStatus());
                        }
                    }
                });
    }

    public final void getMineDataConfig() {
        // The request runs on the IO scheduler, and its callbacks come back on the Android main
        // thread.
        DataManager.Companion.remoteRepository().getMineDataConfig(-1, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<MyDataConfigBean>() {
                    // Under the Rx contract this runs only after every onNext has applied its
                    // config, and never if the request errors, so Agora is neither initialised
                    // nor signed in then.
                    @Override
                    public void onComplete() {
                        if (OperationConfig.isOpenAgora()) {
                            AgoraUtil.init(App.Companion.getContext());
                            getRtmToken();
                        }
                    }

                    @Override
                    public void onNext(@NotNull MyDataConfigBean data) {
                        // Applying the config here means the talk account from talk_config is
                        // already stored by the time onComplete reaches getRtmToken.
                        setConfigData(data);
                    }
                });
    }

    /**
     * Stores the returned token, then logs the RTM client in with it and the talk account that
     * setConfigData stored. The account must therefore be set first, as getMineDataConfig ensures.
     */
    public final void getRtmToken() {
        DataManager.Companion.remoteRepository().getRtmToken().subscribe(new SimpleObserver<RtmTokenBean>() {
            @Override
            public void onNext(@NotNull RtmTokenBean t) {
                AgoraUtil.setAgoraRtmToken(t.getRtmToken());
                AgoraRtmClientManager.getInstance().loginRtmClient(t.getRtmToken(), AgoraUtil.getTalkAccount());
            }
        });
    }

    /**
     * Overwrites the cached fcoin and stamp balances with fresh values, then posts
     * RefreshedMoneyEvent tagged with this class name so subscribers can tell where it came from.
     */
    public final void refreshMoney() {
        DataManager.Companion.remoteRepository().refreshMoney().subscribe(new SimpleObserver<MoneyBean>() {
            @Override
            public void onNext(@NotNull MoneyBean data) {
                UserData.Companion.getInstance().setFcoin(data.getFcoin());
                UserData.Companion.getInstance().setStamp((int) data.getStamp());
                // Posted after both writes, so a listener that reads UserData sees the new
                // balances.
                RxBus.getInstance().post(new RefreshedMoneyEvent(ConfigReposity.class.getName()));
            }
        });
    }

    /**
     * Each section is applied only when it is present, so a response without finance keeps the
     * previous coin, fcoin and stamp values. Talk config is the exception: when it is absent,
     * voice is switched off.
     */
    public final void setConfigData(@NotNull MyDataConfigBean data) {
        MyDataConfigBean.FinanceBean finance = data.getFinance();
        if (finance != null) {
            UserData.Companion.getInstance().setCoin(finance.getCoin());
            UserData.Companion.getInstance().setFcoin(finance.getFcoin());
            UserData.Companion.getInstance().setStamp(finance.getStamp());
        }
        MyDataConfigBean.UserinfoBean userinfo = data.getUserinfo();
        if (userinfo != null) {
            UserData.Companion.getInstance().setWorthLevel(userinfo.getWorth_level());
            UserData.Companion.getInstance().setVipLevel(userinfo.getVip_level());
            UserData.Companion.getInstance().setVipEndTime(userinfo.getVip_endtime());
            UserData.Companion.getInstance().setWorth(userinfo.getWorth());
        }
        MyDataConfigBean.ChannelDataBean channelData = data.getChannel_data();
        if (channelData != null) {
            OperationConfig.setHideVipEntrance(channelData.isHidden_vipservice_entrance());
            OperationConfig.setRecallStrategy(channelData.isNewplan_recall_strategy());
            OperationConfig.setVoiceNoVipServiceStrategy(channelData.isVoice_novipservice_strategy());
            OperationConfig.setContentAudit(channelData.isContent_audit());
            FreeChatUtil.setFreeChatCount(channelData.getHandwrite_relationship_limit());
            FreeChatUtil.setFreeChatPerson(channelData.getHandwrite_relationship_num());
            StampToChatUtil.setUseStampChat(channelData.getUsestamp_chat());
            StampToChatUtil.setStampUnitPrice(channelData.getStamp_unitprice());
            StampToChatUtil.setStampEnter(channelData.getStamp_enter());
        }
        MyDataConfigBean.HelloConfigBean helloConfig = data.getHello_config();
        if (helloConfig != null) {
            DataConfig.setHelloVipText(helloConfig.getHello_charge_vip());
        }
        MyDataConfigBean.PresentConfigBean presentConfig = data.getPresent_config();
        if (presentConfig != null) {
            // A present_is_close of 0 opens gifts; any other value, such as 1, closes them.
            OperationConfig.setIsOpenGift(presentConfig.getPresent_is_close() == 0);
        }
        // The presence of talk_config alone switches voice on, and its fields fill in the account
        // and the per-time-unit fcoin price. When it is missing, only the flag is set to false;
        // the previous account and prices stay.
        if (data.getTalk_config() != null) {
            MyDataConfigBean.TalkConfigBean talkConfig = data.getTalk_config();
            AgoraUtil.setOpenAgora(true);
            AgoraUtil.setTalkAccount(talkConfig.getAgora_account());
            AgoraUtil.setAudioTalkPayFcoin(talkConfig.getAudio_talk_pay_fcoin());
            AgoraUtil.setAudioTalkPayTimeUnit(talkConfig.getAudio_talk_pay_timeunit());
        } else {
            AgoraUtil.setOpenAgora(false);
        }
    }

    public static final class Companion {
        public Companion() {}

        @NotNull
        public final ConfigReposity getInstance() {
            // Double-checked locking: the unlocked read avoids taking the lock once the instance
            // exists. The second read under the lock stops two threads that both saw null from
            // building two instances.
            ConfigReposity reposity = ConfigReposity.instance;
            if (reposity == null) {
                synchronized (this) {
                    reposity = ConfigReposity.instance;
                    if (reposity == null) {
                        reposity = new ConfigReposity();
                        ConfigReposity.instance = reposity;
                    }
                }
            }
            return reposity;
        }
    }
}
