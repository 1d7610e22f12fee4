/*
 * Turns an OkHttp response for a request into a typed result, with separate entry points for
 * synchronous and asynchronous calls.
 */
package app.net.config;

import com.squareup.okhttp.Response;

import app.http.request.RequestBuilder;

public interface ResponseHandler<T> {
    T parseResponse(RequestBuilder request, Response response);

    T parseAsyncResponse(RequestBuilder request, Response response);
}
