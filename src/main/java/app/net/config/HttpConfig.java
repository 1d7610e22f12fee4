/*
 * Collects the request engine and the response handlers keyed by type; build rejects a config with
 * no engine.
 */
package app.net.config;

import androidx.collection.ArrayMap;

import app.http.request.RequestEngine;

public class HttpConfig {

    /**
     * Reads go through the builder, and getResponseHandlers returns its live map, so changes made
     * after build show up here.
     */
    private Builder builder;

    private HttpConfig(Builder builder) {
        this.builder = builder;
    }

    public RequestEngine getHttpEngine() {
        return builder.engine;
    }

    public ArrayMap<String, ResponseHandler> getResponseHandlers() {
        return builder.responseHandlers;
    }

    public static class Builder {
        private RequestEngine engine;
        private ArrayMap<String, ResponseHandler> responseHandlers;

        public Builder() {
            responseHandlers = new ArrayMap<>();
        }

        public Builder setEngine(RequestEngine engine) {
            this.engine = engine;
            return this;
        }

        public Builder addResponseHandler(String type, ResponseHandler responseHandler) {
            // Null handlers are ignored, and the first handler added for a type is kept; later
            // handlers for the same type are dropped.
            if(responseHandler != null && !responseHandlers.containsKey(type)) {
                responseHandlers.put(type, responseHandler);
            }
            return this;
        }

        public HttpConfig build() {
            // A missing engine throws IllegalArgumentException instead of producing a config.
            if(engine == null) {
                throw new IllegalArgumentException("请设置httpClient!!!");
            }
            return new HttpConfig(this);
        }
    }
}
