package com.zalsaro.indin.datamodel;

import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.datamodel.entity.MoneyBean;
import com.zalsaro.indin.datamodel.entity.MyDataConfigBean;
import com.zalsaro.indin.datamodel.entity.RtmTokenBean;
import com.zalsaro.indin.datamodel.entity.StrategyBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server API: one path per call. Fields passed as null are left out.
 */
public interface RemoteRepository {

    @FormUrlEncoded
    @POST("config/checkStrategy")
    Observable<StrategyBean> getCheckStrategy(@Field("location") String location);

    @FormUrlEncoded
    @POST("config/mine")
    Observable<MyDataConfigBean> getMineDataConfig(@Field("config_type") int configType, @Field("config_version") int configVersion);

    @POST("agora/rtmToken")
    Observable<RtmTokenBean> getRtmToken();

    @POST("user/money")
    Observable<MoneyBean> refreshMoney();

    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginBean> login(@Field("phone") String phone, @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("user/checkThird")
    Observable<LoginBean> checkThird(@Field("othuserid") String othuserid, @Field("oth_channel") int othChannel);

    @FormUrlEncoded
    @POST("user/thirdLogin")
    Observable<LoginBean> thirdLogin(@Field("othuserid") String othuserid, @Field("name") String name,
                                     @Field("email") String email, @Field("photo_url") String photoUrl,
                                     @Field("sex") int sex, @Field("age") String age,
                                     @Field("register_type") int registerType);
}
