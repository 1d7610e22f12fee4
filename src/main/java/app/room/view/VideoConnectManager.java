/*
 * Turns the two outgoing live-room actions, a chat message and a gift, into requests through the
 * inherited request method, each with its own path and parameters. Numbers are turned into strings
 * with String.valueOf before they are added. Nothing is returned to the caller and nothing is
 * retried; the outcome only reaches the log through LogCallback. destroy passes teardown to the
 * base model's destroyModel.
 */
package app.room.view;

import android.os.Handler;

import org.json.JSONObject;

import app.api.ApiRequestModel;
import app.api.RequestParams;
import app.request.base.RequestBase;
import app.request.base.ResultCallback;
import app.util.log.Logger;

/**
 * The live room's link to the server: chat messages and gifts go out as requests (CallManager also
 * reports pairings and unfinished calls through them). The display calls have no screen behind
 * them here.
 */
public class VideoConnectManager extends ApiRequestModel implements LiveRoomView {
    public static final String PATH_CHAT_MESSAGE = "spectator/chat/sendChatMessage.do";
    public static final String PATH_GIFT = "spectator/video/sendGift.do";
    private static final String TAG = "VideoConnectManager";

    public VideoConnectManager(Handler handler) {
        super(handler);
    }

    @Override
    public void sendChatMessage(int type, String name, String roomId, String nick, long level, String msg) {
        RequestParams params = new RequestParams();
        // type and level become decimal text; the string arguments go to putParam as given, null
        // included.
        params.putParam("type", String.valueOf(type)).putParam("name", name).putParam("roomId", roomId)
                .putParam("nick", nick).putParam("level", String.valueOf(level)).putParam("msg", msg);
        params.setFullUrl(PATH_CHAT_MESSAGE);
        request(params, new LogCallback());
    }

    @Override
    public void sendGift(int giftId, String name, String toId, long roomId, String count) {
        RequestParams params = new RequestParams();
        params.putParam("giftId", String.valueOf(giftId)).putParam("name", name).putParam("toId", toId)
                .putParam("roomId", String.valueOf(roomId)).putParam("count", count);
        params.setFullUrl(PATH_GIFT);
        request(params, new LogCallback());
    }

    @Override
    public void destroy() {
        destroyModel();
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showInfo(String info) {
    }

    @Override
    public void showNotice(String notice) {
    }

    @Override
    public void updateStatus(String status) {
    }

    @Override
    public void updateTitle(String title) {
    }

    @Override
    public void updateNickname(String nickname1, String nickname2) {
    }

    @Override
    public void updateAvatar(String nickname1, String nickname2) {
    }

    /**
     * Static, so it holds no reference to the manager; a new one is made per request. Each outcome
     * logs the request URL with its own word, so the log tells a refusal with the server's code
     * apart from a transport failure or an answer that could not be read.
     */
    private static class LogCallback extends ResultCallback<RequestBase> {
        @Override
        public void callbackOk(RequestBase request, int code, JSONObject json) {
            Logger.info(TAG, request.getUrl() + " sent");
        }

        @Override
        public void callbackError(RequestBase request, int code) {
            Logger.info(TAG, request.getUrl() + " refused: " + code);
        }

        @Override
        public void callbackHttpSystemError(RequestBase request, int code) {
            Logger.info(TAG, request.getUrl() + " failed: " + code);
        }

        @Override
        public void callbackResolveError(RequestBase request, int code) {
            Logger.info(TAG, request.getUrl() + " bad answer: " + code);
        }
    }
}
