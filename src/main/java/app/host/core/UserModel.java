/*
 * Issues the user-related API requests and turns each outcome into a handler message carrying one
 * of the MSG codes. It inherits request, cancelRequest and sendMessage from ApiRequestModel. Every
 * method stores the id of the request it starts in requestId, so destroyModel cancels only the
 * most recent request. getUserInfo for the current user caches the profile JSON in the host
 * preferences, and modifyAvatar updates that cached copy after an upload. fetchDiamonds writes the
 * balance onto HostManager's user model, which getCoins reads.
 */
package app.host.core;

import android.os.Handler;

import app.api.ApiRequestModel;
import app.api.IdRegistry;
import app.api.RequestParams;
import app.common.MessageUtil;
import app.host.util.StringUtils;
import app.request.base.RequestBase;
import app.request.base.ResultCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel extends ApiRequestModel implements DataModel {
    /**
     * The codes come in success and failure pairs, and each request method sends only its own
     * pair.
     */
    public static int MSG_SEND_OK = 101103;
    public static int MSG_SEND_FAIL = 101104;
    public static int MSG_AVATAR_OK = 101105;
    public static int MSG_AVATAR_FAIL = 101106;
    public static int MSG_INFO_OK = 7;
    public static int MSG_INFO_FAIL = 8;
    public static int MSG_DIAMONDS_OK = 101115;
    public static int MSG_DIAMONDS_FAIL = 101116;

    /**
     * Overwritten by each new request, so earlier ids are lost and cannot be cancelled here.
     */
    public String requestId = "";

    public UserModel() {
    }

    public UserModel(Handler handler) {
        super(handler);
    }

    @Override
    public void destroyModel() {
        cancelRequest(requestId);
    }

    /**
     * An empty personId requests the current user's own profile; otherwise the given person's
     * profile is requested.
     */
    public void getUserInfo(final String personId) {
        RequestParams parameters = new RequestParams();
        parameters.setFullUrl("spectator/mine/personalInfor/viewPersonalInfo.do");
        if (!StringUtils.isEmpty(personId)) {
            parameters.putParam("personId", personId);
        }
        parameters.setRequestType(IdRegistry.VIEW_PERSONAL_INFO);

        requestId = request(parameters, new ResultCallback() {
            @Override
            public void callbackError(RequestBase requestBase, int code) {
                sendMessage(MessageUtil.create(MSG_INFO_FAIL));
            }

            @Override
            public void callbackHttpSystemError(RequestBase requestBase, int code) {
                sendMessage(MessageUtil.create(MSG_INFO_FAIL));
            }

            @Override
            public void callbackOk(RequestBase requestBase, int code, JSONObject json) throws JSONException {
                JSONObject result = json.optJSONObject("result");
                // The current user's profile is cached as JSON text, and the message carries no
                // payload. Another person's profile is wrapped in a UserProfile and sent as the
                // message object.
                if (StringUtils.isEmpty(personId)) {
                    HostManager.getInstance().getPrefs().putString("user_info_json", result.toString());
                    sendMessage(MessageUtil.create(MSG_INFO_OK));
                } else {
                    UserProfile userProfile = new UserProfile(result);
                    sendMessage(MessageUtil.create(MSG_INFO_OK, userProfile));
                }

            }

            @Override
            public void callbackResolveError(RequestBase requestBase, int code) {
                sendMessage(MessageUtil.create(MSG_INFO_FAIL));
            }
        });

    }

    @Override
    public void modifyAvatar(final String avatar) {
        RequestParams parameters = new RequestParams();
        parameters.setFullUrl("common/modifySpectatorAvatar.do");
        // The avatar path is sent as a File parameter, which makes this an upload.
        parameters.putParam("avatar", new File(avatar)).setRequestType(IdRegistry.MODIFY_AVATAR);
        requestId = request(parameters,
                new ResultCallback<RequestParams>() {
                    @Override
                    public void callbackError(RequestParams requestBase, int code) {
                        sendMessage(MessageUtil.create(MSG_AVATAR_FAIL));
                    }

                    @Override
                    public void callbackHttpSystemError(RequestParams requestBase, int code) {
                        sendMessage(MessageUtil.create(MSG_AVATAR_FAIL));
                    }

                    @Override
                    public void callbackOk(RequestParams requestBase, int code, JSONObject json) throws JSONException {
                        // Rebuilds the profile from the copy cached by an earlier own-profile
                        // getUserInfo, so that call must have completed first.
                        String jsonStr = HostManager.getInstance().getPrefs().getString("user_info_json", "");
                        JSONObject object = new JSONObject(jsonStr);
                        UserProfile userProfile = new UserProfile(object);
                        // When json is null, the cached profile is saved back unchanged, and the
                        // old avatar is sent.
                        if (json != null) {
                            userProfile.getProfileInfo().setMiniAvatar(json.optJSONObject("result").optString("mini_avatar"));
                            userProfile.getProfileInfo().setAvatar(json.optJSONObject("result").optString("avatar"));
                        }
                        HostManager.getInstance().getPrefs().putString("user_info_json", userProfile.toJson().toString());
                        // The message carries the avatar URL taken from the updated profile, not
                        // the local file path.
                        sendMessage(MessageUtil.create(MSG_AVATAR_OK, userProfile.getProfileInfo().getAvatar()));


                    }

                    @Override
                    public void callbackResolveError(RequestParams requestBase, int code) {
                        sendMessage(MessageUtil.create(MSG_AVATAR_FAIL));
                    }
                });
    }

    @Override
    public void requestData(RequestParams requestParams) {
        // Runs any caller-built request and reports only success or failure. The response body is
        // not passed on.
        requestId = request(requestParams, new ResultCallback() {
            @Override
            public void callbackError(RequestBase requestBase, int code) {
                sendMessage(MessageUtil.create(MSG_SEND_FAIL));
            }

            @Override
            public void callbackHttpSystemError(RequestBase requestBase, int code) {
                sendMessage(MessageUtil.create(MSG_SEND_FAIL));
            }

            @Override
            public void callbackOk(RequestBase requestBase, int code, JSONObject json) throws JSONException {
                sendMessage(MessageUtil.create(MSG_SEND_OK));

            }

            @Override
            public void callbackResolveError(RequestBase requestBase, int code) {
                sendMessage(MessageUtil.create(MSG_SEND_FAIL));
            }
        });
    }

    @Override
    public void fetchDiamonds() {
        RequestParams parameters = new RequestParams();
        parameters.setFullUrl("spectator/mine/getLatestDiamonds.do");
        parameters.setRequestType(IdRegistry.LATEST_DIAMONDS);
        requestId = request(parameters, new ResultCallback<RequestParams>() {
            @Override
            public void callbackError(RequestParams requestBase, int code) {
                sendMessage(MessageUtil.create(MSG_DIAMONDS_FAIL));
            }

            @Override
            public void callbackHttpSystemError(RequestParams requestBase, int code) {
                sendMessage(MessageUtil.create(MSG_DIAMONDS_FAIL));
            }

            @Override
            public void callbackOk(RequestParams requestBase, int code, JSONObject json) {
                // The host user model must already be set, because the diamonds string is stored
                // on it before MSG_DIAMONDS_OK is sent with that string. An answer without the
                // diamonds sends MSG_DIAMONDS_FAIL.
                try {
                    String diamonds = json.getJSONObject("result").getString("diamonds");
                    HostManager.getInstance().getUserModel().setDiamonds(diamonds);
                    sendMessage(MessageUtil.create(MSG_DIAMONDS_OK, diamonds));
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessage(MessageUtil.create(MSG_DIAMONDS_FAIL));
                }
            }

            @Override
            public void callbackResolveError(RequestParams requestBase, int code) {
                sendMessage(MessageUtil.create(MSG_DIAMONDS_FAIL));
            }
        });
    }
}
