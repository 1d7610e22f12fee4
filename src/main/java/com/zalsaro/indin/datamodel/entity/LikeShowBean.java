/*
 * Public fields hold one show's data and can be read directly or through the getters. like_no and
 * is_like have no getters and are read as fields.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * One show (a user's video, seen by its screenshot), its author and its likes.
 */
public class LikeShowBean implements Serializable {
    public long id;
    public long userId;
    public String usernickname;
    public String videoShotIMG;
    public int sex;
    public int age;
    public String city;
    /**
     * ShowAdapter reads like_no and is_like directly to draw the like count and the like view's
     * selected state.
     */
    public int like_no;
    public boolean is_like;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsernickname() {
        return usernickname;
    }

    public String getVideoShotIMG() {
        return videoShotIMG;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }
}
