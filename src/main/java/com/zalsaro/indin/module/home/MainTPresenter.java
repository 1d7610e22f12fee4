/*
 * Does the main screen's background work and reports it to the view. start listens for
 * unread-count events on the main thread and updates the red point from each one. When an event
 * names a sender, it also fetches that user's info for the new-message tip. getMyMobile tells the
 * view whether a phone is bound, and uploadReferrer sends the install referrer until an upload
 * succeeds. Every reply checks getMView for null, because the view may be gone when a response
 * lands.
 */
package com.zalsaro.indin.module.home;

import android.text.TextUtils;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.MobileBean;
import com.zalsaro.indin.datamodel.entity.RongUserInfoBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RefreshUnreadMessageCountEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The main screen's work: the bound phone, the install referrer (sent once), and the unread count
 * and new-message tip of the messages tab.
 */
public class MainTPresenter extends BasePresenter<MainTContract.View> implements MainTContract.Presenter {

    @Override
    public void start() {
        // observeOn moves events to the main thread, because the handler touches the view.
        RxBus.getInstance().register(RefreshUnreadMessageCountEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventObserver<RefreshUnreadMessageCountEvent>(this) {
                    @Override
                    public void onNext(RefreshUnreadMessageCountEvent event) {
                        MainTContract.View view = getMView();
                        if (view != null) {
                            view.setRedPoint(event.getCount());
                        }
                        // An event with no sender id only updates the count. An event with a
                        // sender also fetches that sender's info for the tip.
                        if (!TextUtils.isEmpty(event.getSendUserId())) {
                            showNewMessageTip(event.getSendUserId());
                        }
                    }
                });
    }

    private void showNewMessageTip(String userId) {
        DataManager.Companion.remoteRepository().getRongUserInfo(userId)
                .subscribe(new ApiObserver<RongUserInfoBean>(this) {
                    @Override
                    public void doOnSuccess(RongUserInfoBean data, String msg) {
                        MainTContract.View view = getMView();
                        if (view != null) {
                            view.setNewMessageTip(data);
                        }
                    }
                });
    }

    @Override
    public void getMyMobile() {
        DataManager.Companion.remoteRepository().getMyMobile().subscribe(new ApiObserver<MobileBean>(this) {
            @Override
            public void doOnSuccess(MobileBean data, String msg) {
                MainTContract.View view = getMView();
                if (view == null) {
                    return;
                }
                // A null or empty phone means no phone is bound, and the whole bean goes to
                // onNotBindPhone.
                if (TextUtils.isEmpty(data.getPhone())) {
                    view.onNotBindPhone(data);
                } else {
                    view.onGetMyMobileSuccess(data.getPhone());
                }
            }
        });
    }

    /** The referrer goes to the server once per install, when there is one. */
    @Override
    public void uploadReferrer(String referrer) {
        // The flag is set only after a successful upload, so a failed upload is tried again on the
        // next call.
        if (TextUtils.isEmpty(referrer) || UserData.getInstance().isReferrerUpload()) {
            return;
        }
        DataManager.Companion.remoteRepository().uploadReferrer(referrer).subscribe(new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnSuccess(BaseBean data, String msg) {
                UserData.getInstance().setReferrerUpload(true);
            }
        });
    }
}
