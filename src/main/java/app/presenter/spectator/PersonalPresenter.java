/*
 * Sends the spectator profile and follow requests through the inherited request(), then reports
 * each outcome to the UI handler as a Message built from one of the MSG_ constants declared here.
 * A successful profile fetch does not deliver the profile. Instead it merges the fetched "result"
 * object into a JSON array stored under "user_info_json", and callers read it back with
 * getCachedUser(uid). Both request methods overwrite the shared requestTag, which destroyModel()
 * uses for cancellation. Failure messages are sent only when the host configuration reports ready.
 */
package app.presenter.spectator;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cysaro.host.utils.entity.HotBean;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRequestModel;
import app.api.IdRegistry;
import app.api.RequestParams;
import app.common.MessageUtil;
import app.host.core.HostModel;
import app.host.core.UserInfoBean;
import app.host.util.StringUtils;
import app.manager.CallManager;
import app.request.base.RequestBase;
import app.request.base.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息实现类
 */
public class PersonalPresenter extends ApiRequestModel implements PersonalContract {
    /**
     * Tag of the most recent request from follow() or getUserInfo(). Each call overwrites it, so
     * destroyModel() can cancel only the latest request.
     */
    public String requestTag = "";
    /**
     * Returned as-is by getHotBean(). It starts null, and this class never assigns it.
     */
    public HotBean hotBean = null;

    /**
     * Used only by cancelByTag() and destroyModel(). The requests themselves go through the
     * inherited request(), not through this object.
     */
    public HostModel requestHelper = null;

    /**
     * 构造方法
     */
    public PersonalPresenter(Handler uiHandler) {
        super(uiHandler);

        requestHelper = new HostModel(uiHandler);
    }

    @Override
    public void onStart(String roomId) {

    }

    /**
     * Posts the follow flag as "1" or "0". On success it passes 1 (follow) or 0 (unfollow) to
     * MessageUtil.create with MSG_FOLLOW_OK, so the receiver can tell which action completed.
     */
    @Override
    public void follow(final String anchorId, final boolean isFollow) {
        // This local RequestParams shadows the requestHelper field of the same name, and the field
        // is not touched here.
        RequestParams requestHelper = new RequestParams();
        requestHelper.putParam("anchorId", anchorId);
        requestHelper.putParam("follow", isFollow ? "1" : "0");
        requestHelper.setFullUrl("spectator/plaza/followOrCancel.do");
        requestHelper.setRequestType(IdRegistry.FOLLOW_OR_CANCEL);  //关注主播Api

        requestTag = request(requestHelper, new ResultCallback() {
            @Override
            public void callbackOk(RequestBase requestBase, int requestId, JSONObject jsonObject) throws JSONException {
                int isFollowTag = isFollow ? 1 : 0;
                sendFollowOk(MessageUtil.create(MSG_FOLLOW_OK, isFollowTag));
            }

            @Override
            public void callbackHttpSystemError(RequestBase requestBase, int statusCode) {
                // All three failure kinds collapse into MSG_FOLLOW_ERROR. While the host
                // configuration is not ready, no message is sent at all.
                if (CallManager.getInstance().getHostComm().isConfigReady()) {
                    sendFollowSystemError(MessageUtil.create(MSG_FOLLOW_ERROR));
                }
            }

            @Override
            public void callbackError(RequestBase requestBase, int statusCode) {
                if (CallManager.getInstance().getHostComm().isConfigReady()) {
                    sendFollowError(MessageUtil.create(MSG_FOLLOW_ERROR));
                }
            }

            @Override
            public void callbackResolveError(RequestBase requestBase, int statusCode) {
                if (CallManager.getInstance().getHostComm().isConfigReady()) {
                    sendFollowResolveError(MessageUtil.create(MSG_FOLLOW_ERROR));
                }
            }
        });
    }

    @Override
    public void cancelByTag(String tag) {
        // Cancels through the HostModel, not through the inherited cancelRequest() that
        // destroyModel() applies to requestTag.
        requestHelper.cancelByTag(tag);
    }

