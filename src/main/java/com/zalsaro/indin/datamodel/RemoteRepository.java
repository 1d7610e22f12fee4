/*
 * Declares the server calls as a Retrofit interface, which DataManager turns into the one instance
 * the app uses. Each method posts to a path relative to the base URL and returns an Observable
 * that sends the request when subscribed and delivers the Gson-parsed bean on the main thread.
 * Form calls send their arguments as url-encoded fields; primitive arguments always go, while
 * Strings and boxed Integer or Long may be null.
 */
package com.zalsaro.indin.datamodel;

import com.zalsaro.indin.datamodel.entity.AgoraStateBean;
import com.zalsaro.indin.datamodel.entity.BMartPayBean;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.DokyBean;
import com.zalsaro.indin.datamodel.entity.FollowBean;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;
import com.zalsaro.indin.datamodel.entity.LocalPersonBean;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.datamodel.entity.MobileBean;
import com.zalsaro.indin.datamodel.entity.ImageBean;
import com.zalsaro.indin.datamodel.entity.LikeFeedVo;
import com.zalsaro.indin.datamodel.entity.LikeShowVo;
import com.zalsaro.indin.datamodel.entity.MomentsBean;
import com.zalsaro.indin.datamodel.entity.MomentsDetailBean;
import com.zalsaro.indin.datamodel.entity.MoneyBean;
import com.zalsaro.indin.datamodel.entity.MyStatusBean;
import com.zalsaro.indin.datamodel.entity.MyDataConfigBean;
import com.zalsaro.indin.datamodel.entity.RongUserInfoBean;
import com.zalsaro.indin.datamodel.entity.OrderBean;
import com.zalsaro.indin.datamodel.entity.OrderStateBean;
import com.zalsaro.indin.datamodel.entity.PerMaxBean;
import com.zalsaro.indin.datamodel.entity.MatchLiveUserBean;
import com.zalsaro.indin.datamodel.entity.NewGiftBean;
import com.zalsaro.indin.datamodel.entity.PicsBean;
import com.zalsaro.indin.datamodel.entity.RtmTokenBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.datamodel.entity.ShareBean;
import com.zalsaro.indin.datamodel.entity.StrategyBean;
import com.zalsaro.indin.datamodel.entity.TalkBean;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;
import com.zalsaro.indin.datamodel.entity.VipPricesBean;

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

    /**
     * Both ints are primitives, so both fields always go, a zero as "0".
     */
    @FormUrlEncoded
    @POST("config/mine")
    Observable<MyDataConfigBean> getMineDataConfig(@Field("config_type") int configType, @Field("config_version") int configVersion);

    @POST("agora/rtmToken")
    Observable<RtmTokenBean> getRtmToken();

    @POST("user/money")
    Observable<MoneyBean> refreshMoney();

    /**
     * Phone and password go as form fields; the answer is a LoginBean, as for both third-party
     * calls below.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginBean> login(@Field("phone") String phone, @Field("pwd") String pwd);

    /**
     * othChannel is a primitive and always sent.
     */
    @FormUrlEncoded
    @POST("user/checkThird")
    Observable<LoginBean> checkThird(@Field("othuserid") String othuserid, @Field("oth_channel") int othChannel);

    /**
     * sex and registerType always go; age is a String, so it may be null.
     */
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

    /**
     * user_id is a String here but a long in viewUserInfo, reportPerson and pullBlack; either way
     * it goes as form text.
     */
    @FormUrlEncoded
    @POST("user/sayHello")
    Observable<SayHelloBean> sayHello(@Field("user_id") String userId, @Field("sex") String sex, @Field("hello_step") int helloStep);

    /**
     * follow and unfollow both answer with the relation after the change, read from
     * FollowStatusBean.
     */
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

    /**
     * All three arguments are primitives and always sent.
     */
    @FormUrlEncoded
    @POST("talk/info")
    Observable<TalkBean> getTalkInfo(@Field("target_id") long targetId, @Field("talk_type") int talkType, @Field("is_auto") int isAuto);

    /**
     * Every argument is a primitive, so a report with duration 0 still sends agora_duration=0.
     */
    @FormUrlEncoded
    @POST("talk/state")
    Observable<AgoraStateBean> submitAgoraState(@Field("op_type") int opType, @Field("agora_state") int agoraState,
                                                @Field("agora_timestamp") long agoraTimestamp,
                                                @Field("agora_duration") int agoraDuration, @Field("report") int report);

    // ---- main screen ----

    @POST("user/mobile")
    Observable<MobileBean> getMyMobile();

    @FormUrlEncoded
    @POST("user/referrer")
    Observable<BaseBean> uploadReferrer(@Field("referrer") String referrer);

    @FormUrlEncoded
    @POST("user/rongInfo")
    Observable<RongUserInfoBean> getRongUserInfo(@Field("user_id") String userId);

    /**
     * page_no, sex and time always go; city is the one that may be null.
     */
    @FormUrlEncoded
    @POST("user/active")
    Observable<LocalPersonBean> activePerson(@Field("page_no") int pageNo, @Field("city") String city,
                                             @Field("sex") int sex, @Field("time") int time);

    /**
     * No arguments, so no form annotation, as with getRtmToken.
     */
    @POST("user/multiSayHello")
    Observable<LocalPersonBean> multiSayHelloFun();
    // ---- pay ----

    @POST("pay/info")
    Observable<ShareBean> shareContent();

    @FormUrlEncoded
    @POST("pay/vipPrices")
    Observable<VipPricesBean> vipPriceConfig(@Field("type") int type);

    /**
     * wayToPay is an Integer, so a caller may pass null and send no way_to_pay; product_id always
     * goes.
     */
    @FormUrlEncoded
    @POST("pay/rechargeCoin")
    Observable<DokyBean> rechargeCoin(@Field("product_id") long productId, @Field("way_to_pay") Integer wayToPay);

    @FormUrlEncoded
    @POST("pay/rechargeStamp")
    Observable<DokyBean> rechargeStamp(@Field("product_id") long productId, @Field("way_to_pay") Integer wayToPay);

    /**
     * cashCouponId is a primitive long and always sent; wayToPay, phone and attributionUserId may
     * be null.
     */
    @FormUrlEncoded
    @POST("pay/buyVip")
    Observable<OrderBean> buyVip(@Field("product_id") long productId, @Field("phone") String phone,
                                 @Field("way_to_pay") Integer wayToPay, @Field("cashcoupon_id") long cashCouponId,
                                 @Field("attribution_user_id") String attributionUserId);

    @FormUrlEncoded
    @POST("pay/dokyOrder")
    Observable<DokyBean> getDokyOrder(@Field("product_id") long productId, @Field("way_to_pay") Integer wayToPay,
                                      @Field("is_subscribe") int isSubscribe,
                                      @Field("attribution_user_id") String attributionUserId);

    /**
     * Here way_to_pay is a primitive int and always sent, unlike the Integer in the coin, stamp,
     * VIP and Doky order calls.
     */
    @FormUrlEncoded
    @POST("pay/bmartpayOrder")
    Observable<BMartPayBean> getBmartpayOrder(@Field("product_id") long productId, @Field("order_type") int orderType,
                                              @Field("way_to_pay") int payWay);

    @FormUrlEncoded
    @POST("pay/dlocalOrder")
    Observable<PerMaxBean> getDlocalOrder(@Field("product_id") long productId, @Field("order_type") int orderType,
                                          @Field("way_to_pay") int payWay);

    /**
     * order_json goes as one String field, url-encoded like any other.
     */
    @FormUrlEncoded
    @POST("pay/checkInApp")
    Observable<OrderStateBean> checkInAppOrderState(@Field("out_trade_no") String orderNo,
                                                    @Field("order_json") String orderJson,
                                                    @Field("signature") String signature);

    @FormUrlEncoded
    @POST("pay/orderState")
    Observable<OrderStateBean> checkOrderState(@Field("channel") String channel, @Field("out_trade_no") String orderNo);
    // ---- account ----

    @FormUrlEncoded
    @POST("user/newPassword")
    Observable<BaseBean> newPassword(@Field("old_pwd") String oldPwd, @Field("new_pwd") String newPwd);

    @FormUrlEncoded
    @POST("user/bindPhone")
    Observable<BaseBean> bindPhone(@Field("phone") String phone, @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("user/feedback")
    Observable<BaseBean> feedback(@Field("content") String content);
    // ---- calls ----

    @FormUrlEncoded
    @POST("video/refuseSayHello")
    Observable<BaseBean> refusedVideoSayhello(@Field("target_id") String targetId);

    @FormUrlEncoded
    @POST("guide/record")
    Observable<BaseBean> recordingUser(@Field("is_get") int isGet);
    // ---- profiles ----

    /** pageType 0: whom userId follows; 1: userId's fans. Pages count from 1. */
    @FormUrlEncoded
    @POST("user/contacts")
    Observable<FollowBean> myContacts(@Field("user_id") String userId, @Field("page_no") String pageNo, @Field("page_type") int pageType);

    /**
     * pageNo is an int here, while myContacts takes its page as a String.
     */
    @FormUrlEncoded
    @POST("user/album")
    Observable<PicsBean> getVideoAndPicList(@Field("user_id") long userId, @Field("page_no") int pageNo);

    @FormUrlEncoded
    @POST("user/gifts")
    Observable<NewGiftBean> queryMyGiftList(@Field("user_id") long userId);

    /** A live user other than the caller, or none. */
    @POST("live/match")
    Observable<MatchLiveUserBean> matchLiveUser();
    // ---- moments ----

    @FormUrlEncoded
    @POST("dynamic/list")
    Observable<MomentsBean> homeDynamic(@Field("page_no") int pageNo, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("dynamic/detail")
    Observable<MomentsDetailBean> dynamicDetail(@Field("dynamic_id") long dynamicId);

    /**
     * backUserId may be null, which leaves back_user_id out of the form.
     */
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

    /**
     * The file comes as a ready MultipartBody.Part; the int parts pass through the Gson converter,
     * so each is sent as JSON text, e.g. width 640 as "640".
     */
    @Multipart
    @POST("dynamic/uploadImage")
    Observable<ImageBean> uploadImage(@Part MultipartBody.Part file, @Part("type") int type, @Part("width") int width, @Part("height") int height);

    /** lastId: the oldest moment already shown, null for the first page. */
    @FormUrlEncoded
    @POST("dynamic/user")
    Observable<MyStatusBean> userDynamic(@Field("user_id") long userId, @Field("last_id") String lastId, @Field("page_size") int pageSize);

    /**
     * personId is a Long and may be null; page is always sent.
     */
    @FormUrlEncoded
    @POST("like/feed")
    Observable<LikeFeedVo> userFeedInfo(@Field("page") int page, @Field("person_id") Long personId);

    /**
     * Same fields as userFeedInfo, answered as a LikeShowVo.
     */
    @FormUrlEncoded
    @POST("like/show")
    Observable<LikeShowVo> userShowInfo(@Field("page") int page, @Field("person_id") Long personId);

    /** type 1 likes the show, 0 takes the like back. */
    @FormUrlEncoded
    @POST("like/showLike")
    Observable<BaseBean> userShowLikes(@Field("srcid") long srcid, @Field("type") int type);
}
