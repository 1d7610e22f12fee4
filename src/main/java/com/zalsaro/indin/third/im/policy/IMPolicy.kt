package com.zalsaro.indin.third.im.policy

import com.zalsaro.indin.datamodel.entity.SayHelloBean
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.json.JSONObject

/**
 * Messages the app sends on the user's behalf, marked in their extra by "extratype".
 */
class IMPolicy {
    companion object {
        const val EXTRA_TYPE = "extratype"
        const val TYPE_SAY_HELLO = "sayhello"

        /** Puts the greeting the server recorded into the conversation with targetId and sends it. */
        fun sendGreetPolicyMsg(targetId: String, bean: SayHelloBean) {
            val text = TextMessage.obtain(bean.content)
            text.extra = JSONObject().put(EXTRA_TYPE, TYPE_SAY_HELLO).toString()
            RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, text), null, null, null)
        }
    }
}