    /**
     * 获取缓存中用户信息
     */
    @Override
    public UserInfoBean getCachedUser(String uid) {
        // Returns the cached entry whose id equals uid. It returns a fresh empty UserInfoBean when
        // the cache is missing, does not start with "[", is an empty array, has no match, or fails
        // to parse. Example: with cache [{"id":"7"},{"id":"9"}], uid "9" yields the second entry
        // and uid "4" yields an empty bean.
        UserInfoBean bean = new UserInfoBean();
        String cachedUserInfo = CallManager.getInstance().getStorage().getString("user_info_json", "");
        try {
            if (StringUtils.isEmpty(cachedUserInfo) || !cachedUserInfo.startsWith("[")) {
                return bean;
            }

            JSONArray array = new JSONArray(cachedUserInfo);
            if (array.length() <= 0) {
                return bean;
            }

            boolean isFind = false;

            // The single-entry and multi-entry branches apply the same id match. In the loop, bean
            // is reset after each miss, so a non-matching last entry is never returned.
            if (array.length() > 1) {
                int listSize = array.length();
                JSONObject object;
                for (int i = 0; i < listSize; i++) {
                    object = array.getJSONObject(i);
                    bean = new UserInfoBean(object);
                    if (TextUtils.equals(uid, bean.getId())) {
                        isFind = true;
                        break;
                    }

                    bean = new UserInfoBean();
                }
            } else {
                bean = new UserInfoBean(array.getJSONObject(0));
              if(TextUtils.equals(bean.getId(), uid)){
                  isFind = true;
              }else {
                  bean = new UserInfoBean();
              }
            }

            if (!isFind) {
                return bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because this return sits in finally, a parse failure ends here with bean instead of
            // propagating the exception.
            return bean;
        }
    }

    @Override
    public void destroyModel() {
        // Only the request whose tag was stored last is cancelled this way. The HostModel is then
        // released.
        cancelRequest(requestTag);
        requestHelper.destroyModel();
    }

    @Override
    public HotBean getHotBean() {
        return hotBean;
    }

    /**
     * These what-codes serve the profile request, and every kind of profile failure uses
     * MSG_USER_INFO_ERROR.
     */
    public static final int MSG_USER_INFO_OK = 101101;                // 主播信息请求成功
    public static final int MSG_USER_INFO_ERROR = 101102;             // 主播信息请求失败

    /**
     * Sends personId only when it is non-empty, so a null or empty id posts the request without
     * that parameter.
     */
    @Override
    public void getUserInfo(final String personId) {
        RequestParams requestHelper = new RequestParams();
        requestHelper.setFullUrl("spectator/mine/personalInfor/viewPersonalInfo.do");
        if (!StringUtils.isEmpty(personId)) {
            requestHelper.putParam("personId", personId);
        }
        requestHelper.setRequestType(IdRegistry.VIEW_PERSONAL_INFO); //这个id用来请求获取用户信息

        requestTag = request(requestHelper, new ResultCallback() {
            @Override
            public void callbackOk(RequestBase requestBase, int requestId, JSONObject jsonObject) throws JSONException {
                StringBuffer sb = new StringBuffer();

                List<JSONObject> sList = new ArrayList<>();

                // getJSONObject throws if "result" is absent, in which case the cache is left
                // unchanged and no OK message is sent.
                JSONObject object = jsonObject.getJSONObject("result");

                String cachedUserInfo = CallManager.getInstance().getStorage().getString("user_info_json", "");
                if (!StringUtils.isEmpty(cachedUserInfo) && cachedUserInfo.startsWith("[")) {
                    JSONArray array = new JSONArray(cachedUserInfo);
                    JSONObject temp;
                    // If the id occurs more than once in the cache, listIndex ends at its last
                    // position, and only that copy is removed.
                    int listIndex = -1;

                    if (array.length() > 0) { //有缓存，全部加入列表并记下请求用户的位置
                        for (int j = 0; j < array.length(); j++) {
                            temp = array.getJSONObject(j);
                            sList.add(temp);
                            if (TextUtils.equals(temp.optString("id"), object.optString("id"))) {
                                listIndex = j;
                            }
                        }
                    }

                    if (listIndex >= 0) { //请求用户存在于已本地
                        sList.remove(listIndex);//在列表中删除掉原先的数据
                    }
                }

                // Appending last moves a refetched user to the end, keeping the array ordered by
                // most recent fetch. Example: cached ids 3,5,8 with a fetch of 5 give 3,8,5; a
                // fetch of 6 gives 3,5,8,6.
                sList.add(object);//最后加入新的请求的用户数据

                JSONArray array = new JSONArray();
                for (JSONObject temp : sList) {
                    sb.append(temp.optString("id"));
                    sb.append(",");
                    array.put(temp);
                }

                Log.e("jdoe", "sp ids ====== " + sb.toString());

                // The whole array is rewritten on every success, under the same key that
                // getCachedUser() reads.
                CallManager.getInstance().getStorage().putString("user_info_json", array.toString());

                // The message carries no user data; the profile is available afterwards from
                // getCachedUser().
                sendUserInfoOk(MessageUtil.create(MSG_USER_INFO_OK));
            }

            @Override
            public void callbackError(RequestBase requestBase, int requestId) {
                if (CallManager.getInstance().getHostComm().isConfigReady()) {
                    sendUserInfoError(MessageUtil.create(MSG_USER_INFO_ERROR));
                }
            }

            @Override
            public void callbackHttpSystemError(RequestBase requestBase, int requestId) {
                if (CallManager.getInstance().getHostComm().isConfigReady()) {
                    sendUserInfoSystemError(MessageUtil.create(MSG_USER_INFO_ERROR));
                }
            }

            @Override
            public void callbackResolveError(RequestBase requestBase, int requestId) {
                if (CallManager.getInstance().getHostComm().isConfigReady()) {
                    sendUserInfoResolveError(MessageUtil.create(MSG_USER_INFO_ERROR));
                }
            }
        });
    }

    // ----------  关注 ---------------------------------

    public static final int MSG_FOLLOW_OK = 101111;                // 关注取关成功
    public static final int MSG_FOLLOW_ERROR = 101112;             // 关注取关失败

    /**
     * Each send helper below forwards its Message unchanged to the inherited sendMessage(); they
     * differ only in name, one per outcome.
     */
    private void sendUserInfoError(Message msg) {
        sendMessage(msg);
    }

    private void sendUserInfoSystemError(Message msg) {
        sendMessage(msg);
    }

    private void sendUserInfoResolveError(Message msg) {
        sendMessage(msg);
    }

    private void sendUserInfoOk(Message msg) {
        sendMessage(msg);
    }

    private void sendFollowError(Message msg) {
        sendMessage(msg);
    }

    private void sendFollowSystemError(Message msg) {
        sendMessage(msg);
    }

    private void sendFollowResolveError(Message msg) {
        sendMessage(msg);
    }

    private void sendFollowOk(Message msg) {
        sendMessage(msg);
    }
}
