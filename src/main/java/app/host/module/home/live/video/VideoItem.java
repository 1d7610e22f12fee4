/*
 * One anchor read from a JSON object. A missing key gives "", and a null object throws
 * NullPointerException in the constructor.
 */
package app.host.module.home.live.video;

import org.json.JSONObject;

/**
 * One anchor of the live hall.
 */
public class VideoItem {
    private final String id;
    private final String nickname;
    private final String avatar;
    private final String city;

    public VideoItem(JSONObject json) {
        id = json.optString("id");
        nickname = json.optString("nickname");
        avatar = json.optString("avatar");
        city = json.optString("city");
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }
}
