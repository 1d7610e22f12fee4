/*
 * Runs requests through one shared OkHttp client with fixed timeouts, either blocking or queued.
 * The logging interceptor is added only on a per-call clone.
 */
package app.net.okhttp;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.http.request.HttpInterceptor;
import app.http.request.RequestBuilder;
import app.http.request.RequestEngine;

public class OkHttpEngine implements RequestEngine {
    /**
     * Shared by every call without logging; getClient exposes it as a plain Object.
     */
    private final OkHttpClient client;

    public OkHttpEngine() {
        client = new OkHttpClient();

        // Timeouts are 10 s to connect, 20 s to write and 30 s to read.
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setWriteTimeout(20, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    @Override
    public Response execute(RequestBuilder request, boolean withLogging) {
        // Stays null when the call throws IOException, so callers must check for null.
        Response response = null;
        try {
            if(withLogging) {
                // HttpInterceptor goes on a clone, so calls without withLogging keep using the
                // shared client without it.
                OkHttpClient cloned = client.clone();
                cloned.interceptors().add(new HttpInterceptor());
                response = cloned.newCall(request.build()).execute();
            }else {
                response = client.newCall(request.build()).execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public void deliver(Object requestTag) {
        // Cancels calls on the shared client whose request carries this tag.
        client.cancel(requestTag);
    }

    @Override
    public void enqueue(RequestBuilder request, Callback callback, boolean withLogging) {
        // Same split as execute, but the callback gets the result on OkHttp's thread.
        if(withLogging) {
            OkHttpClient cloned = client.clone();
            cloned.interceptors().add(new HttpInterceptor());
            cloned.newCall(request.build()).enqueue(callback);
        }else {
            client.newCall(request.build()).enqueue(callback);
        }

    }

    @Override
    public Object getClient() {
        return client;
    }
}
