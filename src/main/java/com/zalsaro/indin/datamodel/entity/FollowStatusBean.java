package com.zalsaro.indin.datamodel.entity;

/**
 * The relation after a follow or unfollow: follow_status 0 means following.
 */
public class FollowStatusBean extends BaseBean {
    public int follow_status;

    public int getFollow_status() {
        return follow_status;
    }
}
