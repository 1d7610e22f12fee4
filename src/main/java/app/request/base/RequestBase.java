/*
 * Mutable holder for one HTTP request's URL, parameters, headers, method and tag, which
 * BaseRequestModel.request reads through the final getters. Setters return this for chaining, and
 * subclasses narrow their return types.
 */
package app.request.base;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestBase {
    /**
     * HashMap keys are unique, so putParam or putAllParams with an existing key replaces its
     * value; getParams returns this live map.
     */
    public Map<String, Object> params = new HashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    public boolean needsCallback = true;
    public boolean post = true;
    public String tag;
    public String url;
    public long startTime;

    public RequestBase() {
    }

    public abstract int getRequestType();

    public RequestBase putParam(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    public RequestBase putHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    public RequestBase putAllParams(Map<String, Object> params) {
        this.params.putAll(params);
        return this;
    }

    public RequestBase setUrl(String url) {
        // Both URL setters restart the elapsed timer. If neither is called, startTime stays 0 and
        // getElapsedTime returns the whole current epoch time in milliseconds.
        this.startTime = System.currentTimeMillis();
        this.url = url;
        return this;
    }
    public RequestBase setFullUrl(String fullUrl) {
        this.startTime = System.currentTimeMillis();
        this.url = fullUrl;
        return this;
    }

    public boolean isImage() {
        return false;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setNeedsCallback(boolean needsCallback) {
        this.needsCallback = needsCallback;
    }

    public final String getUrl() {
        return this.url;
    }

    public final Map<String, Object> getParams() {
        return this.params;
    }

    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    public final boolean isPost() {
        return this.post;
    }

    public final boolean isNeedsCallback() {
        return this.needsCallback;
    }

    public RequestBase setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public final String getTag() {
        return this.tag;
    }

    public final long getElapsedTime() {
        // E.g. a URL set at 1000 ms and read at 1250 ms gives 250.
        return System.currentTimeMillis() - this.startTime;
    }
}
