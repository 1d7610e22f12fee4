/*
 * Base for API requests: setting an endpoint path prefixes the server base URL and fills the
 * parameter map with the session value and fixed client fields. RequestBase keeps these values
 * until BaseRequestModel.request reads them.
 */
package app.api;

import android.util.Log;

import app.host.core.HostManager;
import app.request.base.RequestBase;

public abstract class ApiRequest extends RequestBase {
    public boolean enabled = true;

    @Override
    public RequestBase setUrl(String url) {
        return super.setUrl(url);
    }

    @Override
    public RequestBase setFullUrl(String fullUrl) {
        StringBuffer url = new StringBuffer();
        // The base comes from the indin.server system property, with a built-in default; the path
        // is appended as is, with no separator added.
        url.append(System.getProperty("indin.server", "https://server.example:8086/")).append(fullUrl);
        Log.d("netlog", url.toString());
        // The check happens only during this call, so a session switch turned off later must also
        // remove the key, as RequestParams.setSessionEnabled does.
        if (isSessionEnabled()){
            getParams().put("ss", HostManager.getInstance().getUserSs());
        }
        getParams().put("platform", "1");
        getParams().put("version", "3.3.1");
        getParams().put("pluginVersion", "1.3.50414");
        getParams().put("product", "1");
        getParams().put("channel", "10000");
        getParams().put("isVip", "1");
        return super.setFullUrl(url.toString());
    }

    public boolean isRetryable() {
        return true;
    }

    public boolean isSessionEnabled() {
        return true;
    }

    public ApiRequest withTag(String tag) {
        super.setTag(tag);
        return this;
    }

    @Override
    public ApiRequest setTag(String tag) {
        super.setTag(tag);
        return this;
    }
}
