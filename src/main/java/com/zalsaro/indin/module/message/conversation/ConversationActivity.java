/*
 * Reads the chat target and title from the intent's Uri, places a fresh MyConversationFragment and
 * registers this activity as its toggle listener. Each send, voice press, picture pick and resend
 * first asks overChatLimit. For a non-VIP with no free chat left, that posts OverChatLimitEvent
 * and returns true, and this activity's own RxBus subscription turns the event into the VIP
 * dialog.
 */
package com.zalsaro.indin.module.message.conversation;

import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.DataConfig;
import com.zalsaro.indin.configs.FreeChatUtil;
import com.zalsaro.indin.events.OverChatLimitEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.widget.CustomDialog;
import com.zalsaro.indin.widget.DLCommonTitle;

import java.util.LinkedHashMap;

import io.reactivex.disposables.Disposable;
import io.rong.imlib.model.Message;

/**
 * The private chat screen, opened by RongIMUtils.startConversation (rong://PACKAGE/conversation/
 * private?targetId=ID&title=NAME, see the manifest). It hosts MyConversationFragment; a non-VIP
 * user's message goes out only within the free-chat quota, and past it OverChatLimitEvent is posted
 * and shown with the way to VIP.
 */
public class ConversationActivity extends BaseActivity implements MyConversationFragment.OnToggleClickListener {
    private String targetId;
    private Disposable overChatLimit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initView() {
        Uri data = getIntent().getData();
        // Both query parameters come from the conversation Uri; targetId is later checked against
        // the free-chat quota and passed to the VIP screen.
        targetId = data.getQueryParameter("targetId");
        DLCommonTitle title = findViewById(R.id.conversation_title);
        title.setToolTitle(data.getQueryParameter("title"));
        title.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MyConversationFragment fragment = new MyConversationFragment();
        fragment.setOnToggleClickListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_conversation, fragment).commit();
        // The subscription is kept so onDestroy can dispose it.
        overChatLimit = RxBus.getInstance().register(OverChatLimitEvent.class).subscribe(event -> showOverChatLimit());
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so a later event no longer shows the dialog for this
        // finished screen.
        overChatLimit.dispose();
        RongIMUtils.postUnreadCount(null);
        super.onDestroy();
    }

    /** True, and OverChatLimitEvent posted, when a non-VIP user has no free chat left with the target. */
    private boolean overChatLimit() {
        // VIP is checked first, so FreeChatUtil.canChat is never consulted for a VIP.
        if (UserData.isVip() || FreeChatUtil.canChat(targetId)) {
            return false;
        }
        RxBus.getInstance().post(new OverChatLimitEvent(ConversationActivity.class.getName()));
        return true;
    }

    private void showOverChatLimit() {
        new CustomDialog()
                .setContent(DataConfig.getHelloVipText())
                .setPositiveButton(getString(R.string.chat_open_vip), (dialog, which) -> {
                    dialog.dismiss();
                    // targetId goes to the VIP screen as the user id the order names.
                    OpenVipActivity.start(this, targetId);
                })
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .show(getSupportFragmentManager(), "overChatLimit");
    }

    @Override
    public boolean onSendToggleClick(View v, String text) {
        return overChatLimit();
    }

    @Override
    public boolean onVoiceInputToggleTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is checked, and && skips overChatLimit for every other action. So one
        // press of the voice button posts the event at most once, not on every move or release.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && overChatLimit();
    }

    @Override
    public boolean onImageResult(LinkedHashMap<String, Integer> photos, boolean full) {
        return overChatLimit();
    }

    @Override
    public boolean onResendItemClick(Message message) {
        // Resending is held to the same quota as a new message.
        return overChatLimit();
    }
}
