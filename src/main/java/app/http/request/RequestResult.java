/*
 * Mutable result of one request: its URL, message, length, numeric code, upload type and a
 * free-form tag. Each value is a public field and also has a getter and a setter.
 */
package app.http.request;

public class RequestResult {
    public String url;
    public String message;
    public long length;
    public int code;
    public RequestBuilder.UploadType type;
    /**
     * Untyped, so callers must cast it back to what they stored.
     */
    public Object tag;


    public Object getTag() {
        return tag;
    }

    public RequestBuilder.UploadType getType() {
        return type;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setType(RequestBuilder.UploadType type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

}
