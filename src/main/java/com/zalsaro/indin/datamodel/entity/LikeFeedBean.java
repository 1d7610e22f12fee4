package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * One feed entry of the like square: its author and the post (a moment's text and first picture).
 */
public class LikeFeedBean implements Serializable {
    public long userId;
    public String usernickname;
    public String head_url_src;
    public int sex;
    public int age;
    public String city;
    public String content;
    public String img;

    public long getUserId() {
        return userId;
    }

    public String getUsernickname() {
        return usernickname;
    }

    public String getHead_url_src() {
        return head_url_src;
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
