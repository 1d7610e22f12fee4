/*
 * Drives login and logout across the app. The static onLogin clears stored user data, copies the
 * login response into UserData, broadcasts LOGIN locally and restarts the IM session through
 * RongIMUtils; onLogout clears the data, broadcasts LOGOUT and ends the IM session. Screens or
 * components subscribe through the singleton with a tag and a CallBack. Each tag gets one login
 * and one logout receiver, both kept in logReceiverRecords so that unRegisterLogReceiver can find
 * and remove them by the same tag.
 */
package com.zalsaro.indin.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.utils.DateUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.orhanobut.logger.Logger;

public class LoginHelper {

    public static final String LOGIN = "android.intent.action.LOGIN";
    public static final String LOGOUT = "android.intent.action.LOGOUT";

    public static volatile LoginHelper instance;

    /**
     * Double-checked locking: the volatile field lets other threads see the instance only once it
     * is fully built, and the lock keeps two first callers from each creating one.
     */
    public static LoginHelper getInstance() {
        if (instance == null) {
            synchronized (LoginHelper.class) {
                if (instance == null) {
                    instance = new LoginHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when no record carries this tag. Registration always adds the login and logout
     * records together, so one match means the tag is already fully registered.
     */
    private boolean checkNotRegister(String tag) {
        for (LogReceiverRecord logReceiverRecord : logReceiverRecords) {
            if (logReceiverRecord.tag.equals(tag)) {
                return false;
            }
        }
        return true;
    }

    public interface CallBack {
        void onLogin();

        void onLogout();
    }

    /**
     * Pairs a receiver with the tag it was registered under, because LocalBroadcastManager can
     * only unregister by the receiver object itself.
     */
    public class LogReceiverRecord {
        public String tag;
        public BroadcastReceiver receiver;

        public LogReceiverRecord(String tag, BroadcastReceiver receiver) {
            this.tag = tag;
            this.receiver = receiver;
        }
    }

    public List<LogReceiverRecord> logReceiverRecords = new ArrayList<>();

    /**
     * Saving happens after the clear and before the broadcast, so receivers reading UserData in
     * onLogin see the new user. The IM session is logged out before connect so a previous user's
     * session is not left open.
     */
    public static void onLogin(@NonNull LoginBean loginBean) {
        removeUserInfo();
        saveUserInfo(loginBean);
        sendLoginBroadcast();
        RongIMUtils.logout();
        RongIMUtils.connect();
    }

    public static void onLogout() {
        removeUserInfo();
        sendLogoutBroadcast();
        RongIMUtils.logout();
    }

    /**
     * The receiver closes over callBack and tag, so each tag's callback fires only through its own
     * receiver.
     */
    private void registerLogin(Context context, String tag, CallBack callBack) {
        Logger.i(tag + "：注册登录广播");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.i(tag + "：接收到登录广播");
                callBack.onLogin();

            }
        };
        IntentFilter filter = new IntentFilter(LoginHelper.LOGIN);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        LogReceiverRecord logReceiverRecord = new LogReceiverRecord(tag, receiver);
        logReceiverRecords.add(logReceiverRecord);
    }

    private void registerLogout(Context context, String tag, CallBack callBack) {
        Logger.i(tag + "：注册登出广播");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.i(tag + "：接收到登出广播");
                callBack.onLogout();

            }
        };
        IntentFilter filter = new IntentFilter(LoginHelper.LOGOUT);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        LogReceiverRecord logReceiverRecord = new LogReceiverRecord(tag, receiver);
        logReceiverRecords.add(logReceiverRecord);
    }

    public static void removeUserInfo() {
        UserData.getInstance().clear();
    }

    public static void saveUserInfo(LoginBean loginBean) {
        // The register date is overwritten with the current time on every login, not only on first
        // sign-up.
        UserData.getInstance().setRegisterDate(DateUtils.getCommonDateFormat().format(new Date()));
        UserData.getInstance().setToken(loginBean.getToken());
        UserData.getInstance().setRctoken(loginBean.getRctoken());
        UserData.getInstance().setName(loginBean.getUser().getName());
        UserData.getInstance().setUserId(loginBean.getUser().getUser_id());
        UserData.getInstance().setHeadUrl(loginBean.getUser().getHead_url());
        UserData.getInstance().setVipLevel(loginBean.getUser().getVip_level());
        // Customer service tag: 2 for VIP users, 1 otherwise
        if (UserData.isVip()) {
            UserData.getInstance().setCustomServiceTag(2);
        } else {
            UserData.getInstance().setCustomServiceTag(1);
        }
        // Latitude, longitude and city are taken from the server only when the stored value is
        // empty, so a value already held locally wins.
        if (TextUtils.isEmpty(UserData.getInstance().getLatitude())) {
            UserData.getInstance().setLatitude(loginBean.getUser().getLatitude() + "");
        }
        if (TextUtils.isEmpty(UserData.getInstance().getLongitude())) {
            UserData.getInstance().setLongitude(loginBean.getUser().getLongitude() + "");
        }
        if (TextUtils.isEmpty(UserData.getInstance().getCity())) {
            UserData.getInstance().setCity(loginBean.getUser().getCity());
        }
        UserData.getInstance().setSex(loginBean.getUser().getSex());
    }

    /**
     * Uses the application context, so it can be sent from static code without a caller's context;
     * only receivers registered with LocalBroadcastManager in this process receive it.
     */
    public static void sendLoginBroadcast() {
        Intent intent = new Intent(LOGIN);
        LocalBroadcastManager.getInstance(App.context).sendBroadcast(intent);
    }

    public static void sendLogoutBroadcast() {
        Intent intent = new Intent(LOGOUT);
        LocalBroadcastManager.getInstance(App.context).sendBroadcast(intent);
    }

    /**
     * Synchronized so the check and the two adds happen as one step. A repeated tag is ignored:
     * registering "home" twice keeps the first callback, and the second is never called.
     */
    public synchronized void registerLogReceiver(Context context, String tag, CallBack callBack) {
        if (checkNotRegister(tag)) {
            registerLogin(context, tag, callBack);
            registerLogout(context, tag, callBack);
        }
    }

    /**
     * Removes every record with this tag, normally two, through the iterator so the list can
     * shrink while it is walked; an unknown tag does nothing.
     */
    public synchronized void unRegisterLogReceiver(Context context, String tag) {
        Iterator<LogReceiverRecord> iterator = logReceiverRecords.iterator();
        while (iterator.hasNext()) {
            LogReceiverRecord logReceiverRecord = iterator.next();
            if (logReceiverRecord.tag.equals(tag)) {
                Logger.i(tag + "：解注册登录或登出广播");
                LocalBroadcastManager.getInstance(context).unregisterReceiver(logReceiverRecord.receiver);
                iterator.remove();
            }
        }
    }

}
