/*
 * Fetches the conversation list through RongIMUtils and passes it to the attached view. start also
 * subscribes to RefreshConversationListEvent, so each such event reruns the same load.
 */
package com.zalsaro.indin.module.message;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.events.RefreshConversationListEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.third.im.RongIMUtils;

import java.util.List;

import io.rong.imlib.model.Conversation;

/**
 * Loads the conversations from the IM client, again whenever RefreshConversationListEvent arrives.
 */
public class MyMessagePresenter extends BasePresenter<MyMessageContract.View> implements MyMessageContract.Presenter {

    @Override
    public void start() {
        // Kept through addSubscribe, so this subscription lives with the presenter's other
        // subscriptions.
        addSubscribe(RxBus.getInstance().register(RefreshConversationListEvent.class).subscribe(event -> loadConversations()));
    }

    @Override
    public void loadConversations() {
        RongIMUtils.getConversationList(new RongIMUtils.Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (getMView() != null) {
                    getMView().showConversations(conversations);
                }
            }

            // A failed load leaves the view showing its previous list.
            @Override
            public void onFail(String msg) {
            }
        });
    }
}
