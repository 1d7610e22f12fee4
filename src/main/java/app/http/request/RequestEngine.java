package app.http.request;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Response;

/**
 * 网络请求引擎，网络请求具体实现
 */
public interface RequestEngine {

    /**
     * withLogging arrives unchanged from HttpManager.enqueue and execute.
     */
    void enqueue(final RequestBuilder builder, final Callback callback, boolean withLogging);

    Response execute(final RequestBuilder builder, final boolean withLogging) ;

    void deliver(Object object);

    /**
     * 获取所使用的Client
     *
     * @return Client对象
     */
    Object getClient();
}
