/*
 * Wraps a profile JSONObject and exposes it through ProfileInfo, an inner class that reads and
 * writes that same object. An avatar set through ProfileInfo therefore shows in the next toJson().
 * A null input becomes an empty object, and its getters then return "".
 */
package app.host.core;

import org.json.JSONObject;

/**
 * The own profile that viewPersonalInfo.do returns, kept as its JSON; getProfileInfo reads and
 * writes the avatar fields in that JSON.
 */
public class UserProfile {
    private final JSONObject json;
    private final ProfileInfo profileInfo;

    public UserProfile(JSONObject json) {
        // Replacing null with an empty object keeps every optString call below free of null
        // checks.
        this.json = json == null ? new JSONObject() : json;
        this.profileInfo = new ProfileInfo();
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    public JSONObject toJson() {
        return json;
    }

    public class ProfileInfo {
        public String getAvatar() {
            return json.optString("avatar");
        }

        public void setAvatar(String avatar) {
            put("avatar", avatar);
        }

        public String getMiniAvatar() {
            return json.optString("mini_avatar");
        }

        public void setMiniAvatar(String miniAvatar) {
            put("mini_avatar", miniAvatar);
        }

        public String getNickname() {
            return json.optString("nickname");
        }

        /**
         * The keys are fixed non-null names, so the catch is there because put declares
         * JSONException; a failed put is logged and the value is left unchanged.
         */
        private void put(String key, String value) {
            try {
                json.put(key, value);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
