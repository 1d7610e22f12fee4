/*
 * Fetches one user's profile from the spectator getUserInfos endpoint and passes the outcome on
 * through the inherited sendMessage. The message's what is MSG_GET_USER_INFO_ON_LINE with a list
 * of profile fields on success, or MSG_GET_USER_INFO_FAIL with no payload on any error.
 */
package com.zalsaro.indin.module.live;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import app.request.base.RequestBase;
import app.request.base.ResultCallback;
import app.api.ApiRequestModel;
import app.api.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoModel extends ApiRequestModel {

    /**
     * 消息代号基数
     */
    public static final int BASE_MSG = 1000000;
    /**
     * Offsets from BASE_MSG, so a handler sees 1000001 for success and 1000002 for failure.
     */
    public static final int MSG_GET_USER_INFO_ON_LINE = BASE_MSG + 1;
    public static final int MSG_GET_USER_INFO_FAIL = BASE_MSG + 2;

    public GetUserInfoModel(Handler handler) {
        super(handler);
    }

    /**
     * 获取用户信息
     * @param userId 用户 id
     */
    public void getUserInfo(String userId){
        request(new RequestParams().putParam("userId",userId)
                .setFullUrl("spectator/rongYun/getUserInfos.do"),new ResultCallback() {
            @Override
            public void callbackOk(RequestBase requestBase, int code, JSONObject jsonObject) throws JSONException {
                // A response without a result object throws JSONException from here; a field
                // missing inside it becomes an empty string through optString.
                JSONObject result = jsonObject.getJSONObject("result");

                String live_id ;
                String nickname ;
                String id ;
                String rcId ;
                String mini_avatar ;

                List<String> params = new ArrayList<>();

                live_id = result.optString("live_id");
                nickname = result.optString("nickname");
                id = result.optString("id");
                rcId = result.optString("ry_id");
                mini_avatar = result.optString("mini_avatar");

                // Receivers read the list by position: 0 live_id, 1 nickname, 2 id, 3 ry_id, 4
                // mini_avatar.
                params.add(live_id);
                params.add(nickname);
                params.add(id);
                params.add(rcId);
                params.add(mini_avatar);
                GetUserInfoModel.this.sendMessage(GetUserInfoModel.MSG_GET_USER_INFO_ON_LINE, params);
            }

            @Override
            public void callbackError(RequestBase requestBase, int code) {
                // Request, parse and HTTP system errors each send this same failure code with no
                // payload.
                GetUserInfoModel.this.sendMessage(GetUserInfoModel.MSG_GET_USER_INFO_FAIL, null);
            }

            @Override
            public void callbackResolveError(RequestBase requestBase, int code) {
                GetUserInfoModel.this.sendMessage(GetUserInfoModel.MSG_GET_USER_INFO_FAIL, null);
            }

            @Override
            public void callbackHttpSystemError(RequestBase requestBase, int code) {
                GetUserInfoModel.this.sendMessage(GetUserInfoModel.MSG_GET_USER_INFO_FAIL, null);
            }

        });
    }

    private void sendMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        // message.obj is set only for a non-null payload, and the built message then goes to the
        // inherited sendMessage(Message).
        if(obj != null) {
            message.obj = obj;
        }
		sendMessage(message);
    }

}
