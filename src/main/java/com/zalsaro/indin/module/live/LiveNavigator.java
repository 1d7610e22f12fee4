package com.zalsaro.indin.module.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.utils.ActivityStack;

import java.util.List;

import io.rong.imlib.model.Conversation;

/**
 * Acts on what the live SDK asks of the app through BaseManager's handler: a conversation (102)
 * with the user the bundle names (found through GetUserInfoModel), a user's profile (105), and a
 * session error (104), after which the plugin signs in again. A live room (101) and search (103)
 * have no screen in the app.
 */
public class LiveNavigator extends Handler {
    public static final String KEY_USER_ID = "userId";

    public LiveNavigator() {
        super(Looper.getMainLooper());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        Activity current = ActivityStack.getInstance().currentActivity();
        Context context = current != null ? current : App.context;
        switch (msg.what) {
            case BaseManager.MsgWhatOpenConversation:
                new GetUserInfoModel(this).getUserInfo(msg.getData().getString(KEY_USER_ID));
                break;
            case GetUserInfoModel.MSG_GET_USER_INFO_ON_LINE:
                // live_id, nickname, id, ry_id, mini_avatar
                List<String> user = (List<String>) msg.obj;
                RongIMUtils.startConversation(context, Conversation.ConversationType.PRIVATE, user.get(3), user.get(1));
                break;
            case BaseManager.MsgWhatOpenUserInfo:
                BaseManager.getInstance().openUserInfoActivityEx(context, new Bundle(msg.getData()));
                break;
            case BaseManager.MsgWhatError:
                Toast.makeText(context, R.string.live_session_error, Toast.LENGTH_SHORT).show();
                if (current != null) {
                    BaseManager.getInstance().openWelcomeInit(current);
                }
                break;
            default:
                break;
        }
    }
}
