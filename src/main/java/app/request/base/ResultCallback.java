/*
 * Callbacks for a request of type T: a subclass must handle success, an error code alone, an HTTP
 * or system failure and an unreadable answer. The error variant with a JSON body and the
 * extra-data hook do nothing unless overridden.
 */
package app.request.base;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResultCallback<T extends RequestBase> {

    public abstract void callbackOk(T request, int code, JSONObject json) throws JSONException;

    /**
     * Empty by default, so a subclass that implements only the two-argument form ignores the error
     * body.
     */
    public void callbackError(T request, int code, JSONObject json) throws JSONException {

    }

    public void callbackOkExtraData(Object object) {
    }

    public abstract void callbackError(T request, int code);

    /**
     * 请求失败的回调
     * @param code 错误码
     */
    public abstract void callbackHttpSystemError(T request, int code);

    public abstract void callbackResolveError(T request, int code);
}
