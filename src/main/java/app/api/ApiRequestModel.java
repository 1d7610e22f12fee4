/*
 * Turns raw HTTP results into ResultCallback calls for API requests, and looks up display strings
 * through HostManager. BaseRequestModel.request hands each completed RequestResult to process.
 * Process picks a callback by the result code and, for one code, by the errcode field of the JSON
 * body.
 */
package app.api;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.host.core.HostManager;
import app.http.request.RequestResult;
import app.request.base.BaseRequestModel;
import app.request.base.RequestBase;
import app.request.base.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequestModel extends BaseRequestModel {

    public ApiRequestModel() {
        super();
    }

    public ApiRequestModel(Handler handler) {
        super(handler);
    }

    @Override
    public void process(RequestResult requestResult, @NonNull ResultCallback resultCallback, RequestBase request) {
            int requestCode = requestResult.getCode();
            // A result code not listed here reaches no callback at all.
            switch (requestCode) {
                case 10002:
                case 10004:
                    resultCallback.callbackHttpSystemError(request, ErrorCodes.CODE_HTTP_SYSTEM_ERROR);
                    break;
                case 100001:
                    String responseText = requestResult.getMessage();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseText);
                        // getInt throws JSONException when errcode is missing or not numeric, so
                        // that case ends in the resolve-error branch, like unparsable text.
                        int code = jsonObject.getInt("errcode");
                        if (code == ErrorCodes.CODE_OK) {
                            resultCallback.callbackOk(request, code, jsonObject);
                            resultCallback.callbackOkExtraData(requestResult.getTag());
                        } else if (ErrorCodes.CODE_IGNORED_A == code || ErrorCodes.CODE_IGNORED_B == code) {
                            //这两个错误码不回调
                        } else {
                            // Both error overloads fire, and the second also gets the parsed body.
                            resultCallback.callbackError(request, code);
                            resultCallback.callbackError(request, code, jsonObject);
                        }
                    } catch (JSONException e) {
                        resultCallback.callbackResolveError(request, ErrorCodes.CODE_RESOLVE_ERROR);
                    }
                    break;
            }
    }

    @Override
    public String getShowText(int resId) {
        String result = null;
        try {
            result = HostManager.getInstance().getStringRes(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both a null from a failed lookup and an empty string fall back to this text; e.g. resId
        // 255 gives text ending in 0xff.
        if (TextUtils.isEmpty(result)) {
            result = "资源找不到 ID：0x" + Integer.toHexString(resId);
        }
        return result;
    }

}
