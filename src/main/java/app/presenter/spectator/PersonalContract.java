/*
 * Declares the operations a spectator-side user-info presenter offers: fetching and locally
 * caching user profiles, following or unfollowing an anchor, cancelling requests by tag, and
 * releasing the model.
 */
package app.presenter.spectator;

import com.cysaro.host.utils.entity.HotBean;

import app.host.core.UserInfoBean;

public interface PersonalContract {

    /**
     * 获取用户信息
     */
    void getUserInfo(String personId);

    void onStart(String roomId);

    /**
     * 关注或取消关注用户
     */
    void follow(String anchorId, boolean isFollow);

    void cancelByTag(String tag);

    /**
     * 获取缓存中的用户信息
     */
    UserInfoBean getCachedUser(String uid);

    /**
     * 取消请求并释放模型
     */
    void destroyModel();

    /**
     * 获取热度值
     */
    HotBean getHotBean();

}
