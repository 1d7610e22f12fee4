/*
 * Loads pages of active people for a city, a sex value and a time value, and hands each result to
 * the view as a fresh list, an appended page or an empty view; it also sends greetings, fetches a
 * batch-greeting list and asks the server for call details before starting an outgoing voice call.
 * start() subscribes to greeting events and loads the first page. The pageNo field is shared by
 * loadMore(), refresh() and the load callbacks, while isFirst picks the status-view policy until
 * the first successful load. Each view call first checks getMView() for null, since a response can
 * arrive after the view is gone.
 */
package com.zalsaro.indin.module.recommend;

import android.text.TextUtils;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.AgoraStateBean;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.LocalPersonBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.datamodel.entity.TalkBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.SayhelloEvent;
import com.zalsaro.indin.net.ApiObserver;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecommendPresenter extends BasePresenter<RecomendContract.View> implements RecomendContract.Presenter {

   
    /**
     * Passed unchanged to activePerson as the sex filter; nothing in this class assigns it again.
     */
    private  int mSex = 2;

    /**
     * Read once in the constructor, with null turned into an empty string, so later changes to the
     * user's city do not reach the list queries.
     */
    private final String mQueryCity;

    /**
     * Sent as the time filter of activePerson; no code here assigns it, so it keeps its default of
     * 0.
     */
    private int mTime;
    /**
     * Zero-based page asked for by the next load; a new presenter starts at PAGE_START.
     */
    private int pageNo;

    /**
     * True until the first successful list response, empty or not, and read by
     * showStatusViewPolicy().
     */
    private boolean isFirst;

    public static final int PAGE_START = 0;


    /**
     * Each call adds another RxBus subscription, tied to this presenter through EventObserver;
     * start() is its only caller here, and the view gets only the greeted user id.
     */
    private void registerSayHelloEvent() {
        RxBus.getInstance().register(SayhelloEvent.class).subscribe(new EventObserver<SayhelloEvent>(this) {
            @Override
            public void onNext(@NotNull SayhelloEvent t) {
                RecomendContract.View mView = getMView();
                if (mView != null) {
                    mView.onReceiveSayHelloEvent(t.getUserId());
                }
            }
        });
    }

    /**
     * Reports a call state to the server; the success result is ignored, and failures get only
     * ApiObserver's default handling.
     */
    private void submitAgroaState(final int opType, int state, long timestamp, int duration, int reason) {
        DataManager.Companion.remoteRepository()
                .submitAgoraState(opType,state,timestamp,duration,reason)
                .subscribe(new ApiObserver<AgoraStateBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull AgoraStateBean data, @Nullable String message) {

                    }
                });
    }

    public RecommendPresenter(){
        String city = UserData.Companion.getInstance().getCity();
        this.mQueryCity = city == null ? "" : city;
        isFirst=true;
    }


    @Override
    public void start() {
        registerSayHelloEvent();
        getLocalUserList();
    }

    /**
     * Uses the current pageNo, so callers set it first. For example, page 0 with persons goes to
     * showStatusList, page 2 with persons goes to showMoreData, and page 0 with no persons shows
     * the empty view.
     */
    @Override
    public void getLocalUserList() {
        DataManager.Companion.remoteRepository()
                .activePerson(pageNo, mQueryCity, mSex, mTime)
                .subscribe(new ApiObserver<LocalPersonBean>(this, showStatusViewPolicy()) {
                    @Override
                    public void doOnSuccess(@NotNull LocalPersonBean data, @Nullable String message) {
                        // Cleared on every success, so every later load passes policy 0 to
                        // ApiObserver.
                        isFirst = false;
                        Collection<LocalPersonBean.PersonsBean> persons = data.getPersons();
                        if (persons == null || persons.isEmpty()) {
                            // An empty later page shows nothing and keeps pageNo, so the next
                            // loadMore() asks for the page after it.
                            if (pageNo == PAGE_START) {
                                RecomendContract.View mView = getMView();
                                if (mView!=null) {
                                    mView.showEmptyView();
                                }
                            }
                        } else {
                            if (pageNo > 0) {
                                RecomendContract.View mView = getMView();
                                if (mView!=null) {
                                    mView.showMoreData(data);
                                }
                            } else {
                                RecomendContract.View mView = getMView();
                                if (mView!=null) {
                                    mView.showStatusList(data);
                                }
                            }
                        }
                    }

                    @Override
                    public void doOnFailure(int code, @Nullable String message) {
                        // The default failure handling runs first; then, for example, a loadMore()
                        // that moved pageNo from 2 to 3 and failed leaves it at 2, so the next
                        // loadMore() requests 3 again.
                        super.doOnFailure(code, message);
                        // A failed page is asked for again by the next load.
                        if (pageNo > PAGE_START) {
                            pageNo--;
                        }
                    }
                });
    }

    @Override
    public void getMultiSayHelloListFun() {
        DataManager.Companion.remoteRepository().multiSayHelloFun()
                .subscribe(new ApiObserver<LocalPersonBean>(this, 0) {
                    @Override
                    public void doOnSuccess(@NotNull LocalPersonBean data, @Nullable String message) {
                        Collection<LocalPersonBean.PersonsBean> persons = data.getPersons();
                        if (persons != null && !persons.isEmpty()) {
                            RecomendContract.View mView = getMView();
                            if (mView != null) {
                                mView.callMultiSayHellosFun(data);
                            }
                        }
                    }
                });
    }

    @Override
    public void loadMore() {
        // The page number advances before the request is sent, so the request asks for the next
        // page; a failed request takes it back. refresh() resets it to PAGE_START.
        pageNo++;
        getLocalUserList();
    }

    @Override
    public void refresh() {
        pageNo = PAGE_START;
        getLocalUserList();
    }

    @Override
    public void greet(final int position, long userId, int sex, int helloStep) {

        // The user id and sex are sent as strings. The user id is handed back so the view can
        // update the greeted row, wherever a refresh has moved it.
        DataManager.Companion.remoteRepository()
                .sayHello(String.valueOf(userId), String.valueOf(sex), helloStep)
                .subscribe(new ApiObserver<SayHelloBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull SayHelloBean data, @Nullable String message) {
                        RecomendContract.View mView = getMView();
                        if (mView!=null) {
                            mView.onGreetSuccess(userId, data);
                        }
                    }
                });
    }


    @Override
    public void getTalkInfo(@NotNull final LocalPersonBean.PersonsBean personBean, int talkType, int isAuto) {
        DataManager.Companion.remoteRepository()
                .getTalkInfo(personBean.getUser_id(), talkType, isAuto)
                .subscribe(new ApiObserver<TalkBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull TalkBean talkBean, @Nullable String message) {
                        if(talkBean.getAgora_operation()==1) {
                            if (TextUtils.equals(talkBean.getAgora_user_account(), talkBean.getAgora_person_account())) {
                                RecomendContract.View mView = getMView();
                                if (mView != null) {
                                    mView.shortToast(App.Companion.getContext().getString(R.string.social_action_tips_cannot_call_self));
                                }
                            }else{
                                callUser(personBean, talkBean);
                            }
                        }else{
                            // TextUtils.isEmpty is true for both null and "", so either case falls
                            // back to the busy text.
                            if(TextUtils.isEmpty(message)){
                                message = App.Companion.getContext().getString(R.string.social_action_tips_other_is_busy);
                            }
                            RecomendContract.View mView = getMView();
                            if (mView != null) {
                                mView.shortToast(message);
                            }
                        }
                    }

                    @Override
                    public void doOnFailure(int errCode, @Nullable String message) {
                        RecomendContract.View mView = getMView();
                        if(mView!=null){
                            mView.shortToast(App.Companion.getContext().getString(R.string.social_action_tips_call_error));
                        }
                        submitAgroaState(2, 4, System.currentTimeMillis(), 0, 0);
                    }
                });
    }

    /**
     * Copies the callee's id, name, avatar, sex and age from the list entry, while the city comes
     * from the current user's data.
     */
    private void callUser(LocalPersonBean.PersonsBean personBean, TalkBean talkBean) {
        CallUserInfo callUserInfo = new CallUserInfo();
        callUserInfo.setId(personBean.getUser_id());
        callUserInfo.setName(personBean.getName());
        callUserInfo.setHeaderUrl(personBean.getHead_url());
        callUserInfo.setSex(personBean.getSex());
        callUserInfo.setAge(personBean.getAge());
        // Read fresh here and not taken from mQueryCity, so it can be null, which the constructor
        // guards against for the query value.
        callUserInfo.setCity(UserData.Companion.getInstance().getCity());
        // Agora call parameters
        SingleVoiceInfo voiceInfo = new SingleVoiceInfo();
        // The user account from the talk info becomes the caller and the person account the
        // callee, matching the equality check that blocks calling oneself.
        voiceInfo.setActiveCallAccount(talkBean.getAgora_user_account());
        voiceInfo.setCalledAccount(talkBean.getAgora_person_account());
        voiceInfo.setChannelID(talkBean.getAgora_channel());
        voiceInfo.setDirection(SingleVoiceInfo.Derection.CALL_OUT.getValue());
        voiceInfo.setTalKType(SingleVoiceInfo.Type.VOICE.getValue());

        RecomendContract.View mView = getMView();
        if (mView != null) {
            mView.callUser(voiceInfo, callUserInfo);
        }
    }



    /**
     * Returns 3 while no list load has succeeded and 0 afterwards; getLocalUserList passes the
     * value to ApiObserver along with the presenter.
     */
    public int showStatusViewPolicy() {
        if (isFirst) {
            return 3;
        }else {
            return 0;
        }
    }
}
