package app.http.request;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Response;

/**
 * 网络请求引擎，网络请求具体实现
 */
public interface RequestEngine {

    /**
     * isZT and isBackGround arrive unchanged from HttpManager.enqueue and execute.
     */
    void enqueue(final RequestBuilder builder, final Callback callback, boolean isZT);

    Response execute(final RequestBuilder builder, final boolean isBackGround) ;

    void deliver(Object object);

    /**
     * 获取所使用的Client
     *
     * @return Client对象
     */
    Object getClient();
}
