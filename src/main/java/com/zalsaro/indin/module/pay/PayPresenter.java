/*
 * Drives the payment screen. It fetches pay info, creates orders for VIP, coin recharge and stamp
 * purchases across several pay channels, checks order state, and reports each outcome to the view
 * through PayContract.View callbacks. Order creation first branches on the PayChannel's channel
 * string to pick a Dlocal, BMart, Doky or generic endpoint, and the generic endpoint's response is
 * then branched on the channel again. Results come either from checkOrderState or
 * checkInAppPayState, or from the PayNotificationEvent subscription made in start. Every callback
 * rechecks getMView() for null, so a null view drops the result without error.
 */
package com.zalsaro.indin.module.pay;

import com.orhanobut.logger.Logger;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BMartPayBean;
import com.zalsaro.indin.datamodel.entity.DokyBean;
import com.zalsaro.indin.datamodel.entity.OrderBean;
import com.zalsaro.indin.datamodel.entity.OrderStateBean;
import com.zalsaro.indin.datamodel.entity.PerMaxBean;
import com.zalsaro.indin.datamodel.entity.ShareBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.PayNotificationEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no fields of its own; each request captures its arguments (productId, payChannel, orderNo)
 * in an anonymous observer, so each result is matched to the call that issued it rather than to
 * shared state.
 */
public final class PayPresenter extends BasePresenter<PayContract.View> implements PayContract.Presenter {

