/*
 * Central entry point that holds one HttpConfig, the RequestEngine taken from it, a list of
 * request interceptors and a list of event tags. init must run once before anything else: it
 * stores the config, takes the engine from it and makes sure a JSON parser is registered.
 * submitAsync and submitSync pass each builder through the interceptors and then hand it to
 * RequestDispatcher. enqueue, execute and deliver forward straight to the engine. The methods that
 * change the two lists synchronize on the instance.
 */
package app.http.request;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import app.net.config.HttpConfig;
import app.net.config.ResponseHandler;

public final class HttpManager {

    //数据响应event tag
    public ArrayList<String> tags = new ArrayList<>();
    //请求拦截器
    public ArrayList<RequestInterceptor> interceptors = new ArrayList<>();
    //http通信引擎
    public RequestEngine engine;
    //配置信息
    public HttpConfig config;

    /**
     * Returns the instance created eagerly when SingletonHolder loads; the public constructor can
     * still make others, and each of those needs its own init.
     */
    public static HttpManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public HttpManager() {
    }

    /**
     * Runs every interceptor in list order, under the lock that adding and removing them take. If
     * no parser name is set afterwards, it defaults to the JSON parser key, which init always
     * registers.
     */
    private synchronized RequestBuilder prepareResult(RequestBuilder builder) {
        if (interceptors != null && interceptors.size() > 0) {
            for (RequestInterceptor interceptor : interceptors) {
                interceptor.intercept(builder);
            }
        }
        // For example, a builder with no parser name and no interceptor that sets one leaves here
        // with RESULT_JSON_KEY.
        if (TextUtils.isEmpty(builder.getParserName())) {
            builder.setParserName(JsonResponseParser.RESULT_JSON_KEY);
        }
        return builder;
    }

    public synchronized void addInterceptor(RequestInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    public synchronized void clearInterceptors() {
        interceptors.clear();
    }

    public synchronized void removeInterceptor(RequestInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.remove(interceptor);
        }
    }

    public synchronized void addInterceptors(List<RequestInterceptor> interceptors) {
        if (interceptors != null && interceptors.size() > 0) {
            this.interceptors.addAll(interceptors);
        }
    }

    public synchronized void addTag(String tag) {
        tags.add(tag);
    }

    public synchronized void removeTag(String tag) {
        tags.remove(tag);
    }

    /**
     * Needs init first, because engine stays null until then.
     */
    public void deliver(Object object) {
        engine.deliver(object);
    }

    /**
     * Delivers each queued tag through the engine in insertion order and removes it afterwards.
     * For tags a and b the engine gets a, then b, and the list ends empty.
     */
    public synchronized void flushTags() {
        while (tags.size() > 0) {
            deliver(tags.get(0));
            tags.remove(0);
        }
    }

    /**
     * 异步请求
     *
     * @param builder 网络请求参数
     */
    public void submitAsync(final RequestBuilder builder) {

        // Interceptors run on the caller's thread before dispatch; this passes true where
        // submitSync passes false, and drops the returned result.
        RequestDispatcher.execute(prepareResult(builder), true);
    }

    /**
     * 同步请求返回执行结果
     *
     * @param builder 执行参数
     * @return 执行信息
     */
    public RequestResult submitSync(final RequestBuilder builder) {
        return RequestDispatcher.execute(prepareResult(builder), false);
    }

    /**
     * 获取http引擎
     *
     * @return http引擎
     */
    public RequestEngine getEngine() {
        return engine;
    }

    /**
     * 获取数据解析器
     *
     * @return 解析器列表
     */
    public ArrayMap<String, ResponseHandler> getConverters() {
        // Reads from config, so it needs init to have run.
        return config.getResponseHandlers();
    }

    /**
     * 初始化网络请求框架配置
     *
     * @param config 服务配置
     */
    public void init(HttpConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config 不能为空！");
        } else if (this.config != null) {
            // Throws on a second call even with the same config, so an instance is configured
            // once.
            throw new IllegalArgumentException("已经初始化过，无法再次初始化！");
        } else {
            this.config = config;
            this.engine = this.config.getHttpEngine();
            // The JSON parser is added only when RESULT_JSON_KEY is missing, so an entry already
            // under that key is kept. Either way prepareResult's default parser name can be looked
            // up.
            if (this.config.getResponseHandlers() == null || this.config.getResponseHandlers().size() == 0
                    || !this.config.getResponseHandlers().containsKey(JsonResponseParser.RESULT_JSON_KEY)) {
                this.config.getResponseHandlers().put(JsonResponseParser.RESULT_JSON_KEY, new JsonResponseParser());
            }
        }
    }

    public void enqueue(final RequestBuilder builder, final Callback callback, boolean withLogging) {
        engine.enqueue(builder, callback, withLogging);
    }

    public Response execute(final RequestBuilder builder, final boolean withLogging) {
        return engine.execute(builder, withLogging);
    }

    public static class SingletonHolder {
        public static HttpManager instance = new HttpManager();

        public static HttpManager getInstance() {
            return instance;
        }
    }

}
