/*
 * Presenter for a user's profile screen: it sends requests through the remote repository and hands
 * each result to the view. The profile that getUserInfo loads is cached, and callUser reads that
 * cache, so a call can only start after the profile has loaded; until then an approved call does
 * nothing. start listens for UserSecretEvent on the bus. Greeting, report, block, follow and
 * gift-list requests each send one request and pass any success to the view. checkLocalMessage
 * looks at recent IM messages to decide whether to show the greeting prompt.
 */
package com.zalsaro.indin.module.user.freshuser

import android.text.TextUtils
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BasePresenter
import com.zalsaro.indin.basic.App
import com.zalsaro.indin.datamodel.DataManager
import com.zalsaro.indin.datamodel.entity.AgoraStateBean
import com.zalsaro.indin.datamodel.entity.BaseBean
import com.zalsaro.indin.datamodel.entity.CallUserInfo
import com.zalsaro.indin.datamodel.entity.FollowStatusBean
import com.zalsaro.indin.datamodel.entity.NewGiftBean
import com.zalsaro.indin.datamodel.entity.SayHelloBean
import com.zalsaro.indin.datamodel.entity.TalkBean
import com.zalsaro.indin.datamodel.entity.UserInfoBean
import com.zalsaro.indin.events.EventObserver
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.events.UserSecretEvent
import com.zalsaro.indin.net.ApiObserver
import com.zalsaro.indin.third.im.RongIMUtils
import com.zalsaro.indin.third.voice.SingleVoiceInfo
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers

class PersonalCenterPresenter : BasePresenter<PersonalCenterContract.View>(), PersonalCenterContract.Presenter {

    /**
     * Only a successful getUserInfo sets this, and callUser reads it. It stays null until the
     * first profile arrives.
     */
    private var userInfo : UserInfoBean? = null

    override fun start() {
        upDataSecret()

    }

    fun upDataSecret() {
        // Events are observed on the main thread, so onNext can update the view directly.
        RxBus.getInstance().register(UserSecretEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : EventObserver<UserSecretEvent>(this) {
                    override fun onNext(t: UserSecretEvent) {
                        mView?.upDataSecret(t.secretBean)
                    }

                })
    }

    /**
     * targetId must be numeric, since toLong throws on anything else. Failure and refusal each end
     * in a toast. Only a failed request also reports call state, with the current time and zero
     * duration.
     */
    override fun getTalkInfo(targetId: String, talkType: Int, isAuto: Int) {
        DataManager.remoteRepository().getTalkInfo(targetId.toLong(), talkType, isAuto).subscribe(object : ApiObserver<TalkBean>(this) {
            override fun doOnFailure(code: Int, msg: String?) {
                mView?.shortToast(App.context.getString(R.string.social_action_tips_call_error))
                submitAgroaState(2, 4, System.currentTimeMillis(), 0, 0)
            }

            override fun doOnSuccess(data: TalkBean, msg: String?) {
                // The call goes ahead only when agora_operation equals 1. If both accounts in the
                // response are the same, the user would be calling themself, so the method stops
                // with a toast.
                if (data.agora_operation == 1) {
                    if (TextUtils.equals(data.agora_user_account, data.agora_person_account)) {
                        mView?.shortToast(App.context.getString(R.string.social_action_tips_cannot_call_self))
                        return
                    }
                    callUser(data)
                } else {
                    // TextUtils.isEmpty treats null and "" alike. For example, a null or empty msg
                    // shows the busy text, while msg "offline" is shown as it is.
                    val string = msg.let {
                        if (TextUtils.isEmpty(it)) App.context.getString(R.string.social_action_tips_other_is_busy) else msg.toString()
                    }
                    mView?.shortToast(string)
                }
            }
        })
    }

    private fun callUser(bean: TalkBean) {
        // Without a loaded profile the approved call is dropped and the user sees nothing.
        if (userInfo == null || userInfo?.user == null) {
            return
        }
        val userInfoBean = userInfo?.user
        val callUserInfo = CallUserInfo()
        callUserInfo.id = userInfoBean?.user_id
        callUserInfo.name = userInfoBean?.name
        callUserInfo.headerUrl = userInfoBean?.head_url
        // The loaded profile must have non-null sex and age, because !! throws
        // NullPointerException on null.
        callUserInfo.sex = userInfoBean?.sex!!
        callUserInfo.age = userInfoBean?.age!!
        callUserInfo.city = userInfoBean?.city

        // The session is always an outgoing voice call. The channel and both accounts come from
        // the server response, not from the cached profile.
        val singVoiceInfo = SingleVoiceInfo()
        singVoiceInfo.activeCallAccount = bean.agora_user_account
        singVoiceInfo.calledAccount = bean.agora_person_account
        singVoiceInfo.channelID = bean.agora_channel
        singVoiceInfo.direction = SingleVoiceInfo.Derection.CALL_OUT.value
        singVoiceInfo.talKType = SingleVoiceInfo.Type.VOICE.value
        mView?.callUser(singVoiceInfo, callUserInfo)
    }

