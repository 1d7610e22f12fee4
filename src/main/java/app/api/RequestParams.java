/*
 * Concrete ApiRequest that stores a request type, a session switch and an arbitrary extra object.
 * Its fluent setters return RequestParams, so chained calls keep the subtype.
 */
package app.api;

public class RequestParams extends ApiRequest {
    public boolean sessionEnabled = true;
    public int requestType;
    public Object extra;

    public RequestParams setSessionEnabled(boolean sessionEnabled) {
        // ApiRequest.setFullUrl adds ss only when the switch was on during that call, so turning
        // the switch off afterwards removes the key already placed in the map.
        if(!sessionEnabled && getParams().containsKey("ss")) {
            getParams().remove("ss");
        }
        this.sessionEnabled = sessionEnabled;
        return this;
    }

    @Override
    public RequestParams withTag(String tag) {
        super.setTag(tag);
        return this;
    }

    @Override
    public RequestParams setTag(String tag) {
        super.setTag(tag);
        return this;
    }

    @Override
    public RequestParams setFullUrl(String fullUrl) {
        super.setFullUrl(fullUrl);
        return this;
    }

    /**
     * 获取请求类型
     */
    @Override
    public int getRequestType() {
        // Defaults to 0 until setRequestType is called; BaseRequestModel copies it into the
        // RequestBuilder.
        return requestType;
    }

    /**
     * 判断该请求是否使用ss
     */
    @Override
    public boolean isSessionEnabled() {
        return sessionEnabled;
    }

    public Object getExtra() {
        // Lazily creates a plain placeholder object, so this getter never returns null, although
        // setExtra(null) clears it again.
        if (extra == null) {
            extra = new Object();
        }
        return extra;
    }

    public void setExtra(Object extra){
        this.extra = extra;
    }

    @Override
    public RequestParams putParam(String key, Object value) {
        super.putParam(key, value);
        return this;
    }

    @Override
    public RequestParams putHeader(String key, String value) {
        super.putHeader(key, value);
        return this;
    }


    public RequestParams setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    @Override
    public RequestParams setUrl(String url) {
        super.setUrl(url);
        return this;
    }
}
