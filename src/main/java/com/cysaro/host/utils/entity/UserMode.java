/*
 * Filled field by field from a sign-in answer and handed to HostManager, as WelcomeActivity does.
 * All six fields are strings, so nothing is parsed here, and each stays null until its setter
 * runs.
 */
package com.cysaro.host.utils.entity;

/**
 * The signed-in user as the live SDK knows it: its session (ss), ids, name, avatar and diamonds.
 */
public class UserMode {
    private String id;
    private String ss;
    private String rcId;
    private String nickname;
    private String avatar;
    /**
     * Kept as the server's text; a caller that needs a number must parse it and deal with bad text
     * itself.
     */
    private String diamonds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getRcId() {
        return rcId;
    }

    public void setRcId(String rcId) {
        this.rcId = rcId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(String diamonds) {
        this.diamonds = diamonds;
    }
}