    /**
     * The success callback is empty, so the response is ignored. Failures get whatever handling
     * ApiObserver gives by default.
     */
    private fun submitAgroaState(opType: Int, agoraState: Int, agoraTimestamp: Long, agoraDuration: Int, isAuto: Int) {
        DataManager.remoteRepository().submitAgoraState(opType, agoraState, agoraTimestamp, agoraDuration, isAuto)
                .subscribe(object : ApiObserver<AgoraStateBean>(this) {
                    override fun doOnSuccess(data: AgoraStateBean, msg: String?) {
                    }
                })
    }

    override fun greet(userId: Long, sex: Int, helloStep: Int) {
        // The API takes userId and sex as strings, so both are converted before the request.
        DataManager.remoteRepository().sayHello(userId.toString(), sex.toString(), helloStep).subscribe(object : ApiObserver<SayHelloBean>(this) {
            override fun doOnSuccess(data: SayHelloBean, msg: String?) {
                mView?.onGreetSuccess(data)
            }
        })
    }

    override fun getUserInfo(userId: Long) {
        DataManager.remoteRepository().viewUserInfo(userId).subscribe(object : ApiObserver<UserInfoBean>(this) {
            override fun doOnSuccess(data: UserInfoBean, msg: String?) {
                userInfo = data
                mView?.userInfoSuccess(data)
            }
        })
    }

    override fun checkLocalMessage(userId: Long) {
        //判断本地是否要显示sayHello
        RongIMUtils.getLastestMsg(userId.toString(), 2, object : RongIMUtils.Callback<List<Message>> {
            override fun onSuccess(list: List<Message>?) {
                // No messages hides the prompt. A single sent text message whose extra JSON has
                // extratype "sayhello" also hides it. Every other case shows it; for example, two
                // messages, or one received message, keep the prompt visible.
                var isShowSayHello = true
                if (list != null && list.isNotEmpty()) {

                    if (list.size == 1) {
                        val message = list[0]
                        if (message.messageDirection == Message.MessageDirection.SEND) {
                            if (message.content is TextMessage) {
                                val messageContent = message.content as TextMessage
                                val extra = messageContent.extra
                                // A missing or malformed extra makes JSONObject throw. The
                                // exception is swallowed, so the prompt stays shown.
                                try {
                                    val jsonObject = JSONObject(extra)
                                    val extraType = jsonObject.optString("extratype")
                                    if (TextUtils.equals(extraType, "sayhello")) {
                                        isShowSayHello = false
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                } else {
                    isShowSayHello = false
                }
                mView?.refreshSayHeelo(isShowSayHello)
            }

            // On failure the view is never called, so the prompt stays in whatever state it had
            // before.
            override fun onFail(errorMsg: String?) {
            }
        })
    }

    override fun report(userId: Long) {
        DataManager.remoteRepository().reportPerson(userId).subscribe(object : ApiObserver<BaseBean>(this) {
            override fun doOnSuccess(data: BaseBean, msg: String?) {
                mView?.shortToast(App.context.getString(R.string.tips_report_success))
            }
        })
    }

    override fun pullBlack(userId: Long) {
        DataManager.remoteRepository().pullBlack(userId).subscribe(object : ApiObserver<BaseBean>(this) {
            override fun doOnSuccess(data: BaseBean, msg: String?) {
                mView?.shortToast(App.context.getString(R.string.tips_black_success))
            }
        })
    }

    override fun queryMyGiftList(userId: Long) {
        //获取送的礼物
        DataManager.remoteRepository().queryMyGiftList(userId).subscribe(object : ApiObserver<NewGiftBean>(this) {
            override fun doOnSuccess(data: NewGiftBean, msg: String?) {
                mView?.onRefreshGiftList(data)
            }
        })
    }

    override fun follow(userId: Long) {
        // On success a toast comes first, then the returned follow status goes to the view.
        DataManager.remoteRepository().follow(userId.toString()).subscribe(object : ApiObserver<FollowStatusBean>(this) {
            override fun doOnSuccess(data: FollowStatusBean, msg: String?) {
                mView?.shortToast(App.context.getString(R.string.user_center_followed))
                mView?.onFollowSuccess(data)
            }
        })
    }

}