    /**
     * Requests share content and hands the ShareBean to the view as its pay info; only start calls
     * this.
     */
    private void getPayInfo() {
        DataManager.Companion.remoteRepository()
                .shareContent()
                .subscribe(new ApiObserver<ShareBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull ShareBean data,
                                               @Nullable String msg) {
                        if (getMView() != null) {
                            getMView().onGetPayInfoSuccess(data);
                        }
                    }
                });
    }

    /**
     * 生成谷歌内购订单成功处理
     */
    private void onGenerateOrderSuccess(OrderBean data, String channel) {
        // Only channels whose string starts with "google_" get a callback, so any other channel
        // reaching the buyVip path completes with no view update. The order number here comes from
        // OrderBean.getOut_trade_no, not DokyBean.getOutTradeNo.
        if (channel.startsWith("google_")) {
            if (getMView() != null) {
                getMView().onGetGoogleInAppSuccess(data.getOut_trade_no());
            }
        }
    }

    /**
     * 注册支付结果对应事件
     */
    private void registerPayNotificationEvent() {
        // Lets a payment result pushed by the backend reach the view without a polling call; the
        // event supplies its own pay type and order number.
        RxBus.getInstance()
                .register(PayNotificationEvent.class)
                .subscribe(new EventObserver<PayNotificationEvent>(this) {

                    @Override
                    public void onNext(@NotNull PayNotificationEvent t) {
                        //处理后台推送的支付状态消息
                        Logger.i("PaySuccessNotification: 支付推送事件");
                        if (getMView()
                                != null) {
                            getMView().onPaySuccess(t.getPayType(), t.getOrderNo());
                        }
                    }
                });
    }

    @Override
    public void checkInAppPayState(String orderNo, String orderJson, String signature) {
        // Only doOnSuccess is overridden, so request failures and errors are left to ApiObserver's
        // own handling, unlike checkOrderState, which maps them to onPayFailed.
        DataManager.Companion
                .remoteRepository()
                .checkInAppOrderState(orderNo, orderJson, signature)
                .subscribe(new ApiObserver<OrderStateBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull OrderStateBean data, @Nullable String msg) {
                        // A stat of 1 is the only success value; any other stat, such as 0 or 2,
                        // is reported as a failure.
                        if (data.getStat() == 1) {
                            if (getMView() != null) {
                                // The pay type is the literal 17 because this method has no
                                // PayChannel to read payType from.
                                getMView().onPaySuccess(17, orderNo);
                            }
                        } else {
                            if (getMView() != null) {
                                getMView().onPayFailed();
                            }
                        }

                    }
                });
    }

    @Override
    public void checkOrderState(PayChannel payChannel, String orderNo) {
        DataManager.Companion
                .remoteRepository()
                .checkOrderState(payChannel.channel, orderNo)
                .subscribe(new ApiObserver<OrderStateBean>(this) {
                    // A business failure, a transport error and a stat other than 1 all end in
                    // onPayFailed, so the view needs only one failure handler.
                    @Override
                    public void doOnFailure(int code, @Nullable String msg) {
                        if (getMView() != null) {
                            getMView().onPayFailed();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        if (getMView() != null) {
                            getMView().onPayFailed();
                        }
                    }

                    @Override
                    public void doOnSuccess(@NotNull OrderStateBean data, @Nullable String msg) {
                        if (data.getStat() == 1) {
                            if (getMView() != null) {
                                // Reports the channel's own payType, so the view can tell which
                                // payment method succeeded.
                                getMView().onPaySuccess(payChannel.payType, orderNo);
                            }
                        } else {
                            if (getMView() != null) {
                                getMView().onPayFailed();
                            }
                        }

                    }
                });
    }

    @Override
    public void generateRechargeOrder(long productId, PayChannel payChannel) {
        // Dlocal and BMart get orderType 1 for a coin recharge; generateVipOrder passes 0 and
        // generateRechargeStampOrder passes 2.
        if (payChannel.isDlocal(payChannel.channel)) {
            getDlocalOrder(productId, 1, payChannel.wayToPay);
        } else if (payChannel.isBMartPay(payChannel.channel)) {
            getBmartpayOrder(productId, 1, payChannel.wayToPay);
        } else {
            DataManager.Companion.remoteRepository().rechargeCoin(productId, payChannel.wayToPay)
                    .subscribe(new ApiObserver<DokyBean>(this) {
                        @Override
                        public void doOnSuccess(@NotNull DokyBean data, @Nullable String msg) {
                            // The DokyBean from rechargeCoin serves both Doky and Google channels;
                            // a channel that is neither gets no callback.
                            if (PayChannel.isDoky(payChannel.channel)) {
                                if (getMView() != null) {
                                    getMView().onGetDokyPayPTOrderSuccess(data);
                                }
                            } else if (PayChannel.isGoogle(payChannel.channel)) {
                                //生成点币谷歌订单
                                if (getMView() != null) {
                                    getMView().onGetGoogleInAppSuccess(data.getOutTradeNo());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void generateRechargeStampOrder(long productId, PayChannel payChannel) {
        // Same routing as generateRechargeOrder, but with orderType 2 and the rechargeStamp
        // endpoint.
        if (payChannel.isDlocal(payChannel.channel)) {
            getDlocalOrder(productId, 2, payChannel.wayToPay);
        } else if (payChannel.isBMartPay(payChannel.channel)) {
            getBmartpayOrder(productId, 2, payChannel.wayToPay);
        } else {
            DataManager.Companion.remoteRepository().rechargeStamp(productId, payChannel.wayToPay)
                    .subscribe(new ApiObserver<DokyBean>(this) {
                        @Override
                        public void doOnSuccess(@NotNull DokyBean data, @Nullable String msg) {
                            if (PayChannel.isDoky(payChannel.channel)) {
                                if (getMView() != null) {
                                    getMView().onGetDokyPayPTOrderSuccess(data);
                                }
                            } else if (PayChannel.isGoogle(payChannel.channel)) {
                                //生成谷歌内购邮票订单
                                if (getMView() != null) {
                                    getMView().onGetGoogleInAppSuccess(data.getOutTradeNo());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void generateVipOrder(long productId, PayChannel payChannel, String phone,
                                 int isSubscribe, String attributionUserId, String payKey) {
        // Unlike the recharge methods, Doky is checked first and gets its own endpoint carrying
        // isSubscribe and attributionUserId; the Dlocal and BMart branches pass only productId and
        // wayToPay.
        if (PayChannel.isDoky(payChannel.channel)) {
            getDokyOrder(productId, payChannel, isSubscribe, attributionUserId);
        } else if (payChannel.isDlocal(payChannel.channel)) {
            getDlocalOrder(productId, 0, payChannel.wayToPay);
        } else if (payChannel.isBMartPay(payChannel.channel)) {
            getBmartpayOrder(productId, 0, payChannel.wayToPay);
        } else {
            // The generic path sends -1L as the fourth argument and routes the OrderBean through
            // onGenerateOrderSuccess, which acts only on Google channels.
            DataManager.Companion.remoteRepository().buyVip(productId, phone, payChannel.wayToPay, -1L, attributionUserId)
                    .subscribe(new ApiObserver<OrderBean>(this) {

                        @Override
                        public void doOnSuccess(@NotNull OrderBean data, @Nullable String msg) {
                            //获取订单成功,处理点击支付
                            onGenerateOrderSuccess(data, payChannel.channel);
                        }
                    });
        }
    }

    @Override
    public void getBmartpayOrder(long productId, int orderType, int payWay) {
        // Reached from the three generate methods with orderType 0, 1 or 2, or directly through
        // the presenter contract.
        DataManager.Companion.remoteRepository().getBmartpayOrder(productId, orderType, payWay)
                .subscribe(new ApiObserver<BMartPayBean>(this, 1) {
                    @Override
                    public void doOnSuccess(@NotNull BMartPayBean data, @Nullable String msg) {
                        if (getMView() != null) {
                            getMView().onGetBmartpayOrderSuccess(data);
                        }
                    }
                });
    }

    @Override
    public void getDlocalOrder(long productId, int orderType, int payWay) {
        // The PerMaxBean response is handed to the view unchanged; turning it into a payment is
        // left to the view.
        DataManager.Companion.remoteRepository().getDlocalOrder(productId, orderType, payWay)
                .subscribe(new ApiObserver<PerMaxBean>(this) {

                    @Override
                    public void doOnSuccess(@NotNull PerMaxBean data, @Nullable String msg) {
                        if (getMView() != null) {
                            getMView().onGetDlocalOrderSuccess(data);
                        }
                    }

                });
    }

    @Override
    public void getDokyOrder(long productId, PayChannel channel, int isSubscribe, String attributionUserId) {
        // The view receives the same onGetDokyPayPTOrderSuccess callback as in the Doky branch of
        // the recharge methods, so it handles VIP and recharge Doky orders the same way.
        DataManager.Companion
                .remoteRepository()
                .getDokyOrder(productId, channel.wayToPay, isSubscribe, attributionUserId)
                .subscribe(new ApiObserver<DokyBean>(this) {
                    @Override
                    public void doOnSuccess(@NotNull DokyBean data, @Nullable String msg) {
                        if (getMView() != null) {
                            getMView().onGetDokyPayPTOrderSuccess(data);
                        }
                    }
                });
    }

    @Override
    public void start() {
        // The pay-info request is only issued here, and the notification subscription is only made
        // in the next line, so start must run before pushed results can reach the view.
        getPayInfo();
        registerPayNotificationEvent();
    }

}
