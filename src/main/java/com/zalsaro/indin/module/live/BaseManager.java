/*
 * Acts as the host-side delegate that HostManager calls back, held as one process-wide instance
 * that init registers through setDelegate. Requests to open the live room, search, user info or a
 * conversation are not handled here; they are posted as MsgWhat messages to the handler given to
 * setHandler, and sendErrorMsg posts MsgWhatError the same way. Coin balance, VIP state and
 * recharge results are read from and written to UserData. One-to-one video call signalling goes to
 * the Agora RTM client, and chat messages go to RongIM. getSpConfig and getContext both read
 * through HostManager, which init wires to this object and fills with preferences.
 */
package com.zalsaro.indin.module.live;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cysaro.host.utils.entity.HotBean;
import com.cysaro.host.utils.entity.UserMode;
import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;
import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;
import com.cysaro.plugin.body.ui.welcome.WelcomeActivity;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.OperationConfig;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.third.voice.AgoraRtmClientManager;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.google.gson.JsonObject;

import androidx.annotation.NonNull;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Map;

import app.host.core.HostDelegate;
import app.host.core.HostManager;
import app.manager.store.PreferenceStore;
import sdk.live.host.core.SpectatorInfo;
import app.host.core.UserModel;
import app.api.IdRegistry;
import app.api.RequestParams;
import app.host.util.LiveCloseListener;
import app.host.util.PrefsUtil;
import app.host.util.StringUtils;
import app.common.host.core.util.ToastUtils;
import app.util.log.Logger;
import app.manager.CallManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class BaseManager implements HostDelegate {

    public static final int MsgWhatOpenConversation = 102;            //打开聊天窗口
    public static final int MsgWhatOpenLive = 101;                   //打开直播
    public static final int MsgWhatOpenSearch = 103;                 //打开搜索
    public static final int MsgWhatError = 104;                      //错误
    public static final int MsgWhatOpenUserInfo = 105;               //打开用户信息
    public static final String TAG = "BaseManager";
    //清警请求回调接口
    public WarningCloseListener mWarningClickListener = null;
    /**
     * Receives the MsgWhat messages posted by sendErrorMsg and the open/start methods; while it is
     * null those requests are dropped without notice.
     */
    public Handler handler;
    //直播在线状态
    public Boolean isOnline = false;
    public PluginAutoLoginCallback pluginAutoLoginCallback;
    //	消息提示框
    public ProgressDialog progressDialog;

    //下载安装线程
    public Thread installThread = null;
    public Handler pluginHandler;
    //插件安装状态
    public int installPluginState = 0;
    public boolean showProgressDialog;

    // 缓存Activity，用作 LiveCloseListener
    public Activity mLastActivity;
    public boolean isSendSessionErrorMsg = false;

    /**
     * Holds the single instance, which the JVM creates when this holder class is first loaded, no
     * later than the first getInstance call; the private constructor keeps other code from making
     * another.
     */
    public static class BaseManagerHolder {
        public static BaseManager mInstance = new BaseManager();
    }

    public static BaseManager getInstance() {
        return BaseManagerHolder.mInstance;
    }

    /**
     * 提取直播插件 入口
     */
    public void checkLivePlugin(Context mContext, boolean copyFile) {
        // The copyFile flag decides whether a progress dialog is shown now and whether the
        // installing toast below may appear.
        showProgressDialog = copyFile;

        if (showProgressDialog) {
            if (null == progressDialog) {
                // Cancelling the dialog clears the field, so the next call builds a fresh dialog
                // instead of re-showing the cancelled one.
                progressDialog = ProgressDialog.show(mContext, "正在安装直播插件...", "请等待...", true, true, new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        progressDialog = null;
                    }
                });
            } else {
                if (false == progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }

        // Created once on first use and kept; its handleMessage only forwards to the base Handler.
        if (null == pluginHandler) {
            pluginHandler = new Handler(){
                public void handleMessage(Message msg){
                    super.handleMessage(msg);
                }
            };
        }

        // 插件正在下载安装时提示
        if ((installPluginState != 0) || (null != installThread)) {
            // The toast appears only when an install is marked as running, by a non-zero
            // installPluginState or an existing installThread, and a dialog was requested for this
            // call.
            if (true == showProgressDialog) {
                ToastUtils.show(mContext, "正在下载安装直播插件...");
            }
        }
    }

    public interface PluginAutoLoginCallback {
        //登录成功回调
        public void autoLoginOk();
    }

    public interface WarningCloseListener {
        public void warningClick(int flag);
    }

    private BaseManager() {
    }

    /**
     * 信令状态：0 时初始化，1 时登录
     */
    @Override
    public void checkSignalingAlive(int status) {
        // Nothing happens while AgoraUtil reports Agora as off, and status values other than 0 and
        // 1 are ignored.
        if (AgoraUtil.isOpenAgora()) {
            if (status == 0) {//初始化声网信令
                AgoraUtil.init(getContext());
            } else if (status == 1) {//登录声网信令
                AgoraUtil.login();

            }

        }
    }

    /**
     * 清警回调
     *
     * @param listener 回调事件
     */
    public void setWarningClickListener(WarningCloseListener listener) {
        mWarningClickListener = listener;
    }

    public void clearWarningClickListener() {
        mWarningClickListener = null;
    }

    @Override
    public void sendErrorMsg() {
        // The user model is cleared on every call, but the delayed MsgWhatError is posted only
        // once: isSendSessionErrorMsg stays true until connectRongIM resets it. Three session
        // errors before a reconnect therefore yield one message, about 2000 ms after the first.
        // With no handler the flag is not set, so a call after setHandler can still post.
        HostManager.getInstance().setUserModel(null);
        if (null != handler && !isSendSessionErrorMsg) {
            //服务层接口错误
            isSendSessionErrorMsg = true;
            handler.sendEmptyMessageDelayed(MsgWhatError, 2000);

        }
    }

    @Override
    public void livein() {
        isOnline = true;
    }

    @Override
    public void liveOut() {
        // Before going offline, the balance held by CallManager's host component is copied into
        // UserData, so getUserCoins returns the amount left when the live session ends.
        isOnline = false;
        //用户退出保存用户余额
        double coins = CallManager.getInstance().getHostComm().getCoins();
        UserData.getInstance().setFcoin(coins);
        Log.e("wk", "liveOut:" + coins);
    }

    public Boolean getOnline() {
        return isOnline;
    }

    /**
     * 退出登录接口
     */
    @Override
    public void LogOut() {
    }


    @Override
    public void addEventHandler(Handler handler) {

    }

    /**
     * 以 a 开头的用户 id 为直播用户
     */
    public boolean isLiveUser(String userId) {
        // Only a lowercase leading a counts: a1024 gives true, A1024 and 1024 give false, and an
        // id that StringUtils treats as empty gives false.
        boolean isLive = false;
        if (StringUtils.isEmpty(userId) == false) {
            if (userId.startsWith("a")) {
                isLive = true;
            }
        }
        return isLive;
    }

    @Override
    public void doPay(String orderid, int payMode, Handler handler, Activity activity) {
    }

    public void openWelcomeInit(Activity activity) {
        if (OperationConfig.isOpenGift()) {
            // Mirrors the OperationConfig gift switch into the shared preference store as
            // isOpenGift before the welcome screen starts.
            getSpConfig().putBoolean("isOpenGift", true);
        } else {
            getSpConfig().putBoolean("isOpenGift", false);
        }
        UserData userData = UserData.getInstance();
        Intent intent = new Intent(activity, WelcomeActivity.class);
        // The user id becomes text by string concatenation; the other extras carry the token,
        // device imei and the Agora RTM token.
        intent.putExtra("userid", "" + userData.getUserId());
        intent.putExtra("token", userData.getToken());
        intent.putExtra("AutoFinish", true);
        intent.putExtra("imei", App.phoneInfo.imei);
        intent.putExtra("isLogin", true);
        intent.putExtra("retoken", AgoraUtil.getAgoraRtmToken());

        Logger.info("info", "come here to jump");

        activity.startActivity(intent);

    }

    @Override
    public String getAPKChannel() {
        return "";
    }

    /**
     * 去充值页面
     */
    @Override
    public void openRechargeActivity(Activity activity, int roomType) {
        // roomType is not used; this method and openVideoPayActivity open the same recharge
        // screen.
        RechargeCoinActivity.start(activity);
    }

    @Override
    public void openVideoPayActivity(Activity activity, Bundle bundle) {
        RechargeCoinActivity.start(activity);
    }

    /**
     * 充值是否成功，读取后重置标记
     */
    @Override
    public boolean isRechargeSuccess() {
        // Reading clears the flag, so after one purchase the first call returns true and later
        // calls return false until UserData marks a new purchase.
        if (UserData.getInstance().isBuyCoinSuccess()) {
            UserData.getInstance().setBuyCoinSuccess(false);
            return true;
        }
        return false;
    }

    @Override
    public void registerMessageType(
            Class<? extends MessageContent> messageContentClass) {
    }

    @Override
    public void joinChatRoom(String roomId, int num,
                             RongIMClient.OperationCallback operationCallback) {
    }

    public PreferenceStore getSpConfig() {
        return HostManager.getInstance().getPrefs();
    }

    public String getHostVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            // Looks up the running app's own package. If the lookup fails, the stack trace is
            // printed and null is returned, which init then stores as host_version.
            info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 初始化
     */
    public void init(@NonNull Application app) {
        // PrefsUtil is initialized before it is read for the srv_file entry of netconfig, whose
        // default of an empty string becomes the file URL passed to HostManager.
        PrefsUtil.init(app);
        String fileUrl = PrefsUtil.getString("netconfig", "srv_file", "");
        HostManager.getInstance().init(app, "", "", fileUrl);
        // Registering this object as delegate routes HostManager callbacks into the methods below.
        HostManager.getInstance().setDelegate(this);
        getSpConfig().putString("host_version", getHostVersionName(app));            //主App版本号
        getSpConfig().putInt("cysaro_version", 1);                            //插件版本号

        getSpConfig().putString("cysaro_KEY", "YOUR_CYSARO_KEY");    //插件加密对应Key

        getSpConfig().putString("isSupportLovePrice", "0");                        //爱情价格

        HostManager.getInstance().setRemark("");

        HostManager.getInstance().enableConfig();
        // is_in_plugin is reset to false on every init.
        getSpConfig().putBoolean("is_in_plugin", false);
    }

    @Override
    public void openPresentDialog(Activity activity, Bundle bundle) {
        // The bundle must carry targetId, url, nickname and callId as strings; a missing key
        // reaches VideoGiftActivity as null.
        VideoGiftActivity.JumpToMe(activity, bundle.getString("targetId"),
                bundle.getString("url"), bundle.getString("nickname"),
                bundle.getString("callId"));
    }

    @Override
    public void sendUserModel(UserMode mode) {
        HostManager.getInstance().setUserModel(mode);
    }

    @Override
    public double getUserCoins() {
        return UserData.getInstance().getFcoin();
    }

    @Override
    public void setUserCoins(double coi) {
        // The sign selects the target. A non-negative value replaces the coin balance. A negative
        // one is stored as the stamp count after taking its absolute value and truncating, so
        // -12.7 sets the stamp to 12.
        if (coi >= 0) {
            UserData.getInstance().setFcoin(coi);
        } else {
            coi = Math.abs(coi);
            UserData.getInstance().setStamp((int) coi);
        }
    }

    @Override
    public void connectRongIM(Context ctx) {
        Logger.info(TAG, "自动登录成功");

        // Clearing this flag re-arms sendErrorMsg, so the next session error can post MsgWhatError
        // again.
        isSendSessionErrorMsg = false;

        if (pluginAutoLoginCallback != null) {
            pluginAutoLoginCallback.autoLoginOk();
        }
    }

    @Override
    public String getToken() {
        return null;
    }

    public Context getContext() {
        return HostManager.getInstance().getContext();
    }

    @Override
    public LiveCloseListener getLiveCloseListener() {
        // The activity cached by setLastActivity must implement LiveCloseListener for the cast;
        // when none was cached this returns null.
        return (LiveCloseListener) mLastActivity;
    }


    @Override
    public String getString(int resId) {
        // Returns null instead of a string while HostManager has no context.
        if (getContext() != null) {
            return getContext().getResources().getString(resId);
        } else {
            return null;
        }
    }


    public void setPluginAutoLoginCallback(PluginAutoLoginCallback callback) {
        this.pluginAutoLoginCallback = callback;
    }

    public void setLastActivity(Activity mLastActivity) {
        this.mLastActivity = mLastActivity;
    }

    public void jump2OneToOneVideoActivity(Context context, String callid, JSONObject data) {
        // Needs a user model in HostManager, which sendErrorMsg sets to null. The current RongIM
        // user is set from its rc id, nickname and avatar before the call screen opens.
        UserMode userModel = HostManager.getInstance().getUserModel();
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(userModel.getRcId(), userModel.getNickname(), Uri.parse(userModel.getAvatar())));


        Intent intent = new Intent(context, VideoChatViewActivity.class);
        // NEW_TASK lets this start from a non-activity context, and CLEAR_TOP clears activities
        // above an existing VideoChatViewActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // optString yields an empty string for any key missing from data; roomId comes from the
        // callid argument, while callId is read from data.
        intent.putExtra("userId", data.optString("user_id"));
        intent.putExtra("nickname", data.optString("nickname"));
        intent.putExtra("imgUrl", data.optString("head_url"));
        intent.putExtra("rcId", data.optString("rc_id"));
        intent.putExtra("roomId", callid);
        intent.putExtra("callId", data.optString("call_id"));
        intent.putExtra("city", UserData.getInstance().getCity());
        // type is 1 when data has isPlugin, 2 when it has isServer (which also adds policyId),
        // else 0. isPlugin is tested first, so data with both keys gives 1.
        int type = 0;
        if (data.has("isPlugin"))//插件
        {
            type = 1;
        } else if (data.has("isServer"))//服务器
        {
            type = 2;
            intent.putExtra("policyId", data.optString("policyId"));
        }
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public void updateUserInfo(SpectatorInfo oldUserInfo, SpectatorInfo newUserInfo) throws JSONException {
        RequestParams params = new RequestParams();
        // Only fields whose new value differs from the old one are added, so changing just
        // nickname and height sends those two parameters. Text fields are compared with equals on
        // the new info, so its text values and both avatars must be non-null.
        boolean hasChanged = false;
        params.setFullUrl("spectator/updateSpectatorInfo.do");
        params.setRequestType(IdRegistry.UPDATE_SPECTATOR_INFO);
        if (!newUserInfo.getNickName().equals(oldUserInfo.getNickName())) {
            params.putParam("nickName", newUserInfo.getNickName());
            hasChanged = true;
        }
        if (newUserInfo.getBirthday() != oldUserInfo.getBirthday()) {
            params.putParam("birthday", "" + newUserInfo.getBirthday());
            hasChanged = true;
        }
        if (!newUserInfo.getSignature().equals(oldUserInfo.getSignature())) {
            params.putParam("signature", newUserInfo.getSignature());
            hasChanged = true;
        }
        if (newUserInfo.getEmotionalState() != oldUserInfo.getEmotionalState()) {
            params.putParam("emotional_state", "" + newUserInfo.getEmotionalState());
            hasChanged = true;
        }

        if (!newUserInfo.getTemperament().equals(oldUserInfo.getTemperament())) {
            params.putParam("temperament", newUserInfo.getTemperament());
            hasChanged = true;
        }

        if (newUserInfo.getHeight() != oldUserInfo.getHeight()) {
            params.putParam("height", "" + newUserInfo.getHeight());
            hasChanged = true;
        }

        if (newUserInfo.getWeight() != oldUserInfo.getWeight()) {
            params.putParam("weight", "" + newUserInfo.getWeight());
            hasChanged = true;
        }

        if (!newUserInfo.getHobby().equals(oldUserInfo.getHobby())) {
            params.putParam("hobby", newUserInfo.getHobby());
            hasChanged = true;
        }

        if (!newUserInfo.getPlaces().equals(oldUserInfo.getPlaces())) {
            params.putParam("places", newUserInfo.getPlaces());
            hasChanged = true;
        }

        if (!newUserInfo.getJob().equals(oldUserInfo.getJob())) {
            params.putParam("job", newUserInfo.getJob());
            hasChanged = true;
        }

        if (!newUserInfo.getAvatar().getUrl().equals(oldUserInfo.getAvatar().getUrl())) {
            params.putParam("avatar", newUserInfo.getAvatar().getUrl());
            hasChanged = true;
        }

        // With no changes nothing is stored or sent. Otherwise the new info is saved as JSON under
        // user_info_json before the request starts, so the stored copy does not depend on the
        // server's answer.
        if (hasChanged) {
            CallManager.getInstance().getStorage().putString("user_info_json", newUserInfo.toJson().toString());
            new UserModel().requestData(params);
        }


    }

    /*
     * 插件登录结果
     */
    @Override
    public void sendPluginLoginResult(int result, long endTime) {
        // Result codes other than LOGIN_SUCCESS and LOGIN_FAIL produce no broadcast.
        if (result == WelcomeActivity.LOGIN_SUCCESS) {
            //群聊功能
            if (1 == getInstance().getSpConfig().getInt("sp_group_call", 0)) {

                // The group-call hook runs only when the sp_group_call preference equals 1; a
                // missing preference reads as 0.
                startGroupCallDialog(endTime);
            }
            // Receivers of the pluginLoginSuccess action get the session end time in the endTime
            // long extra.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("pluginLoginSuccess");
            intent.putExtra("endTime", endTime);
            getContext().sendBroadcast(intent);
        } else if (result == WelcomeActivity.LOGIN_FAIL) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("pluginLoginFail");
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Only logs the end time; no dialog is opened here.
     */
    public void startGroupCallDialog(long endTime) {
        Logger.info("mingsheng", " ....BaseManager.......MSG_WHAT_PLUGIN_LOAD_SUCCESS..............." + endTime);

    }


    //插件视频单聊信令
    @Override
    public void sendSignature(int whatMethod, Map<String, Object> map) {
        // whatMethod picks the signalling action: 0 invite, 1 accept, 2 refuse or hang up, 3
        // cancel own invitation, 4 peer message, 5 mic request. callId, channel and userId are
        // read with toString before branching, so the map needs all three for every action.
        boolean isOpen = AgoraUtil.isOpenAgora();

        String callId = map.get("callId").toString();
        String channel = map.get("channel").toString();
        String userId = map.get("userId").toString();

        if (whatMethod == 0) {//邀请
            // The invitation payload carries the caller's own id, name and avatar URL from
            // UserData, plus the call id, the strategy id and needWait set to 1. For this action
            // the map must also hold strategyId and city.
            JsonObject contentObject = new JsonObject();
            contentObject.addProperty("user_id", "" + UserData.getInstance().getUserId());
            contentObject.addProperty("nickname", UserData.getInstance().getName());
            contentObject.addProperty("head_url", UserData.getInstance().getHeadUrl());
            contentObject.addProperty("call_id", callId);
            contentObject.addProperty("strategyId", map.get("strategyId").toString());
            contentObject.addProperty("needWait", "1");

            String city = map.get("city").toString();
            String tempCity = "";
            if (!StringUtils.isEmpty(city)) {
                tempCity = city;
            }
            contentObject.addProperty("city", tempCity);
            // The invitation is created for userId on the given channel with the payload as its
            // content, and then sent.
            AgoraRtmClientManager.getInstance().createLocalInvitation(userId, channel, contentObject.toString());
            AgoraRtmClientManager.getInstance().sendLocalInvitation();

        } else if (whatMethod == 1) {//接听
            // Accepts the remote invitation the RTM manager currently stores; callId is not used
            // to choose it.
            AgoraRtmClientManager.getInstance().acceptRemoteInvitation(AgoraRtmClientManager.getInstance().getRemoteInvitation());

        } else if (whatMethod == 2) {//挂断、拒绝
            // Only an isBusy entry equal to the text 1 attaches a busy response; without it the
            // plain refusal still goes out.
            if (null != map.get("isBusy") && TextUtils.equals(map.get("isBusy").toString(), "1")) {
                JSONObject jsonx = new JSONObject();
                try {
                    jsonx.put("isBusy", "1");
                    String msg = jsonx.toString();
                    // The caller reads it as the refusal's response.
                    if (AgoraRtmClientManager.getInstance().getRemoteInvitation() != null) {
                        AgoraRtmClientManager.getInstance().getRemoteInvitation().setResponse(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The remote invitation is cleared after refusing, so a later accept or refuse gets
            // null from getRemoteInvitation.
            AgoraRtmClientManager.getInstance().refuseRemoteInvitation(AgoraRtmClientManager.getInstance().getRemoteInvitation());
            AgoraRtmClientManager.getInstance().setRemoteInvitation(null);

        } else if (whatMethod == 3) {//结束
            Logger.info("ralph", "come here to send end signal");
            // Withdraws the invitation this side sent in action 0.
            AgoraRtmClientManager.getInstance().cancelLocalInvitation();

        } else if (whatMethod == 4) {//发送点对点消息
            Log.e(">>>>>>ralph", "发送一条点对点消息" + (String) map.get("message"));
            // Sends the map's message text unchanged to userId.
            AgoraRtmClientManager.getInstance().sendMessageToPeer(userId, (String) map.get("message"));
        } else if (whatMethod == 5) {//发送点对点消息--抢麦
            Logger.info("ljp", "spectator apply connection");

            // The mic request is a JSON object whose type comes from the key entry and which is
            // addressed to destId rather than userId. Each value is cast to String, so a
            // non-string value throws ClassCastException.
            JsonObject contentObject = new JsonObject();
            contentObject.addProperty("type", (String) map.get("key"));
            contentObject.addProperty("recordId", (String) map.get("recordId"));
            contentObject.addProperty("userId", (String) map.get("userId"));
            contentObject.addProperty("avatar", (String) map.get("avatar"));
            contentObject.addProperty("nickname", (String) map.get("nickname"));

            AgoraRtmClientManager.getInstance().sendMessageToPeer((String) map.get("destId"), contentObject.toString());
            Log.e(">>>>>>ljp", "发送一条点对点消息" + (String) map.get("message"));

        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void startLiveActivity(HotBean mHotBean) {
        // Like the other open/start methods, this only queues the request on handler; with no
        // handler set, it is dropped.
        if (null != handler) {
            Message msg = new Message();
            msg.what = MsgWhatOpenLive;
            Bundle bundle = new Bundle();
            // The live item travels under the hotBean key as the JSON text from
            // HotBean.getJsonString.
            bundle.putString("hotBean", HotBean.getJsonString(mHotBean));
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }


    @Override
    public void openUserInfoActivity(Bundle bundle) {
        if (null != handler) {
            Message msg = new Message();
            msg.what = MsgWhatOpenUserInfo;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    public void openUserInfoActivityEx(Context ctx, Bundle mBundle) {
        Intent intent = new Intent(ctx, UserSpaceActivity.class);
        // Adds the current city to the caller's own bundle, then nests the whole bundle under the
        // data extra.
        mBundle.putString("city", UserData.getInstance().getCity());
        intent.putExtra("data", mBundle);
        ctx.startActivity(intent);
    }

    @Override
    public void startSearchActivity() {
        if (null != handler) {
            Message msg = new Message();
            msg.what = MsgWhatOpenSearch;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void openConversationWindow(Bundle bundle) {
        if (null != handler) {
            Message msg = new Message();
            msg.what = MsgWhatOpenConversation;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void sendMessage(MessageContent content) {
        //自定义消息
        try {
            // content must be a TextMessage whose extra is JSON holding targetId. A failed cast,
            // bad JSON or a missing key is caught below, and nothing is sent.
            TextMessage textMessage = (TextMessage) content;
            String jsonData = textMessage.getExtra();
            JSONObject jsonObj = new JSONObject(jsonData);
            String targetId = jsonObj.getString("targetId");
            io.rong.imlib.model.Message msg = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
            msg.setContent(textMessage);
            // The message goes to a private conversation with targetId; send results are not acted
            // upon, because all three callbacks are empty.
            RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(io.rong.imlib.model.Message message) {
                }

                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertRongMessage(String extercall, TextMessage textMessage, String _targetId, String loginRCId) {
        // extercall is wrapped as a JSON object under the key extracall and set as the message
        // extra; if building the JSON fails, extra stays null and is set that way.
        String extra = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extracall", extercall);
            extra = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        textMessage.setExtra(extra);
        // The message is only inserted into the local private conversation with _targetId, with
        // loginRCId as sender; it is not sent over the network.
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, _targetId, loginRCId, textMessage);
    }

    @Override
    public void onEvent(int id, String... param) {

    }

    @Override
    public void openVipActivity(Activity activity) {

    }

    @Override
    public boolean isVip() {
        return UserData.isVip();
    }

    @Override
    public int getPayCode(int price) {
        return 0;
    }

    @Override
    public int getUnreadMsgCount() {
        return 0;
    }

    @Override
    public void removeEventHandler(Handler handler) {

    }

    @Override
    public void quitChatRoom(RongIMClient.OperationCallback mOperationCallback) {

    }
}
