package com.zalsaro.indin.net;

import com.zalsaro.indin.basic.Constants;
import com.zalsaro.indin.basic.UserData;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds to every call of the app's API the public parameters (app id, client version) and the
 * session token.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("appid", Constants.MY_APPID)
                .addQueryParameter("version", String.valueOf(Constants.CLIENT_VERSION))
                .build();
        Request.Builder builder = request.newBuilder().url(url);
        String token = UserData.getInstance().getToken();
        if (token != null) {
            builder.header("token", token);
        }
        return chain.proceed(builder.build());
    }

    /**
     * The parameters of a request sent outside the API (a payment page): the JSON body as data, the
     * public parameters, and sign, the MD5 of data + timestamp + the encryption key.
     */
    public static HashMap<String, String> addPublicParamsAndSigned(String json) {
        HashMap<String, String> params = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("data", json);
        params.put("appid", Constants.MY_APPID);
        params.put("version", String.valueOf(Constants.CLIENT_VERSION));
        params.put("timestamp", timestamp);
        params.put("sign", md5(json + timestamp + Constants.ENCRYPTION_KEY));
        return params;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
