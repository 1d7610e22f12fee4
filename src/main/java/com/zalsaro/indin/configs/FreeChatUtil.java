/*
 * Tracks how many opening messages the user has sent to each chat target, and decides whether a
 * conversation is still within the free limits that ConfigReposity stores. canChat reads both
 * limits and the saved target-to-count map. getNewHandWriteMessage uses canChat to tag outgoing
 * content. countFreeChatMessage passes sent messages to countSendMsgNumber, which updates the map
 * and posts OverChatLimitEvent.
 */
package com.zalsaro.indin.configs;

import android.text.TextUtils;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.OverChatLimitEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.third.im.policy.MessageUtil;
import com.zalsaro.indin.utils.SpUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Map;

/**
 * 标记记录自己向对方发信，次数和人数都达到要求，
 * 标记生效时，解除聊天拦截展示真实聊天内容。
 */
public class FreeChatUtil {
    //限制自己可以免费作为主动发言方的人的数量
    public static final String KEY_FREE_CHAT_PRESON = "freeChatPerson";
    //每个对话，限制自己向对方主动发信的数量
    public static final String KEY_FREE_CHAT_COUNT = "freeChatCount";
    /**
     * Preferences key for the saved map from target id to the number of counted messages.
     */
    public static final String KEY_CHAT_MAP = "chatMap";

    //判断是否可以真实聊
    public static boolean canChat(String chatTargetId) {
        int freePerson = getFreeChatPerson();
        int freeCount = getFreeChatCount();
        // A zero limit, which is also the default when none is stored, turns free chat off
        // entirely. With limits of 3 people and 5 messages, a target with 4 counted gives true and
        // one with 5 gives false. A new target gives true while the map holds 2 targets and false
        // once it holds 3.
        if (freePerson > 0 && freeCount > 0) {
            Map<String, Integer> chatedMap = getChatMap();
            if (chatedMap.containsKey(chatTargetId)) {
                Integer chatedCount = chatedMap.get(chatTargetId);
                if (chatedCount == null || chatedCount < freeCount) {//已与该target 主动聊天，但没达到限制
                    return true;
                } else {//已与该target 超过限制
                    return false;
                }
            } else {//从未与该target 主动聊天
                if (chatedMap.size() < freePerson) {//还可以主动更多target
                    return true;
                } else {//已经达到最大的target
                    return false;
                }
            }
        }
        return false;
    }

    public static Message getNewHandWriteMessage(Message message) {
        // Only a message with no extra yet that passes canChat is tagged; the same message object
        // is returned after the change. Null means no tag applies. Content other than text, voice
        // or image is returned without a tag.
        if (TextUtils.isEmpty(MessageUtil.getMessageExtra(message)) && canChat(message.getTargetId())) {
            MessageContent content = message.getContent();
            String extra = JsonUtils.createFreeToChatJson("handwrite_relationship");
            if (content instanceof TextMessage) {
                ((TextMessage) content).setExtra(extra);

            } else if (content instanceof VoiceMessage) {
                ((VoiceMessage) content).setExtra(extra);

            } else if (content instanceof ImageMessage) {
                ((ImageMessage) content).setExtra(extra);
            }
            return message;
        } else {
            return null;
        }
    }

    public static Map<String, Integer> getChatMap() {
        return SpUtils.getHashMapData(App.context, KEY_CHAT_MAP);
    }

    public static void saveChatMap(Map<String, Integer> chatMap) {
        SpUtils.putHashMapData(App.context, KEY_CHAT_MAP, chatMap);
    }

    public static void countFreeChatMessage(Message message) {
        // Counts only messages in SENT status whose text, image or voice content has an empty
        // extra. Any non-empty extra, or any other content type, skips counting.
        if (Message.SentStatus.SENT.equals(message.getSentStatus())) {
            boolean isFirst = true;
            MessageContent content = message.getContent();
            if (content instanceof TextMessage) {
                String extra = ((TextMessage) content).getExtra();
                if (!TextUtils.isEmpty(extra)) {
                    isFirst = false;
                }
            } else if (content instanceof ImageMessage) {
                String extra = ((ImageMessage) content).getExtra();
                if (!TextUtils.isEmpty(extra)) {
                    isFirst = false;
                }
            } else if (content instanceof VoiceMessage) {
                String extra = ((VoiceMessage) content).getExtra();
                if (!TextUtils.isEmpty(extra)) {
                    isFirst = false;
                }
            } else {
                isFirst = false;
            }

            if (isFirst) {
                countSendMsgNumber(message.getTargetId());
            }
        }
    }

    public static void countSendMsgNumber(String targetUserId) {
        Map<String, Integer> chatedList = getChatMap();
        Integer result = chatedList.get(targetUserId);
        // The count rises only while it is below the per-target limit, so with a limit of 2 a
        // stored 2 stays at 2. A new target is always added with 1, even when the person limit is
        // already reached.
        if (result == null || result < getFreeChatCount()) {
            chatedList.put(targetUserId, (result != null ? result + 1 : 1));
            saveChatMap(chatedList);
        }

        // Checked after saving, so the event fires on the message that uses up the allowance. With
        // a limit of 2 and a stored 1, the count becomes 2, canChat turns false, and a non-VIP
        // user gets the event.
        if (!UserData.isVip() && !canChat(targetUserId)) {
            //超出免费发信限制，发送事件通知
            RxBus.getInstance().post(new OverChatLimitEvent(OperationConfig.class.getName()));
        }
    }

    //每个对话，限制自己向对方主动发信的数量
    public static int getFreeChatCount() {
        return SpUtils.getInt(App.context, KEY_FREE_CHAT_COUNT, 0);
    }

    public static void setFreeChatCount(int count) {
        SpUtils.putInt(App.context, KEY_FREE_CHAT_COUNT, count);
    }

    //限制自己作为主动发信方的人的数量
    public static int getFreeChatPerson() {
        return SpUtils.getInt(App.context, KEY_FREE_CHAT_PRESON, 0);
    }

    public static void setFreeChatPerson(int count) {
        SpUtils.putInt(App.context, KEY_FREE_CHAT_PRESON, count);
    }

}
