/*
 * Relative endpoint paths for ApiRequest.setFullUrl, which appends them to the server base URL;
 * the last path begins with a slash while the others do not.
 */
package app.api;

public class SpectatorApi implements ApiMarker {
    public static final String PATH_HOT_ANCHORS = "spectator/plaza/getHotAnchors.do";
    public static final String PATH_NEWEST_ANCHORS_BY_ID = "spectator/chat/getNewestAnchorsById.do";
    public static final String PATH_UPDATE_SPECTATOR_INFO = "spectator/updateSpectatorInfo.do";

    /**
     * 获取最新钻石数
     */
    public static final String PATH_LATEST_DIAMONDS = "spectator/mine/getLatestDiamonds.do";

    /**
     * APP已经激活
     */
    public static final String PATH_APP_DID_BECOME_ACTIVE = "/spectator/appDidBecomeActive.do";
}
