package com.zalsaro.indin.basic;

import android.text.TextUtils;

import com.zalsaro.indin.utils.SpUtils;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0010\u000e\n\u0002\b\u0006\n\u0002\u0010\u0006\n\u0002\b\u0018\n\u0002\u0010\u000b\n\u0002\b-\n\u0002\u0010\t\n\u0002\b\u0015\u0018\0 n:\u0001nB\u0007\u00a2\u0006\u0004\bm\u0010\u0003J\r\u0010\u0002\u001a\u00020\u0001\u00a2\u0006\u0004\b\u0002\u0010\u0003R*\u0010\u0006\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00048\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0006\u0010\u0007\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR.\u0010\r\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\r\u0010\u000e\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012R*\u0010\u0014\u001a\u00020\u00132\u0006\u0010\u0005\u001a\u00020\u00138\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0014\u0010\u0015\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019R.\u0010\u001a\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u001a\u0010\u000e\u001a\u0004\b\u001b\u0010\u0010\"\u0004\b\u001c\u0010\u0012R.\u0010\u001d\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u001d\u0010\u000e\u001a\u0004\b\u001e\u0010\u0010\"\u0004\b\u001f\u0010\u0012R*\u0010 \u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00048\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b \u0010\u0007\u001a\u0004\b!\u0010\t\"\u0004\b\"\u0010\u000bR.\u0010#\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b#\u0010\u000e\u001a\u0004\b$\u0010\u0010\"\u0004\b%\u0010\u0012R*\u0010&\u001a\u00020\u00132\u0006\u0010\u0005\u001a\u00020\u00138\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b&\u0010\u0015\u001a\u0004\b'\u0010\u0017\"\u0004\b(\u0010\u0019R.\u0010)\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b)\u0010\u000e\u001a\u0004\b*\u0010\u0010\"\u0004\b+\u0010\u0012R\"\u0010-\u001a\u00020,8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b-\u0010.\u001a\u0004\b-\u0010/\"\u0004\b0\u00101R\"\u00102\u001a\u00020,8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b2\u0010.\u001a\u0004\b2\u0010/\"\u0004\b3\u00101R*\u00104\u001a\u00020,2\u0006\u0010\u0005\u001a\u00020,8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b4\u0010.\u001a\u0004\b4\u0010/\"\u0004\b5\u00101R.\u00106\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b6\u0010\u000e\u001a\u0004\b7\u0010\u0010\"\u0004\b8\u0010\u0012R.\u00109\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b9\u0010\u000e\u001a\u0004\b:\u0010\u0010\"\u0004\b;\u0010\u0012R.\u0010<\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b<\u0010\u000e\u001a\u0004\b=\u0010\u0010\"\u0004\b>\u0010\u0012R.\u0010?\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b?\u0010\u000e\u001a\u0004\b@\u0010\u0010\"\u0004\bA\u0010\u0012R.\u0010B\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\bB\u0010\u000e\u001a\u0004\bC\u0010\u0010\"\u0004\bD\u0010\u0012R.\u0010E\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\bE\u0010\u000e\u001a\u0004\bF\u0010\u0010\"\u0004\bG\u0010\u0012R.\u0010H\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\bH\u0010\u000e\u001a\u0004\bI\u0010\u0010\"\u0004\bJ\u0010\u0012R.\u0010K\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\bK\u0010\u000e\u001a\u0004\bL\u0010\u0010\"\u0004\bM\u0010\u0012R*\u0010N\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00048\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\bN\u0010\u0007\u001a\u0004\bO\u0010\t\"\u0004\bP\u0010\u000bR*\u0010Q\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00048\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\bQ\u0010\u0007\u001a\u0004\bR\u0010\t\"\u0004\bS\u0010\u000bR*\u0010T\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00048\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\bT\u0010\u0007\u001a\u0004\bU\u0010\t\"\u0004\bV\u0010\u000bR.\u0010W\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\bW\u0010\u000e\u001a\u0004\bX\u0010\u0010\"\u0004\bY\u0010\u0012R*\u0010[\u001a\u00020Z2\u0006\u0010\u0005\u001a\u00020Z8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\b[\u0010\\\u001a\u0004\b]\u0010^\"\u0004\b_\u0010`R.\u0010a\u001a\u0004\u0018\u00010\f2\b\u0010\u0005\u001a\u0004\u0018\u00010\f8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\ba\u0010\u000e\u001a\u0004\bb\u0010\u0010\"\u0004\bc\u0010\u0012R*\u0010d\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00048\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\bd\u0010\u0007\u001a\u0004\be\u0010\t\"\u0004\bf\u0010\u000bR*\u0010g\u001a\u00020Z2\u0006\u0010\u0005\u001a\u00020Z8\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\bg\u0010\\\u001a\u0004\bh\u0010^\"\u0004\bi\u0010`R*\u0010j\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00048\u0006@FX\u0086\u000e\u00a2\u0006\u0012\n\u0004\bj\u0010\u0007\u001a\u0004\bk\u0010\t\"\u0004\bl\u0010\u000b\u00a8\u0006o"}, d2 = {"Lcom/zalsaro/indin/basic/UserData;", "", "clear", "()V", "", "value", "age", "I", "getAge", "()I", "setAge", "(I)V", "", "city", "Ljava/lang/String;", "getCity", "()Ljava/lang/String;", "setCity", "(Ljava/lang/String;)V", "", "coin", "D", "getCoin", "()D", "setCoin", "(D)V", "countryCode", "getCountryCode", "setCountryCode", "countryName", "getCountryName", "setCountryName", "customServiceTag", "getCustomServiceTag", "setCustomServiceTag", "district", "getDistrict", "setDistrict", "fcoin", "getFcoin", "setFcoin", "headUrl", "getHeadUrl", "setHeadUrl", "", "isBuyCoinSuccess", "Z", "()Z", "setBuyCoinSuccess", "(Z)V", "isLocationSuccess", "setLocationSuccess", "isReferrerUpload", "setReferrerUpload", "latitude", "getLatitude", "setLatitude", "longitude", "getLongitude", "setLongitude", "name", "getName", "setName", "phone", "getPhone", "setPhone", "province", "getProvince", "setProvince", "rcUseId", "getRcUseId", "setRcUseId", "rctoken", "getRctoken", "setRctoken", "registerDate", "getRegisterDate", "setRegisterDate", "rewardCoin", "getRewardCoin", "setRewardCoin", "sex", "getSex", "setSex", "stamp", "getStamp", "setStamp", "token", "getToken", "setToken", "", "userId", "J", "getUserId", "()J", "setUserId", "(J)V", "vipEndTime", "getVipEndTime", "setVipEndTime", "vipLevel", "getVipLevel", "setVipLevel", "worth", "getWorth", "setWorth", "worthLevel", "getWorthLevel", "setWorthLevel", "<init>", "Companion", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class UserData {
    @NotNull
    public static final String SP_AGE = "age";
    @NotNull
    public static final String SP_CITY = "city";
    @NotNull
    public static final String SP_COIN = "coin";
    @NotNull
    public static final String SP_COUNTRY_CODE = "countryCode";
    @NotNull
    public static final String SP_COUNTRY_NAME = "countryName";
    @NotNull
    public static final String SP_CUSTOM_SERVICE_TAG = "customServiceTag";
    @NotNull
    public static final String SP_DISTRICT = "district";
    @NotNull
    public static final String SP_F_COIN = "fcoin";
    @NotNull
    public static final String SP_IS_REFERRER_UPLOAD = "isReferrerUpload";
    @NotNull
    public static final String SP_LATITUDE = "latitude";
    @NotNull
    public static final String SP_LONGITUDE = "longitude";
    @NotNull
    public static final String SP_PHONE = "phone";
    @NotNull
    public static final String SP_PROVINCE = "province";
    @NotNull
    public static final String SP_RC_TOKEN = "rcToken";
    @NotNull
    public static final String SP_RC_USER_ID = "rcUserID";
    @NotNull
    public static final String SP_REGISTER_DATE = "registerDate";
    @NotNull
    public static final String SP_REWARD_COIN = "rewardCoin";
    @NotNull
    public static final String SP_SEX = "sex";
    @NotNull
    public static final String SP_STAMP = "stamp";
    @NotNull
    public static final String SP_TOKEN = "token";
    @NotNull
    public static final String SP_USER_HEAD_URL = "headUrl";
    @NotNull
    public static final String SP_USER_ID = "userId";
    @NotNull
    public static final String SP_USER_NAME = "name";
    @NotNull
    public static final String SP_VIP_END_TIME = "vip_endtime";
    @NotNull
    public static final String SP_VIP_LEVEL = "vip_level";
    @NotNull
    public static final String SP_WORTH = "worth";
    @NotNull
    public static final String SP_WORTH_LEVEL = "worth_level";
    public static volatile UserData instance;
    public static final Companion Companion = new Companion(null);
    public int customServiceTag = -1;
    public int rewardCoin;
    public long userId = -1;
    @Nullable
    public String registerDate;
    @Nullable
    public String token;
    @Nullable
    public String rctoken;
    @Nullable
    public String rcUseId;
    @Nullable
    public String name;
    @Nullable
    public String headUrl;
    @Nullable
    public String countryCode;
    @Nullable
    public String countryName;
    @Nullable
    public String province;
    @Nullable
    public String city;
    public boolean isLocationSuccess;
    @Nullable
    public String district;
    @Nullable
    public String longitude;
    @Nullable
    public String latitude;
    @Nullable
    public String phone;
    public int sex;
    public int age;
    public int vipLevel;
    @Nullable
    public String vipEndTime;
    public double coin;
    public double fcoin;
    public int worthLevel;
    public long worth;
    public int stamp;
    public boolean isBuyCoinSuccess;
    public boolean isReferrerUpload;

    @Nullable
    public final String getToken() {
        return this.token;
    }

    public final void setToken(@Nullable String token) {
        this.token = token;
        SpUtils.putString(App.Companion.getContext(), SP_TOKEN, token);
    }

    @Nullable
    public final String getRctoken() {
        return this.rctoken;
    }

    public final void setRctoken(@Nullable String rctoken) {
        this.rctoken = rctoken;
        SpUtils.putString(App.Companion.getContext(), SP_RC_TOKEN, rctoken);
    }

    @Nullable
    public final String getRcUseId() {
        return this.rcUseId;
    }

    public final void setRcUseId(@Nullable String rcUseId) {
        this.rcUseId = rcUseId;
        SpUtils.putString(App.Companion.getContext(), SP_RC_USER_ID, rcUseId);
    }

    public final int getCustomServiceTag() {
        return this.customServiceTag;
    }

    public final void setCustomServiceTag(int customServiceTag) {
        this.customServiceTag = customServiceTag;
        SpUtils.putInt(App.Companion.getContext(), SP_CUSTOM_SERVICE_TAG, customServiceTag);
    }

    public final long getUserId() {
        return this.userId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
        SpUtils.putLong(App.Companion.getContext(), SP_USER_ID, userId);
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
        SpUtils.putString(App.Companion.getContext(), SP_USER_NAME, name);
    }

    @Nullable
    public final String getHeadUrl() {
        return this.headUrl;
    }

    public final void setHeadUrl(@Nullable String headUrl) {
        this.headUrl = headUrl;
        SpUtils.putString(App.Companion.getContext(), SP_USER_HEAD_URL, headUrl);
    }

    @Nullable
    public final String getCountryCode() {
        return this.countryCode;
    }

    public final void setCountryCode(@Nullable String countryCode) {
        this.countryCode = countryCode;
        SpUtils.putString(App.Companion.getContext(), SP_COUNTRY_CODE, countryCode);
    }

    @Nullable
    public final String getCountryName() {
        return this.countryName;
    }

    public final void setCountryName(@Nullable String countryName) {
        this.countryName = countryName;
        SpUtils.putString(App.Companion.getContext(), SP_COUNTRY_NAME, countryName);
    }

    @Nullable
    public final String getProvince() {
        return this.province;
    }

    public final void setProvince(@Nullable String province) {
        this.province = province;
        SpUtils.putString(App.Companion.getContext(), SP_PROVINCE, province);
    }

    @Nullable
    public final String getCity() {
        return this.city;
    }

    public final void setCity(@Nullable String city) {
        this.city = city;
        SpUtils.putString(App.Companion.getContext(), SP_CITY, city);
    }

    @Nullable
    public final String getDistrict() {
        return this.district;
    }

    public final void setDistrict(@Nullable String district) {
        this.district = district;
        SpUtils.putString(App.Companion.getContext(), SP_DISTRICT, district);
    }

    @Nullable
    public final String getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(@Nullable String latitude) {
        this.latitude = latitude;
        SpUtils.putString(App.Companion.getContext(), "latitude", latitude);
    }

    @Nullable
    public final String getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(@Nullable String longitude) {
        this.longitude = longitude;
        SpUtils.putString(App.Companion.getContext(), SP_LONGITUDE, longitude);
    }

    @Nullable
    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(@Nullable String phone) {
        this.phone = phone;
        SpUtils.putString(App.Companion.getContext(), SP_PHONE, phone);
    }

    public final int getSex() {
        return this.sex;
    }

    public final void setSex(int sex) {
        this.sex = sex;
        SpUtils.putInt(App.Companion.getContext(), SP_SEX, sex);
    }

    public final int getAge() {
        return this.age;
    }

    public final void setAge(int age) {
        this.age = age;
        SpUtils.putInt(App.Companion.getContext(), SP_AGE, age);
    }

    public final int getVipLevel() {
        return this.vipLevel;
    }

    public final void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        SpUtils.putInt(App.Companion.getContext(), SP_VIP_LEVEL, vipLevel);
    }

    @Nullable
    public final String getVipEndTime() {
        return this.vipEndTime;
    }

    public final void setVipEndTime(@Nullable String vipEndTime) {
        this.vipEndTime = vipEndTime;
        SpUtils.putString(App.Companion.getContext(), SP_VIP_END_TIME, vipEndTime);
    }

    public final double getCoin() {
        return this.coin;
    }

    public final void setCoin(double coin) {
        this.coin = coin;
        SpUtils.putFloat(App.Companion.getContext(), "coin", (float) coin);
    }

    public final double getFcoin() {
        return this.fcoin;
    }

    public final void setFcoin(double fcoin) {
        this.fcoin = fcoin;
        SpUtils.putFloat(App.Companion.getContext(), SP_F_COIN, (float) fcoin);
    }

    public final int getWorthLevel() {
        return this.worthLevel;
    }

    public final void setWorthLevel(int worthLevel) {
        this.worthLevel = worthLevel;
        SpUtils.putInt(App.Companion.getContext(), SP_WORTH_LEVEL, worthLevel);
    }

    public final long getWorth() {
        return this.worth;
    }

    public final void setWorth(long worth) {
        this.worth = worth;
        SpUtils.putLong(App.Companion.getContext(), SP_WORTH, worth);
    }

    public final int getStamp() {
        return this.stamp;
    }

    public final void setStamp(int stamp) {
        this.stamp = stamp;
        SpUtils.putInt(App.Companion.getContext(), "stamp", stamp);
    }

    public final int getRewardCoin() {
        return this.rewardCoin;
    }

    public final void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
        SpUtils.putInt(App.Companion.getContext(), "rewardCoin", rewardCoin);
    }

    @Nullable
    public final String getRegisterDate() {
        return this.registerDate;
    }

    public final void setRegisterDate(@Nullable String registerDate) {
        this.registerDate = registerDate;
        SpUtils.putString(App.Companion.getContext(), SP_REGISTER_DATE, registerDate);
    }

    public final boolean isLocationSuccess() {
        return this.isLocationSuccess;
    }

    public final void setLocationSuccess(boolean isLocationSuccess) {
        this.isLocationSuccess = isLocationSuccess;
    }

    public final boolean isBuyCoinSuccess() {
        return this.isBuyCoinSuccess;
    }

    public final void setBuyCoinSuccess(boolean isBuyCoinSuccess) {
        this.isBuyCoinSuccess = isBuyCoinSuccess;
    }

    public final boolean isReferrerUpload() {
        return this.isReferrerUpload;
    }

    public final void setReferrerUpload(boolean isReferrerUpload) {
        this.isReferrerUpload = isReferrerUpload;
        SpUtils.putBoolean(App.Companion.getContext(), SP_IS_REFERRER_UPLOAD, isReferrerUpload);
    }

    // Loads every value from preferences through its setter, which writes it back.
    public UserData() {
        setToken(SpUtils.getString(App.Companion.getContext(), "token", null));
        setRctoken(SpUtils.getString(App.Companion.getContext(), SP_RC_TOKEN, null));
        setRcUseId(SpUtils.getString(App.Companion.getContext(), SP_RC_USER_ID, null));
        setCustomServiceTag(SpUtils.getInt(App.Companion.getContext(), SP_CUSTOM_SERVICE_TAG, -1));
        setUserId(SpUtils.getLong(App.Companion.getContext(), SP_USER_ID, -1L));
        setName(SpUtils.getString(App.Companion.getContext(), "name", null));
        setHeadUrl(SpUtils.getString(App.Companion.getContext(), SP_USER_HEAD_URL, null));
        setCountryCode(SpUtils.getString(App.Companion.getContext(), SP_COUNTRY_CODE, "IND"));
        setCountryName(SpUtils.getString(App.Companion.getContext(), SP_COUNTRY_NAME, null));
        setProvince(SpUtils.getString(App.Companion.getContext(), SP_PROVINCE, null));
        setCity(SpUtils.getString(App.Companion.getContext(), SP_CITY, null));
        setDistrict(SpUtils.getString(App.Companion.getContext(), SP_DISTRICT, null));
        setLatitude(SpUtils.getString(App.Companion.getContext(), "latitude", null));
        setLongitude(SpUtils.getString(App.Companion.getContext(), SP_LONGITUDE, null));
        setPhone(SpUtils.getString(App.Companion.getContext(), SP_PHONE, null));
        setSex(SpUtils.getInt(App.Companion.getContext(), SP_SEX, 0));
        setAge(SpUtils.getInt(App.Companion.getContext(), SP_AGE, 18));
        setVipLevel(SpUtils.getInt(App.Companion.getContext(), SP_VIP_LEVEL, 0));
        setVipEndTime(SpUtils.getString(App.Companion.getContext(), SP_VIP_END_TIME, null));
        setCoin(SpUtils.getFloat(App.Companion.getContext(), "coin", 0.0f));
        setFcoin(SpUtils.getFloat(App.Companion.getContext(), SP_F_COIN, 0.0f));
        setWorthLevel(SpUtils.getInt(App.Companion.getContext(), SP_WORTH_LEVEL, 0));
        setWorth(SpUtils.getLong(App.Companion.getContext(), SP_WORTH, 0L));
        setStamp(SpUtils.getInt(App.Companion.getContext(), "stamp", 0));
        setRewardCoin(SpUtils.getInt(App.Companion.getContext(), "rewardCoin", 0));
        setRegisterDate(SpUtils.getString(App.Companion.getContext(), SP_REGISTER_DATE, null));
        setReferrerUpload(SpUtils.getBoolean(App.Companion.getContext(), SP_IS_REFERRER_UPLOAD, false));
    }

    // Wipes all preferences but keeps the device id and the referrer-upload flag; the next
    // getInstance loads the cleared values.
    public final void clear() {
        String deviceId = SpUtils.getString(App.Companion.getContext(), "deviceId", null);
        boolean isReferrerUpload = SpUtils.getBoolean(App.Companion.getContext(), SP_IS_REFERRER_UPLOAD, false);
        SpUtils.clear(App.Companion.getContext());
        SpUtils.putString(App.Companion.getContext(), "deviceId", deviceId);
        SpUtils.putBoolean(App.Companion.getContext(), SP_IS_REFERRER_UPLOAD, isReferrerUpload);
        instance = null;
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b!\b\u0086\u0003\u0018\0B\t\b\u0002\u00a2\u0006\u0004\b'\u0010(J\u000f\u0010\u0002\u001a\u00020\u0001H\u0007\u00a2\u0006\u0004\b\u0002\u0010\u0003J\u000f\u0010\u0005\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u000f\u0010\u0007\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\u0007\u0010\u0006R\u0016\u0010\t\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\t\u0010\nR\u0016\u0010\u000b\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u000b\u0010\nR\u0016\u0010\f\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\f\u0010\nR\u0016\u0010\r\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\r\u0010\nR\u0016\u0010\u000e\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\nR\u0016\u0010\u000f\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u000f\u0010\nR\u0016\u0010\u0010\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0010\u0010\nR\u0016\u0010\u0011\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0011\u0010\nR\u0016\u0010\u0012\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0012\u0010\nR\u0016\u0010\u0013\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0013\u0010\nR\u0016\u0010\u0014\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0014\u0010\nR\u0016\u0010\u0015\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0015\u0010\nR\u0016\u0010\u0016\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0016\u0010\nR\u0016\u0010\u0017\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0017\u0010\nR\u0016\u0010\u0018\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0018\u0010\nR\u0016\u0010\u0019\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0019\u0010\nR\u0016\u0010\u001a\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u001a\u0010\nR\u0016\u0010\u001b\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u001b\u0010\nR\u0016\u0010\u001c\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u001c\u0010\nR\u0016\u0010\u001d\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u001d\u0010\nR\u0016\u0010\u001e\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u001e\u0010\nR\u0016\u0010\u001f\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u001f\u0010\nR\u0016\u0010 \u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b \u0010\nR\u0016\u0010!\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b!\u0010\nR\u0016\u0010\"\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\"\u0010\nR\u0016\u0010#\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b#\u0010\nR\u0016\u0010$\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b$\u0010\nR\u0018\u0010%\u001a\u0004\u0018\u00010\u00018\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b%\u0010&\u00a8\u0006)"}, d2 = {"Lcom/zalsaro/indin/basic/UserData$Companion;", "Lcom/zalsaro/indin/basic/UserData;", "getInstance", "()Lcom/zalsaro/indin/basic/UserData;", "", "isLogin", "()Z", "isVip", "", "SP_AGE", "Ljava/lang/String;", "SP_CITY", "SP_COIN", "SP_COUNTRY_CODE", "SP_COUNTRY_NAME", "SP_CUSTOM_SERVICE_TAG", "SP_DISTRICT", "SP_F_COIN", "SP_IS_REFERRER_UPLOAD", "SP_LATITUDE", "SP_LONGITUDE", "SP_PHONE", "SP_PROVINCE", "SP_RC_TOKEN", "SP_RC_USER_ID", "SP_REGISTER_DATE", "SP_REWARD_COIN", "SP_SEX", "SP_STAMP", "SP_TOKEN", "SP_USER_HEAD_URL", "SP_USER_ID", "SP_USER_NAME", "SP_VIP_END_TIME", "SP_VIP_LEVEL", "SP_WORTH", "SP_WORTH_LEVEL", "instance", "Lcom/zalsaro/indin/basic/UserData;", "<init>", "()V", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
    public static final class Companion {
        // Lazily creates the shared instance with double-checked locking.
        @JvmStatic
        @NotNull
        public final UserData getInstance() {
            UserData userData = UserData.instance;
            if (userData == null) {
                synchronized (this) {
                    userData = UserData.instance;
                    if (userData == null) {
                        userData = new UserData();
                        UserData.instance = userData;
                    }
                }
            }
            return userData;
        }

        @JvmStatic
        public final boolean isVip() {
            return getInstance().getVipLevel() > 0;
        }

        public Companion() {
        }

        @JvmStatic
        public final boolean isLogin() {
            return !TextUtils.isEmpty(getInstance().getToken());
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @JvmStatic
    @NotNull
    public static final UserData getInstance() {
        return Companion.getInstance();
    }

    @JvmStatic
    public static final boolean isVip() {
        return Companion.isVip();
    }

    @JvmStatic
    public static final boolean isLogin() {
        return Companion.isLogin();
    }
}
