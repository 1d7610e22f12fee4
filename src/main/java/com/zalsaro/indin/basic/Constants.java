package com.zalsaro.indin.basic;

import c0.e0;

import org.jetbrains.annotations.NotNull;

@e0(bv = {1, 0, 3}, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\f\b\u00c6\u0002\u0018\0B\t\b\u0002\u00a2\u0006\u0004\b\u0011\u0010\u0012R\u0016\u0010\u0002\u001a\u00020\u00018\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0002\u0010\u0003R\u0016\u0010\u0004\u001a\u00020\u00018\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0004\u0010\u0003R\u0016\u0010\u0005\u001a\u00020\u00018\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0003R\u0016\u0010\u0006\u001a\u00020\u00018\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0006\u0010\u0003R\u0016\u0010\b\u001a\u00020\u00078\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\b\u0010\tR\u0016\u0010\n\u001a\u00020\u00018\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\n\u0010\u0003R\u0016\u0010\u000b\u001a\u00020\u00018\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u000b\u0010\u0003R\u0016\u0010\f\u001a\u00020\u00078\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\f\u0010\tR\u0016\u0010\r\u001a\u00020\u00018\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\r\u0010\u0003R\u0016\u0010\u000e\u001a\u00020\u00018\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\u0003R\u0016\u0010\u000f\u001a\u00020\u00018\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u000f\u0010\u0003R\u0016\u0010\u0010\u001a\u00020\u00078\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0010\u0010\t\u00a8\u0006\u0013"}, d2 = {"Lcom/zalsaro/indin/basic/Constants;", "", "APP_NAME", "Ljava/lang/String;", "BASE_LIVE_URL", "BASE_URL", "BASE_URL_BURY_POINTS", "", "CLIENT_VERSION", "I", "CUSTOMER_SERVICE_ID", "ENCRYPTION_KEY", "IS_OPERATE", "KEYWORD_TEXT_COLOR", "KEY_DEVICE_ID", "MY_APPID", "SEX_MAN", "<init>", "()V", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class Constants {
    @NotNull
    public static final String APP_NAME = "Demo - Live Chat";
    @NotNull
    public static final String BASE_LIVE_URL = "http://api.app.example:8086/";
    @NotNull
    public static final String BASE_URL = "http://api.app.example/";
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
    public static final Constants INSTANCE = new Constants();
}
