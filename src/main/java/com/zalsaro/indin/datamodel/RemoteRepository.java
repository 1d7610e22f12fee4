package com.zalsaro.indin.datamodel;

import com.zalsaro.indin.datamodel.entity.AgoraStateBean;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.FollowBean;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.datamodel.entity.MatchLiveUserBean;
import com.zalsaro.indin.datamodel.entity.MoneyBean;
import com.zalsaro.indin.datamodel.entity.MyDataConfigBean;
import com.zalsaro.indin.datamodel.entity.NewGiftBean;
import com.zalsaro.indin.datamodel.entity.PicsBean;
import com.zalsaro.indin.datamodel.entity.RtmTokenBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.datamodel.entity.StrategyBean;
import com.zalsaro.indin.datamodel.entity.TalkBean;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;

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

    // ---- shared by several screens ----

    @FormUrlEncoded
    @POST("user/info")
    Observable<UserInfoBean> viewUserInfo(@Field("user_id") long userId);

    @FormUrlEncoded
    @POST("user/sayHello")
    Observable<SayHelloBean> sayHello(@Field("user_id") String userId, @Field("sex") String sex, @Field("hello_step") int helloStep);

    @FormUrlEncoded
    @POST("user/follow")
    Observable<FollowStatusBean> follow(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("user/unfollow")
    Observable<FollowStatusBean> unfollow(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("user/report")
    Observable<BaseBean> reportPerson(@Field("user_id") long userId);

    @FormUrlEncoded
    @POST("user/block")
    Observable<BaseBean> pullBlack(@Field("user_id") long userId);

    @FormUrlEncoded
    @POST("talk/info")
    Observable<TalkBean> getTalkInfo(@Field("target_id") long targetId, @Field("talk_type") int talkType, @Field("is_auto") int isAuto);

    @FormUrlEncoded
    @POST("talk/state")
    Observable<AgoraStateBean> submitAgoraState(@Field("op_type") int opType, @Field("agora_state") int agoraState,
                                                @Field("agora_timestamp") long agoraTimestamp,
                                                @Field("agora_duration") int agoraDuration, @Field("report") int report);

    // ---- profiles ----

    /** pageType 0: whom userId follows; 1: userId's fans. Pages count from 1. */
    @FormUrlEncoded
    @POST("user/contacts")
    Observable<FollowBean> myContacts(@Field("user_id") String userId, @Field("page_no") String pageNo, @Field("page_type") int pageType);

    @FormUrlEncoded
    @POST("user/album")
    Observable<PicsBean> getVideoAndPicList(@Field("user_id") long userId, @Field("page_no") int pageNo);

    @FormUrlEncoded
    @POST("user/gifts")
    Observable<NewGiftBean> queryMyGiftList(@Field("user_id") long userId);

    /** A live user other than the caller, or none. */
    @POST("live/match")
    Observable<MatchLiveUserBean> matchLiveUser();
}
