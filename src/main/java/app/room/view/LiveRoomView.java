/*
 * Declares the callbacks a live-room screen implements so other code can push toasts, errors,
 * info, notices, chat and gift messages, status, title, nickname and avatar updates into it, and
 * tear it down through destroy().
 */
package app.room.view;

/**
 * 直播间UI接口
 */
public interface LiveRoomView {

    /**
     * 显示消息
     */
    void showToast(String message);

    /**
     * 显示错误
     */
    void showError(String error);

    /**
     * 更新聊天消息
     */
    void sendChatMessage(int type, String name, String roomId, String nick, long level, String msg);

    /**
     * 更新礼物消息
     */
    void sendGift(int giftId, String name, String toId, long roomId, String count);

    /**
     * 销毁UI
     */
    void destroy();

    void showInfo(String info);

    void showNotice(String notice);

    void updateStatus(String status);

    void updateTitle(String title);

    /**
     * 更新昵称
     */
    void updateNickname(String nickname1, String nickname2);

    /**
     * 更新头像
     */
    void updateAvatar(String nickname1, String nickname2);
}
