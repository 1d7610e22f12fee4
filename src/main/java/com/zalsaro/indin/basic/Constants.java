/*
 * Holds app-wide fixed values as static constants: the app name, base addresses for the main, live
 * and a further service, a client version, an app id, a customer service id, an encryption key, a
 * keyword text colour and the storage key for the device id.
 */
package com.zalsaro.indin.basic;


import org.jetbrains.annotations.NotNull;

public final class Constants {
    @NotNull
    public static final String APP_NAME = "Demo - Live Chat";
    @NotNull
    public static final String BASE_LIVE_URL = "http://api.app.example:8086/";
    @NotNull
    public static final String BASE_URL = "https://api.app.example/";
    @NotNull
    public static final String BASE_URL_BURY_POINTS = "http://api.app.example:8085/";
    public static final int CLIENT_VERSION = 5513;
    @NotNull
    public static final String CUSTOMER_SERVICE_ID = "YOUR_CUSTOMER_SERVICE_ID";
    @NotNull
    public static final String ENCRYPTION_KEY = "YOUR_ENCRYPTION_KEY";
    public static final int IS_OPERATE = 0;
    @NotNull
    public static final String KEYWORD_TEXT_COLOR = "#BD47FB";
    @NotNull
    public static final String KEY_DEVICE_ID = "deviceId";
    @NotNull
    public static final String MY_APPID = "1";
    public static final int SEX_MAN = 1;
    /**
     * Shared instance of the class; all values above are static, so it carries no state of its
     * own.
     */
    public static final Constants INSTANCE = new Constants();
}
