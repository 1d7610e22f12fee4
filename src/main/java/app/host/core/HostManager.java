/*
 * Acts as the process-wide hub between the SDK and its host app, reached through one shared
 * instance. init sets it up once: it loads stored server settings, builds the cache, configures
 * the HTTP engine and wires the image loader so that missing images are fetched by
 * ImageDownloader. The host supplies a HostDelegate through setDelegate and a HostListener through
 * setListener. Most methods forward to the delegate and return a fixed default when none is set,
 * while the notify and dispatch methods pass events to the listener. Static broadcast methods push
 * Android messages to every handler in _handlers.
 */
package app.host.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.api.RequestParams;
import app.host.util.LiveCloseListener;
import app.host.util.PrefsUtil;
import app.host.util.StringUtils;
import app.http.request.ByteArrayResponseParser;
import app.http.request.HttpManager;
import app.http.request.JsonResponseParser;
import app.image.ImageConfig;
import app.image.ImageLoaderManager;
import app.manager.store.PreferenceStore;
import app.net.config.HttpConfig;
import app.net.okhttp.OkHttpEngine;

import com.cysaro.host.utils.entity.HotBean;
import com.cysaro.host.utils.entity.UserMode;
import com.squareup.okhttp.OkHttpClient;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class HostManager {
    /**
     * 发送礼物
     */
    public static final String SEND_GIFT_FAIL = "send_gift_fail";
    public static final String SEND_GIFT_SUCCESS = "send_gift_success";
    public static final String SEND_GIFT_NO_MONEY = "send_gift_no_money";
    public final static String NET_CONFIG_PREF = "netconfig";
    public final static String KEY_SRV_IP = "srv_ip";
    public final static String KEY_SRV_VER = "srv_ver";
    public final static String KEY_SRV_FILE = "srv_file";

    public static final String VERSION = "1.0";
    public final static String TAG = "HostCommUtils";
    //---sending broadcast message to other handlers------
    public static ArrayList<Handler> _handlers = new ArrayList<>();

    /**
     * Each handler gets its own pooled Message, because a Message can sit in only one queue at a
     * time. Sending one shared instance to a second handler would be refused as already in use.
     */
    public static void broadcastWhat(int what) {
        for (Handler handler : _handlers) {
            Message msg = Message.obtain();
            msg.what = what;
            handler.sendMessage(msg);
        }
    }

    /**
     * Delivers like broadcastWhat, but each copy carries both int arguments and the object. The
     * same object reference reaches every receiver.
     */
    public static void broadcastWhatArgs(int what, int arg1, int arg2, Object obj) {
        for (Handler handler : _handlers) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    public static void broadcastWhatObj(int what, Object obj) {
        for (Handler handler : _handlers) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created eagerly when the class loads. getInstance always returns this object, even though
     * the public constructor allows others.
     */
    public static final HostManager INSTANCE = new HostManager();
    /**
     * Stays null until setDelegate runs, and every forwarding method checks it first.
     */
    public HostDelegate delegate;
    public CacheSetup cacheSetup;
    /**
     * Set by setListener, which also flips configured to true.
     */
    public HostListener listener;

    /**
     * Installed by setMessageCallback and invoked by onRongMessage, which ignores the boolean it
     * returns.
     */
    public MessageCallback messageCallback;

    public String getBasePath() {
        return basePath;
    }

    /**
     * Filled by init with the app root folder plus a trailing separator. The image loader uses it
     * as its cache folder.
     */
    public String basePath = "";
    public String getSrvFile() {
        return srvFile;
    }
    public String srvIp = "";

    public String getSrvIp() {
        return srvIp;
    }

    public String srvVer = "";

    public String getSrvVer() {
        return srvVer;
    }


    public Context context;

    public UserMode getUserModel() {
        return userModel;
    }

    /**
     * Set by setUserModel. getCoins reads its diamonds, and UserModel.fetchDiamonds writes new
     * diamonds onto it.
     */
    public UserMode userModel;
    public UserInfo userInfo;
    public ImageLoaderManager requestClient;
    /**
     * Set by init to the avatar subfolder of basePath. ImageDownloader saves downloaded images
     * under this folder.
     */
    public String avatarPath = "";

    public String getAvatarPath() {
        return avatarPath;
    }

    public HostManager() {

    }

    public static HostManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call does any work; later calls return at once because context is already
     * set, so their server values are dropped and must go through updateServer. The context must
     * be an Application instance, since it is cast to Application below. PrefsUtil is initialised
     * before updateServer because updateServer reads and writes those preferences.
     */
    public void init(Context context, String ip, String ver, String file) {
        if (this.context != null)
            return;
        this.context = context;
        PrefsUtil.init(context);
        updateServer(ip, ver, file);
        Application application = (Application) context;
        cacheSetup = new CacheSetup(application);
        // HttpManager is configured before the image loader because the loader takes the engine's
        // client. That client is cast to OkHttpClient, so the engine must stay OkHttpEngine.
        HttpManager.getInstance().init(new HttpConfig.Builder()
                .setEngine(new OkHttpEngine())
                .addResponseHandler(JsonResponseParser.RESULT_JSON_KEY, new JsonResponseParser())
                .addResponseHandler(ByteArrayResponseParser.BYTE_ARRAY_RESULT_KEY, new ByteArrayResponseParser()).build());
        String path = getAppRootDir(application);
        // The path always ends with the file separator, so the avatar folder below becomes the
        // root path followed by avatar/.
        basePath = String.format("%s", path + File.separator);
        avatarPath = basePath + "avatar/";
        requestClient = ImageLoaderManager.getInstance();
        // The loader's listener hands each image path to ImageDownloader, which writes into
        // avatarPath. The cache and image folders therefore depend on the paths set just above.
        requestClient.init(cacheSetup.getContext(), new ImageConfig.Builder()
                .setHttpClient((OkHttpClient) HttpManager.getInstance().getEngine().getClient())
                .setCacheDir(basePath)
                .setImageDir(avatarPath)
                .setListener(imagePath -> ImageDownloader.getInstance().downloadImage(imagePath))
                .build());
    }

    /**
     * get app root dir
     *
     * @return current app rootDir
     */
    private String getAppRootDir(Application context) {
        // Takes the parent of the app's external files folder, which is the app's own folder on
        // shared storage. If that is unavailable it takes the parent of the external cache folder,
        // and if both are missing it returns an empty result.
        String dir = "";
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null)
            dir = externalFilesDir.getParent();
        else { // if sd card is not available externalFilesDir=null
            externalFilesDir = context.getExternalCacheDir();
            if (externalFilesDir != null)
                dir = externalFilesDir.getParent();
        }
        return dir;
    }

    public void notifyAppCreate(Application application) {
        if (listener != null) {
            listener.onAppInit(application);
        }
    }

    /**
     * Example: with "A" stored in preferences and srvIp still empty (the first call in this
     * process), srvIp becomes "A" whatever ip is passed. A later call with "B" replaces it with
     * "B" and stores it. A later call with "A" while "A" is stored returns early, leaving srvVer
     * and srvFile unchanged.
     */
    public void updateServer(String ip, String ver, String file) {
        String savedIp = PrefsUtil.getString(NET_CONFIG_PREF, KEY_SRV_IP, "");
        if (!StringUtils.isEmpty(savedIp) && StringUtils.isEmpty(srvIp)) {
            srvIp = savedIp;
        } else {
            // The early return also skips the version and file updates below.
            if (savedIp.equals(ip))
                return;
            srvIp = ip;
        }

        // The version is kept in memory only, while the IP and the file name are written to the
        // netconfig preferences.
        srvVer = ver;
        PrefsUtil.putString(NET_CONFIG_PREF, KEY_SRV_IP, srvIp);
        srvFile = file;
        PrefsUtil.putString(NET_CONFIG_PREF, KEY_SRV_FILE, srvFile);
    }

    public void sendRongMessage(String uid, TextMessage textMessage, String token, String name) {
        if (delegate != null) {
            delegate.insertRongMessage(uid, textMessage, token, name);
        }
    }

    public String srvFile = "";

    /**
     * Starts true and is toggled only by disableConfig and enableConfig.
     */
    public boolean configReady = true;

    public boolean isPluginReady() {
        return pluginReady;
    }

    /**
     * Stays false until the host calls setPluginReady.
     */
    public boolean pluginReady = false;


    public static final int NONE = 0;
    public static final int OK = 1;
    public static final int ERROR = -1;
    public static final int STATE_A = 0;
    public static final int STATE_B = 1;

    public static final int CODE_A = 0;
    public static final int CODE_B = 1;
    public static final int CODE_C = 2;
    public static final int CODE_D = 3;
    public static final int CODE_E = 4;

    public boolean isConfigured() {
        return configured;
    }

    /**
     * Like the other query methods below, this returns a neutral value (false, 0, an empty string
     * or null) when no delegate is set. Callers cannot tell a missing delegate from a real answer.
     */
    public boolean isRechargeSuccess() {
        if (delegate != null) {
            return delegate.isRechargeSuccess();
        }
        return false;
    }

    public boolean isVip() {
        if (delegate != null) {
            return delegate.isVip();
        }
        return false;
    }

    /**
     * Becomes true only through setListener and is never reset in this class.
     */
    public boolean configured = false;

    public interface MessageCallback {
        boolean onMessage(io.rong.imlib.model.Message msg);
    }

    public void joinChatRoom(String roomId, int msgCount, RongIMClient.OperationCallback callback) {
        if (delegate != null) {
            delegate.joinChatRoom(roomId, msgCount, callback);
        }
    }

    public void leaveLive() {
        if (delegate != null) {
            delegate.liveOut();
        }
    }

    public void enterLive() {
        if (delegate != null) {
            delegate.livein();
        }
    }

    public void logOut() {
        if (delegate != null) {
            delegate.LogOut();
        }
    }

    public void openConversation(Bundle bundle) {
        if (delegate != null) {
            delegate.openConversationWindow(bundle);
        }
    }

    public void openPresentDialog(Activity activity, Bundle bundle) {
        if (delegate != null) {
            delegate.openPresentDialog(activity, bundle);
        }
    }

    public void openRecharge(Activity activity, int requestCode) {
        if (delegate != null) {
            delegate.openRechargeActivity(activity, requestCode);
        }
    }

    public void openUserInfo(Bundle bundle) {
        if (delegate != null) {
            delegate.openUserInfoActivity(bundle);
        }
    }

    public void openVideoPay(Activity activity, Bundle bundle) {
        if (delegate != null) {
            delegate.openVideoPayActivity(activity, bundle);
        }
    }

    public void setMessageCallback(MessageCallback callback) {
        messageCallback = callback;
    }

    public void openVip(Activity activity) {
        if (delegate != null) {
            delegate.openVipActivity(activity);
        }
    }

    /**
     * Registers with the delegate's event handlers, not with the static _handlers list that the
     * broadcast methods use.
     */
    public void addEventHandler(Handler handler) {
        if (delegate != null) {
            delegate.addEventHandler(handler);
        }
    }

    public void quitChatRoom(RongIMClient.OperationCallback callback) {
        if (delegate != null) {
            delegate.quitChatRoom(callback);
        }
    }

    public void notifyNewIntent(Intent intent) {
        if (listener != null)
            listener.onIntent(intent);
    }

    /**
     * Does nothing when no callback is installed. The callback's boolean result is discarded.
     */
    public void onRongMessage(io.rong.imlib.model.Message message) {
        if (messageCallback != null) {
            messageCallback.onMessage(message);
        }
    }

    public void notifyPair(String nickName, String avatar) {
        if (listener != null)
            listener.onPair(nickName, avatar);
    }

    public void disableConfig() {
        configReady = false;
    }

    public void registerMessageType(Class<? extends MessageContent> messageClass) {
        if (delegate != null) {
            delegate.registerMessageType(messageClass);

        }
    }

    public void checkSignalingAlive(int expect) {
        if (delegate != null) {
            delegate.checkSignalingAlive(expect);
        }
    }

    public void onEvent(int eventId, String... params) {
        if (delegate != null) {
            delegate.onEvent(eventId, params);
        }

    }

    public void removeEventHandler(Handler handler) {
        if (delegate != null) {
            delegate.removeEventHandler(handler);
        }
    }

    public void notifyPath(String path) {
        if (listener != null)
            listener.onPathChanged(path);
    }


    public void onEmptyBundle(Bundle bundle) {

    }

    public void sendErrorMsg() {
        if (delegate != null) {
            delegate.sendErrorMsg();
        }
    }

    public void connectRongIM(Context context) {
        if (delegate != null) {
            delegate.connectRongIM(context);
        }
    }

    /**
     * Hands the request to the host listener and does nothing when no listener is set.
     */
    public void dispatchRequest(RequestParams requestParams) {
        if (listener != null)
            listener.onRequest(requestParams);
    }

    public void doPay(String url, int payWay, Handler payhandler, Activity activity) {
        if (delegate != null) {
            delegate.doPay(url, payWay, payhandler, activity);
        }
    }

    public boolean isConfigReady() {
        return configReady;
    }

    public void setStartTime(long currentTimeMillis) {
        startTime = currentTimeMillis;
    }

    public long startTime = 0;

    public void sendMessage(MessageContent messageContent) {
        if (delegate != null) {
            delegate.sendMessage(messageContent);
        }
    }

    public String getApkChannel() {
        if (delegate != null) {
            return delegate.getAPKChannel();
        }
        return "";
    }

    public void sendPluginLoginResult(int code, long result) {
        if (delegate != null) {
            delegate.sendPluginLoginResult(code, result);
        }
    }

    /**
     * Without a delegate, a pay way of 2 maps to 2 and every other way maps to 1. For example, 3
     * gives 1.
     */
    public int getPayCode(int way) {
        if (delegate != null) {
            return delegate.getPayCode(way);
        }
        return way == 2 ? 2 : 1;
    }

    public void sendUserModel() {
        if (delegate != null) {
            delegate.sendUserModel(userModel);
        }
    }

    /**
     * Returns an empty string until a user model has been set.
     */
    public String getUserSs() {
        if (userModel != null) {
            return userModel.getSs();
        }
        return "";
    }

    public void setUserModel(UserMode userModel) {
        this.userModel = userModel;
    }

    /**
     * Requires init to have run first, because cacheSetup is created there.
     */
    public PreferenceStore getPrefs() {
        return cacheSetup.getPrefs();
    }

    public String getStringRes(int resId) {
        if (delegate != null) {
            return delegate.getString(resId);
        }
        return "";
    }

    public void startLive(HotBean liveInfo) {
        if (delegate != null) {
            delegate.startLiveActivity(liveInfo);
        }
    }

    public String getToken() {
        if (delegate != null) {
            return delegate.getToken();
        }
        return "";
    }

    public void startSearch() {
        if (delegate != null) {
            delegate.startSearchActivity();
        }
    }

    public int getUnreadCount() {
        if (delegate != null) {
            return delegate.getUnreadMsgCount();
        }
        return 0;
    }

    public String remark = "";

    public void setRemark(String remarkName) {
        remark = remarkName;
    }

    public String getRemark() {
        return remark;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public LiveCloseListener getLiveCloseListener() {
        if (delegate != null) {
            return delegate.getLiveCloseListener();
        }
        return null;
    }

    public ImageLoaderManager getRequestClient() {
        return requestClient;
    }

    public Context getContext() {
        return context;
    }

    public void setDelegate(HostDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPluginReady(boolean pluginReady) {
        this.pluginReady = pluginReady;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Setting a listener is what makes isConfigured report true.
     */
    public void setListener(HostListener listener) {
        this.listener = listener;
        configured = true;
    }

    public void enableConfig() {
        configReady = true;
    }

    /**
     * setUserCoins and getUserCoins use the delegate's balance, which is separate from the
     * user-model diamonds that getCoins reads.
     */
    public void setUserCoins(double coins) {
        if (delegate != null) {
            delegate.setUserCoins(coins);
        }
    }

    public double getUserCoins() {
        if (delegate != null) {
            return delegate.getUserCoins();
        }
        return 0;
    }

    /**
     * The SDK's own balance: the diamonds last fetched onto the user model, 0 when none is known.
     */
    public double getCoins() {
        if (userModel == null || StringUtils.isEmpty(userModel.getDiamonds())) {
            return 0;
        }
        // Double.parseDouble throws NumberFormatException when the stored diamonds are not
        // numeric. For example, "12.5" gives 12.5.
        return Double.parseDouble(userModel.getDiamonds());
    }

    /**
     * Set through setCallUserId. notifyCallStart does not read it.
     */
    public String callUserId = "";

    public void setCallUserId(String uid) {
        callUserId = uid;
    }

    /**
     * A call to callUserId is starting now.
     */
    public void notifyCallStart() {
        // The stamp lets getStartTime measure elapsed time from the start of the call.
        setStartTime(System.currentTimeMillis());
    }

    public void sendSignature(int type, Map<String, Object> params) {
        if (delegate != null)
            delegate.sendSignature(type, params);
    }

}
