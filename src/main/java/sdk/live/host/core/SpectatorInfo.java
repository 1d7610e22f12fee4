/*
 * Holds the viewer's profile fields as parsed from a server JSON object and writes them back under
 * the same keys, with the avatar kept as a small wrapper around its URL. The constructor reads
 * each key with the opt getters, so a partial object never throws. toJson reverses that mapping.
 * Only some fields have setters, so birthday, emotional state, temperament, places and avatar keep
 * the values they were parsed with.
 */
package sdk.live.host.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in viewer's own profile on the live SDK's server (what BaseManager.updateUserInfo
 * compares and sends), read from and written back to its JSON.
 */
public class SpectatorInfo {
    /**
     * Read and written under the lower-case key nickname.
     */
    private String nickName;
    /**
     * Read with optLong, so a missing value gives 0, and it is written back as a number.
     */
    private long birthday;
    private String signature;
    /**
     * An int code, 0 when the key is absent.
     */
    private int emotionalState;
    private String temperament;
    private int height;
    private int weight;
    private String hobby;
    private String places;
    private String job;
    /**
     * Always set by the constructor, so toJson can read its URL; an absent avatar key gives an
     * empty URL.
     */
    private Avatar avatar;

    /**
     * Immutable holder of the avatar URL string.
     */
    public static class Avatar {
        private final String url;

        public Avatar(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public SpectatorInfo(JSONObject json) {
        // A missing string key reads as an empty string and a missing number as 0, so no field
        // throws during parsing.
        nickName = json.optString("nickname");
        birthday = json.optLong("birthday");
        signature = json.optString("signature");
        emotionalState = json.optInt("emotional_state");
        temperament = json.optString("temperament");
        height = json.optInt("height");
        weight = json.optInt("weight");
        hobby = json.optString("hobby");
        places = json.optString("places");
        job = json.optString("job");
        avatar = new Avatar(json.optString("avatar"));
    }

    /**
     * Builds a new object with the same keys the constructor reads, so setter edits go back out in
     * the server's format; a string field set to null is left out, because put with a null value
     * removes the key.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("nickname", nickName).put("birthday", birthday).put("signature", signature)
                .put("emotional_state", emotionalState).put("temperament", temperament).put("height", height)
                .put("weight", weight).put("hobby", hobby).put("places", places).put("job", job)
                .put("avatar", avatar.getUrl());
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getEmotionalState() {
        return emotionalState;
    }

    public String getTemperament() {
        return temperament;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getPlaces() {
        return places;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public Avatar getAvatar() {
        return avatar;
    }
}
