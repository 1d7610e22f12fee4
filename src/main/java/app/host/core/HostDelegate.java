/*
 * Lists the services the SDK expects the host app to provide: signaling and live-room presence,
 * event handlers, payment and recharge screens, coin and VIP state, RongIM connection, chat rooms
 * and messages, opening host screens, and analytics events. Only signatures are fixed here;
 * behaviour comes from the implementation.
 */
package app.host.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.cysaro.host.utils.entity.HotBean;
import com.cysaro.host.utils.entity.UserMode;

import java.util.Map;

import app.host.util.LiveCloseListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * What the host app does for the SDK: HostManager forwards each of these calls to the delegate set
 * through setDelegate (the app's BaseManager).
 */
public interface HostDelegate {
    void checkSignalingAlive(int status);

    void sendErrorMsg();

    void livein();

    void liveOut();

    void LogOut();

    void addEventHandler(Handler handler);

    void removeEventHandler(Handler handler);

    /**
     * Payment and recharge calls receive the calling Activity. doPay also receives a Handler along
     * with the order id and pay way.
     */
    void doPay(String orderId, int payWay, Handler handler, Activity activity);

    String getAPKChannel();

    void openRechargeActivity(Activity activity, int requestCode);

    void openVideoPayActivity(Activity activity, Bundle bundle);

    boolean isRechargeSuccess();

    /**
     * RongIM calls: registerMessageType takes a MessageContent subclass, and joining or leaving a
     * chat room reports through a RongIMClient.OperationCallback.
     */
    void registerMessageType(Class<? extends MessageContent> messageClass);

    void joinChatRoom(String roomId, int msgCount, RongIMClient.OperationCallback callback);

    void quitChatRoom(RongIMClient.OperationCallback callback);

    void openPresentDialog(Activity activity, Bundle bundle);

    void sendUserModel(UserMode userModel);

    double getUserCoins();

    void setUserCoins(double coins);

    void connectRongIM(Context context);

    String getToken();

    LiveCloseListener getLiveCloseListener();

    String getString(int resId);

    void sendPluginLoginResult(int code, long result);

    void sendSignature(int type, Map<String, Object> params);

    void startLiveActivity(HotBean liveInfo);

    void openUserInfoActivity(Bundle bundle);

    void startSearchActivity();

    void openConversationWindow(Bundle bundle);

    void sendMessage(MessageContent messageContent);

    void insertRongMessage(String uid, TextMessage textMessage, String token, String name);

    /**
     * Takes an event id with any number of string parameters, including none.
     */
    void onEvent(int eventId, String... params);

    void openVipActivity(Activity activity);

    boolean isVip();

    int getPayCode(int way);

    int getUnreadMsgCount();
}
