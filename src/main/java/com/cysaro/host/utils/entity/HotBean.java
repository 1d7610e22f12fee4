/*
 * Holds one hall entry and can turn it into a JSON string. getJsonString writes the five fields
 * under keys that match their field names.
 */
package com.cysaro.host.utils.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A live room as the hall lists it: its anchor, room and whether it is live (liveState 1).
 */
public class HotBean {
    private String anchorId;
    private String roomId;
    private String nickname;
    private String avatar;
    /**
     * An int, so an entry whose state was never set reads 0, which is not the live value 1.
     */
    private int liveState;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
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

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public static String getJsonString(HotBean bean) {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null field is left out of the
            // output instead of appearing as null.
            json.put("anchorId", bean.anchorId).put("roomId", bean.roomId).put("nickname", bean.nickname)
                    .put("avatar", bean.avatar).put("liveState", bean.liveState);
        } catch (JSONException e) {
            // After a failure the stack trace is printed and whatever was put so far is still
            // returned as a string.
            e.printStackTrace();
        }
        return json.toString();
    }
}
