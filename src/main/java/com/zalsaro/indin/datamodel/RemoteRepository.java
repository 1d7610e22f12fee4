package com.zalsaro.indin.datamodel;

import com.zalsaro.indin.datamodel.entity.AgoraStateBean;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;
import com.zalsaro.indin.datamodel.entity.ImageBean;
import com.zalsaro.indin.datamodel.entity.LikeFeedVo;
import com.zalsaro.indin.datamodel.entity.LikeShowVo;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.datamodel.entity.MomentsBean;
import com.zalsaro.indin.datamodel.entity.MomentsDetailBean;
import com.zalsaro.indin.datamodel.entity.MoneyBean;
import com.zalsaro.indin.datamodel.entity.MyStatusBean;
import com.zalsaro.indin.datamodel.entity.MyDataConfigBean;
import com.zalsaro.indin.datamodel.entity.RtmTokenBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.datamodel.entity.StrategyBean;
import com.zalsaro.indin.datamodel.entity.TalkBean;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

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

    // ---- moments ----

    @FormUrlEncoded
    @POST("dynamic/list")
    Observable<MomentsBean> homeDynamic(@Field("page_no") int pageNo, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("dynamic/detail")
    Observable<MomentsDetailBean> dynamicDetail(@Field("dynamic_id") long dynamicId);

    @FormUrlEncoded
    @POST("dynamic/comment")
    Observable<BaseBean> dynamicComment(@Field("dynamic_id") long dynamicId, @Field("content") String content, @Field("back_user_id") String backUserId);

    @FormUrlEncoded
    @POST("dynamic/zan")
    Observable<BaseBean> dynamicZan(@Field("dynamic_id") long dynamicId, @Field("type") int type);

    /** topic: the topics joined by commas; imgList: the uploaded pictures as a JSON array. */
    @FormUrlEncoded
    @POST("dynamic/publish")
    Observable<BaseBean> dynamicPublish(@Field("content") String content, @Field("topic") String topic, @Field("img_list") String imgList);

    @Multipart
    @POST("dynamic/uploadImage")
    Observable<ImageBean> uploadImage(@Part MultipartBody.Part file, @Part("type") int type, @Part("width") int width, @Part("height") int height);

    /** lastId: the oldest moment already shown, null for the first page. */
    @FormUrlEncoded
    @POST("dynamic/user")
    Observable<MyStatusBean> userDynamic(@Field("user_id") long userId, @Field("last_id") String lastId, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("like/feed")
    Observable<LikeFeedVo> userFeedInfo(@Field("page") int page, @Field("person_id") Long personId);

    @FormUrlEncoded
    @POST("like/show")
    Observable<LikeShowVo> userShowInfo(@Field("page") int page, @Field("person_id") Long personId);

    /** type 1 likes the show, 0 takes the like back. */
    @FormUrlEncoded
    @POST("like/showLike")
    Observable<BaseBean> userShowLikes(@Field("srcid") long srcid, @Field("type") int type);
}
