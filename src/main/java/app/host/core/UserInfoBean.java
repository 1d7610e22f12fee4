/*
 * Holds one user's profile in private fields that are read through getters only. The JSON
 * constructor fills every field with org.json's opt readers, so a missing key gives "" or 0
 * instead of an error. The no-argument constructor keeps the field defaults. images() turns each
 * media array into ImageData pairs of original url and thumbnail url.
 */
package app.host.core;

import com.cysaro.host.utils.ImageData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Another user's profile as PersonalPresenter caches it (one entry of the "user_info_json" array),
 * read from the SDK's profile JSON. An empty bean (no cache) has empty texts and lists and an
 * avatar with empty addresses.
 */
public class UserInfoBean {
    private String id = "";
    private String uid = "";
    private String displayId = "";
    private String nickname = "";
    /**
     * The field starts as an ImageData object, so getAvatar never returns null, even on an empty
     * bean.
     */
    private ImageData avatar = new ImageData();
    /**
     * sex is kept as a number, and ProfileHelper reads 1 as male.
     */
    private int sex;
    private int age;
    private String signature = "";
    /**
     * personalityId and relationType are indexes into ProfileHelper's name arrays; an index
     * outside an array's range gets the name "".
     */
    private int personalityId;
    private String constellation = "";
    private int relationType;
    private int height;
    private int weight;
    private String job = "";
    private String hobby = "";
    private int followState;
    private int fansCount;
    private String roomId = "";
    /**
     * Neither list is ever null: a key that is missing, or whose value is not an array, gives an
     * empty list.
     */
    private ArrayList<ImageData> albumPhotos = new ArrayList<>();
    private ArrayList<ImageData> videos = new ArrayList<>();

    public UserInfoBean() {
    }

    /**
     * The profile fields the SDK sends: personality is the "temperament" and relationship the
     * "emotional_state" that the profile editor saves.
     */
    public UserInfoBean(JSONObject json) {
        id = json.optString("id");
        uid = json.optString("uid");
        displayId = json.optString("displayId");
        nickname = json.optString("nickname");
        // Pairs the full "avatar" url with "mini_avatar" as its thumbnail, in the same
        // original-then-thumb order that images() uses.
        avatar = new ImageData(json.optString("avatar"), json.optString("mini_avatar"));
        // optInt gives 0 for a missing key and also reads numeric text, so "sex":"1" gives 1.
        sex = json.optInt("sex");
        age = json.optInt("age");
        signature = json.optString("signature");
        personalityId = json.optInt("temperament");
        constellation = json.optString("constellation");
        relationType = json.optInt("emotional_state");
        height = json.optInt("height");
        weight = json.optInt("weight");
        job = json.optString("job");
        hobby = json.optString("hobby");
        // followState and fansCount are 0 when the server leaves them out.
        followState = json.optInt("followState");
        fansCount = json.optInt("fansCount");
        roomId = json.optString("roomId");
        albumPhotos = images(json.optJSONArray("albumPhotos"));
        videos = images(json.optJSONArray("videos"));
    }

    private static ArrayList<ImageData> images(JSONArray array) {
        ArrayList<ImageData> list = new ArrayList<>();
        // The array != null test ends the loop at once when the key was missing.
        for (int i = 0; array != null && i < array.length(); i++) {
            // Each element must be a JSON object: anything else gives null here, and the next line
            // then throws NullPointerException.
            JSONObject image = array.optJSONObject(i);
            list.add(new ImageData(image.optString("originalUrl"), image.optString("thumbUrl")));
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getNickname() {
        return nickname;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getSignature() {
        return signature;
    }

    public int getPersonalityId() {
        return personalityId;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getRelationType() {
        return relationType;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getJob() {
        return job;
    }

    public String getHobby() {
        return hobby;
    }

    public int getFollowState() {
        return followState;
    }

    public int getFansCount() {
        return fansCount;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<ImageData> getAlbumPhotos() {
        return albumPhotos;
    }

    /** The user's videos: originalUrl is the video, thumbUrl its cover. */
    public ArrayList<ImageData> getVideos() {
        return videos;
    }
}
