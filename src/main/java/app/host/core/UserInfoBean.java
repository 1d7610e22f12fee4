package app.host.core;

import org.json.JSONObject;

/**
 * Another user's profile as PersonalPresenter caches it (one entry of the "user_info_json" array).
 */
public class UserInfoBean {
    private String id = "";

    public UserInfoBean() {
    }

    public UserInfoBean(JSONObject json) {
        id = json.optString("id");
    }

    public String getId() {
        return id;
    }
}
