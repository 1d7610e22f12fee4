/*
 * Central singleton that tracks call events: init wires the Application into an AppHolder, sets up
 * HostManager, registers itself as its listener and fills the name table that event codes index.
 * During a call, addVideoMark records timed events into an in-memory list and mirrors the whole
 * list as a JSON array into the PreferenceStore after each change. restoreMarks and getExtraMarks
 * later read that stored array back, both relying on the anchorId and callId entries that an
 * engine-init event puts first. Other methods report device, network and build details, and hold
 * the close and action listeners that notifyClose and the warning dialog invoke.
 */
package app.manager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cysaro.plugin.R;

import androidx.annotation.NonNull;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.host.core.HostManager;
import app.host.core.HostListener;
import app.host.core.ParseUtils;
import app.api.RequestParams;
import app.host.util.StringUtils;
import app.common.host.core.util.SizeUtils;
import app.util.log.Logger;
import app.mark.VideoMark;
import app.manager.store.PreferenceStore;
import app.room.view.VideoConnectManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallManager implements HostListener {
    public static String TAG = "BaseManager";
    /**
     * Preference key under which the JSON array of marks is stored, read and cleared.
     */
    public final String markKey = "video_mark";

    /**
     * Event codes double as indexes into markNames, which init fills in the same order, so
     * NET_SELF (16) is named "net_self_"; a new code needs its name added at the matching
     * position.
     */
    public static final int CODE_VER = 0;
    public static final int CODE_CALL = 1;
    public static final int CODE_RECEIVE = 2;
    public static final int CODE_OTHER_RECEIVE = 3;
    public static final int CODE_CANCEL = 4;
    public static final int CODE_REFUSE = 5;
    public static final int CODE_REFUSE_BUSY = 6;
    public static final int CODE_ACCEPT = 7;
    public static final int CODE_SELF_JOIN = 8;
    public static final int CODE_OTHER_JOIN = 9;
    public static final int CODE_FIRST_FRAMES = 10;
    public static final int CODE_NO_STREAMING = 11;
    public static final int SELF_HANGUP = 12;
    public static final int NO_RESPONSE_60S = 13;
    public static final int HEARTBEAT_FAIL = 14;
    public static final int CONNECTION_LOST = 15;
    public static final int NET_SELF = 16;
    public static final int NET_OTHER = 17;
    public static final int NO_SIGNAL = 18;
    public static final int TRY_JOIN_CHANNEL = 19;
    public static final int ENGINE_NOT_INIT = 20;
    public static final int WARNING_OR_BAN = 21;
    public static final int SEND_CONNECT = 22;

    public static final int LEAVE_CHANNEL = 23;
    public static final int ENGINE_INIT = 24;
    public static final int HEARTBEAT_SUCCESS = 25;
    public static final int ENGINE_INIT_FAIL = 26;
    public static final int INVITE_FAIL = 27;
    public static final int ENGINE_CALLBACK_ERROR = 28;
    public static final int ENGINE_CALLBACK_WARNING = 29;


    public static final int SEND_HEARTBEAT = 30;

    /**
     * These carry the same values as CODE_VER through CODE_REFUSE.
     */
    public static final int EVENT_VER = 0;
    public static final int EVENT_CALL = 1;
    public static final int EVENT_RECEIVE = 2;
    public static final int EVENT_OTHER_RECEIVE = 3;
    public static final int EVENT_CANCEL = 4;
    public static final int EVENT_REFUSE = 5;

    /**
     * Built once when the class loads, from the external storage root plus a fixed folder name and
     * a trailing separator.
     */
    public static final String AGORA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "agora" + File.separator;

    public AppHolder appHolder;
    public String ringtoneName = "ring0.mp3";
    /**
     * Set by init: true when the host application's package name differs from the fixed id that
     * BuildInfo.APPLICATION_ID also holds.
     */
    public boolean externalPackage;
    /**
     * Wall-clock millis of the last CODE_CALL or CODE_RECEIVE mark; the elapsed values of later
     * marks are measured from it, and clearMarks resets it to 0.
     */
    public long startTime;
    /**
     * Names indexed by event code; empty until init runs, so addVideoMark before init fails on
     * markNames.get.
     */
    public List<String> markNames = new ArrayList<>();
    /**
     * In-memory marks in insertion order, written to storage as a whole by saveMarks after each
     * addVideoMark.
     */
    public List<VideoMark> marks = new ArrayList<>();
    public HostManager hostComm;

    public CallManager.ActionListener actionListener;
    public CloseListener closeListener;

    public Method reflectMethod;
    public static boolean initialized;

    public static String lastMessage = "";



    /**
     * Holder whose static field is created when the holder class is first used; getInstance
     * returns that instance.
     */
    public static class InstanceHolder {
        public static CallManager instance = new CallManager();

        public static CallManager get() {
            return instance;
        }
    }

    public interface CloseListener {
        void onClose();
    }

    public interface ActionListener {
        void onAction();
    }

    /**
     * A repeat call returns at once because appHolder is already set, so markNames is not filled
     * twice. appHolder is set before HostManager starts, so getStorage and getContext work from
     * then on.
     */
    public void init(@NonNull Application application) {
        if (appHolder != null) {
            return;
        }
        markNames.add("ver");
        markNames.add("call");
        markNames.add("receive");
        markNames.add("other_receive");
        markNames.add("cancel");
        markNames.add("refuse");
        markNames.add("refuse_busy");
        markNames.add("accept");
        markNames.add("self_join_");
        markNames.add("other_join");
        markNames.add("first_frames");
        markNames.add("no_streaming_");
        markNames.add("self_hangup");
        markNames.add("60s_no_response");
        markNames.add("heartbeat_fail_");
        markNames.add("connection_");
        markNames.add("net_self_");
        markNames.add("net_other_");
        markNames.add("no_signal");
        markNames.add("try_join_channel");
        markNames.add("engine_not_init");
        markNames.add("warning_or_ban");
        markNames.add("send_connect");
        markNames.add("leave_channel_");
        markNames.add("engine_init");
        markNames.add("heartbeat_success");
        markNames.add("engine_init_fail_");
        markNames.add("invite_fail");
        markNames.add("engine_callback_error_");
        markNames.add("engine_callback_warning_");
        markNames.add("send_heartbeat");
        externalPackage = !application.getApplicationInfo().packageName.equals("com.example.plugin");
        appHolder = new AppHolder(application);
        // Re-initialises HostManager with the server address, version and file it already holds,
        // then this manager becomes its listener.
        HostManager.getInstance().init(application, HostManager.getInstance().getSrvIp(), HostManager.getInstance().getSrvVer(), HostManager.getInstance().getSrvFile());
        CallManager.getInstance().getHostComm().setListener(this);

        HostManager.getInstance().setRemark("");
        // Points the host connection at a fixed server, version and name after the remark is
        // cleared.
        getHostComm().updateServer("live-server.example", "1.2", "yuehui");
    }

    /**
     * Passes the two ids as the second and third arguments of sendGift with code 8 on a new
     * VideoConnectManager built with null; the remaining arguments are zero and empty.
     */
    @Override
    public void onPair(String care, String beCare) {

        new VideoConnectManager(null).sendGift(8, care, beCare, 0L, "");

    }


    public boolean isExternalPackage() {
        return externalPackage;
    }

    public void setCloseListener(CloseListener closeListener) {

        this.closeListener = closeListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }

    /**
     * Shows a dialog with the given text that a touch outside cannot dismiss; its button dismisses
     * it and then runs the action listener.
     */
    public void showWarningDialog(Context context, String content) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_warning_ban, null);
        TextView textView = view.findViewById(R.id.dialog_warning_content);
        textView.setText(content);

        view.findViewById(R.id.dialog_warning_btn).setOnClickListener(v -> {
            alertDialog.dismiss();
            // Without an action listener the button only closes the dialog.
            if (actionListener != null) {
                actionListener.onAction();
            }
        });

        // Size is fixed at 305 by 230 dp, converted to pixels by SizeUtils.dp2px and set before
        // show.
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = SizeUtils.dp2px(context, 305);
        params.height = SizeUtils.dp2px(context, 230);
        alertDialog.getWindow().setAttributes(params);
        alertDialog.show();
        // Set on the window after show, so the inflated view replaces the content the dialog built
        // when shown.
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
    }


    public void notifyClose() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public static CallManager getInstance() {
        return InstanceHolder.get();
    }


    /**
     * Returns the device id, or "" when the context or service is missing, the call throws (such
     * as without phone permission), or the id is null or empty; the result is logged at debug
     * level.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String imei = null;
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils.isEmpty(imei)) {
            imei = "";
        }
        Logger.debug(TAG, "IMEI === " + imei);
        return imei;
    }

    /**
     * Same pattern as getImei for the subscriber id: any failure or empty value gives "".
     */
    @SuppressLint("MissingPermission")
    public static String getImsi(Context context) {
        String imsi = null;
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imsi = tm.getSubscriberId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils.isEmpty(imsi)) {
            imsi = "";
        }
        Logger.debug(TAG, "IMSI === " + imsi);
        return imsi;
    }

    // 0: none, 1: wifi, 2: 2G, 3: 3G, 4: 4G, 5: other mobile
    public static int getNetworkClass(Context context) {

        // No ConnectivityManager, or no available active network, gives 0 before any other check.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                return 0;
            }


            // Wi-Fi is checked before the mobile type, so a connected or connecting Wi-Fi network
            // gives 1 even when the active network is mobile.
            NetworkInfo infoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (infoWifi != null) {
                NetworkInfo.State state = infoWifi.getState();
                if (state != null) {

                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return 1;
                    }
                }
            }

            // Otherwise the telephony network type picks the class: LTE gives 4, the UMTS, HSPA,
            // EVDO and EHRPD family 3, GPRS, EDGE, 1xRTT, CDMA and iDEN 2, and any other type,
            // unknown included, 5.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return 3;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 2;
                default:
                    return 5;
            }

        } else {
            return 0;
        }
    }

    /**
     * Returns the MD5 digest of data as lowercase hex characters from toHex.
     */
    private String md5(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(data);
        return toHex(digest.digest());
    }

    /**
     * Two lowercase hex digits per byte, zero-padded: the 0xff mask turns a signed byte into
     * 0..255, so -1 gives "ff" and 10 gives "0a"; null input returns null.
     */
    private String toHex(byte[] data) {
        if (null == data) {
            return null;
        }
        StringBuilder sb = new StringBuilder(2 * data.length);
        for (int i = 0; i < data.length; ++i) {
            String s = Integer.toString(0xff & data[i], 16);
            if (s.length() == 1) {
                s = "0" + s;
            }
            sb.append(s);
        }
        return sb.toString();
    }


    @Override
    public void onRequest(RequestParams reqParams) {

    }

    @Override
    public void onPathChanged(String pathJson) {

    }

    @Override
    public void onAppInit(Application application) {

    }

    @Override
    public void onIntent(Intent intent) {

    }

    /**
     * Synchronized, so concurrent calls cannot interleave edits to marks or the save that follows.
     * Codes outside 0..30 make markNames.get throw. Each call ends by saving the full list.
     */
    public synchronized void addVideoMark(int eventType, String parameter, String extra) {

        Log.e("marklog", "come here to add video mark");
        long curr = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        switch (eventType) {
            // Call start: resets startTime and records the formatted wall-clock time instead of an
            // elapsed value.
            case CODE_CALL:
            case CODE_RECEIVE:
                startTime = curr;
                String fullDate = simpleDateFormat.format(new Date(startTime));
                this.marks.add(new VideoMark(markNames.get(eventType), fullDate));

                break;
            // Value is millis since startTime. A non-empty parameter marks a mismatch, e.g.
            // CODE_ACCEPT with parameter "42" and extra "7" gives name "accept_not_match_42_7".
            case CODE_OTHER_RECEIVE:
            case CODE_REFUSE:
            case CODE_REFUSE_BUSY:
            case CODE_ACCEPT:
                long diff = (curr - startTime);
                if (StringUtils.isEmpty(parameter)) {
                    this.marks.add(new VideoMark(markNames.get(eventType), "" + diff));
                } else {
                    this.marks.add(new VideoMark(markNames.get(eventType) + "_not_match_" + parameter + "_" + extra, "" + diff));
                }
                break;
            // The parameter is appended to the name, e.g. CODE_NO_STREAMING with "3" gives
            // "no_streaming_3"; a null parameter is appended as "null".
            case CODE_SELF_JOIN:
            case CODE_OTHER_JOIN:
            case CODE_NO_STREAMING:
            case HEARTBEAT_FAIL:
            case CONNECTION_LOST:
            case LEAVE_CHANNEL:
            case ENGINE_CALLBACK_ERROR:
            case ENGINE_CALLBACK_WARNING:
                String markName = markNames.get(eventType);
                // CONNECTION_LOST instead names by outcome: parameter "0" gives
                // "connection_success", anything else, null included, gives "connection_fail_"
                // plus the parameter.
                if (CONNECTION_LOST != eventType) {
                    this.marks.add(new VideoMark(markName + parameter, "" + (curr - startTime)));
                } else {
                    if (TextUtils.equals(parameter, "0")) {
                        this.marks.add(new VideoMark(markName + "success", "" + (curr - startTime)));


                    } else {
                        this.marks.add(new VideoMark(markName + "fail_" + parameter, "" + (curr - startTime)));
                    }
                }
                break;
            // These marks count occurrences per name rather than storing a time.
            case NET_SELF:
            case NET_OTHER:
                //单独处理一下网络波动 --begin
                String netMarkName = markNames.get(eventType) + parameter;
                int counter = -1;
                int count = this.marks.size();
                // Keeps the index of the last mark with this name; with none, a new entry with "1"
                // is added.
                for (int i = 0; i < count; i++) {
                    if (this.marks.get(i).getName().equals(netMarkName)) {
                        counter = i;
                    }
                }
                if (counter < 0) {
                    this.marks.add(new VideoMark(netMarkName, "1"));
                } else {
                    // Replaces the entry in place with its count plus one, e.g. "net_self_2" with
                    // "3" becomes "4". The list order and the entry's position stay the same.
                    VideoMark oldMark = this.marks.get(counter);
                    VideoMark newMark = new VideoMark();
                    this.marks.remove(counter);
                    newMark.setName(netMarkName);
                    int times = ParseUtils.parseIntOr(oldMark.getValue(), 0) + 1;
                    newMark.setValue(times + "");
                    Log.e("marklog", "add net mark (" + netMarkName + "," + times + ")");
                    this.marks.add(counter, newMark);
                    //单独处理一下网络波动 --end
                }
                break;
            // Engine init starts a new record: the list is cleared and anchorId (from extra) and
            // callId (from parameter) go to positions 0 and 1, which restoreMarks and
            // getExtraMarks rely on. The third entry joins name and call id, e.g. "engine_init"
            // with "c1" gives "engine_initc1", valued with the formatted time.
            case ENGINE_INIT:
            case ENGINE_INIT_FAIL:
                if (!marks.isEmpty()) {
                    marks.clear();
                }
                this.marks.add(new VideoMark("anchorId", extra));
                this.marks.add(new VideoMark("callId", parameter));
                this.marks.add(new VideoMark(markNames.get(eventType) + "" + parameter, simpleDateFormat.format(new Date(curr))));
                break;


            // Other codes, such as CODE_CANCEL or SEND_HEARTBEAT, store millis since startTime
            // under the plain name.
            default:
                this.marks.add(new VideoMark(markNames.get(eventType), "" + (System.currentTimeMillis() - startTime)));
                break;
        }
        saveMarks();
    }

    /**
     * Serialises each mark as a one-key object, e.g. [{"anchorId":"a1"},{"callId":"c1"}], and
     * overwrites the stored string. A JSONException ends the loop and saves the objects built so
     * far.
     */
    private void saveMarks() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (VideoMark mark : this.marks) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put(mark.getName(), mark.getValue());
                jsonArray.put(jsonObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty list writes nothing, so the stored array keeps its previous contents;
        // clearMarks is what empties storage.
        if (jsonArray.length() > 0) {
            getStorage().putString(markKey, jsonArray.toString());
        }
    }

    /**
     * Acts on marks left in storage from an earlier record. It needs more than two entries, with
     * non-empty ids in positions 0 and 1; otherwise, or on a parse error, it returns without
     * sending.
     */
    public void restoreMarks() {
        try {
            String jsonString = getStorage().getString(markKey, "");
            if (StringUtils.isEmpty(jsonString)) {
                return;
            }

            JSONArray jsonArray = new JSONArray(jsonString);
            if (jsonArray.length() <= 2) {
                return;
            }


            if (jsonArray.getJSONObject(0).has("anchorId") && jsonArray.getJSONObject(1).has("callId")) {
                String anchorId = jsonArray.getJSONObject(0).optString("anchorId");
                String callId = jsonArray.getJSONObject(1).optString("callId");

                if (StringUtils.isEmpty(anchorId) || StringUtils.isEmpty(callId)) {
                    return;
                }

                // The quoted key "call" appears when a CODE_CALL mark was stored; "callId" does
                // not match since its closing quote comes later. That case sends chat message code
                // 2, any other sends gift code 10.
                if (jsonString.contains("\"call\"")) {
                    new VideoConnectManager(null).sendChatMessage(2, anchorId, callId, "", 0L, "");
                } else {
                    new VideoConnectManager(null).sendGift(10, anchorId, callId, 0L, "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clearCloseListener() {
        this.closeListener = null;
    }

    /**
     * Resets the record: startTime back to 0, list emptied, and the stored value set to "", which
     * makes restoreMarks return early and getExtraMarks return "".
     */
    public void clearMarks() {
        startTime = 0;
        marks.clear();
        getStorage().putString(markKey, "");
    }

    public void clearActionListener() {
        this.actionListener = null;
    }


    /**
     * Joins the supported ABIs with a comma after each, trailing one included, e.g.
     * "arm64-v8a,armeabi-v7a,"; before Lollipop only the two legacy Build fields are used.
     */
    public String getCpuAbis() {
        String[] abis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }

        StringBuilder builder = new StringBuilder();
        for (String abi : abis) {
            builder.append(abi).append(',');
        }
        return builder.toString();
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * appHolder is set by init, so this needs init to have run.
     */
    public Context getContext() {
        return appHolder.getApplication();
    }

    /**
     * Looks up the HostManager singleton on first call, caches and logs it.
     */
    public HostManager getHostComm() {
        if (hostComm != null) {
            return hostComm;
        }
        hostComm = HostManager.getInstance();
        Logger.debug("hostlog", "BaseManager getHostCommUtils: " + hostComm);
        return hostComm;
    }


    /**
     * Maps getNetworkClass to a display label: 0 gives a no-network label, 1 to 4 give "WIFI",
     * "2G", "3G", "4G", and 5 or any other value a mobile-data label.
     */
    public String getNetworkName(Context context) {
        switch (CallManager.getNetworkClass(context)) {
            case 0:
                return "无网络";
            case 1:
                return "WIFI";
            case 2:
                return "2G";
            case 3:
                return "3G";
            case 4:
                return "4G";
            case 5:
                return "手机流量";

        }
        return "手机流量";
    }


    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns the store held by appHolder; if that throws, e.g. with appHolder still null before
     * init, the stack trace is printed and null returned.
     */
    public PreferenceStore getStorage() {
        try {
            return appHolder.getStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Keeps stored entries whose JSON text contains neither "anchorId" nor "callId" and returns
     * them as a JSON array string. Returns "" with two entries or fewer, when none remain, or on
     * any error, including the empty string clearMarks stores, which is not valid JSON.
     */
    public String getExtraMarks() {
        try {
            String markString = getStorage().getString(markKey, "");
            JSONArray jsonArray = new JSONArray(markString);
            JSONArray extraMarks = new JSONArray();
            int len = jsonArray.length();
            if (len <= 2) {
                return "";
            } else {
                for (int i = 0; i < len; i++) {
                    // The test is on the whole object text, so a mark whose name or value contains
                    // either word is also dropped.
                    if (!jsonArray.getJSONObject(i).toString().contains("anchorId") && !jsonArray.getJSONObject(i).toString().contains("callId")) {
                        extraMarks.put(jsonArray.getJSONObject(i));
                    }
                }

                if (extraMarks.length() > 0) {
                    return extraMarks.toString();
                }
                return "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable ignored) {

        }
        return "";
    }


    public String getRingtoneName() {
        return ringtoneName;
    }
}
