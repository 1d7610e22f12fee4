package com.zalsaro.indin.third.im.policy

import com.zalsaro.indin.datamodel.entity.SayHelloBean

/**
 * What the app sends into conversations on the user's behalf.
 */
class IMPolicy {
    companion object {
        /** The greeting, as a message in the conversation with the greeted user. */
        @JvmStatic
        fun sendGreetPolicyMsg(targetId: String, sayHelloBean: SayHelloBean) {
        }
    }
}
