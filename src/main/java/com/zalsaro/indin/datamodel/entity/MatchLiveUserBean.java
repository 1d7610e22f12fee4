package com.zalsaro.indin.datamodel.entity;

/**
 * The user a random match found, or no userId when nobody was found.
 */
public class MatchLiveUserBean extends BaseBean {
    public String userId;
    public String nickname;
    public String imgUrl;
    public String roomId;
    public String rcId;

    public String getUserId() {
        return userId;
    }
}
