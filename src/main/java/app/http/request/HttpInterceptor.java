package app.http.request;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import app.util.log.Logger;

/**
 * Added by OkHttpEngine to the calls that ask for it: logs each call's url and the status that
 * came back, and a failed call's error before it is passed on.
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            Logger.info("http", request.urlString() + " -> " + response.code());
            return response;
        } catch (IOException e) {
            Logger.info("http", request.urlString() + " failed: " + e.getMessage());
            throw e;
        }
    }
}
