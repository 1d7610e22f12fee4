package com.zalsaro.indin.basic;

import android.text.TextUtils;

import com.zalsaro.indin.utils.SpUtils;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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
