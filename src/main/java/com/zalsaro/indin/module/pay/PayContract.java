package com.zalsaro.indin.module.pay;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.BMartPayBean;
import com.zalsaro.indin.datamodel.entity.DokyBean;
import com.zalsaro.indin.datamodel.entity.PerMaxBean;
import com.zalsaro.indin.datamodel.entity.ShareBean;

/**
 * A screen that sells coins, stamps or VIP over the pay channels, and its presenter.
 */
public interface PayContract {

    interface View extends IBaseView {
        /** The products and channels on offer. */
        void onGetPayInfoSuccess(ShareBean data);

        /** A Google order was created: the billing flow sells its product. */
        void onGetGoogleInAppSuccess(String orderNo);

        void onGetDokyPayPTOrderSuccess(DokyBean data);

        void onGetBmartpayOrderSuccess(BMartPayBean data);

        void onGetDlocalOrderSuccess(PerMaxBean data);

        /** The server has the payment of orderNo. */
        void onPaySuccess(int payType, String orderNo);

        void onPayFailed();
    }

    interface Presenter extends IBasePresenter {
        void checkInAppPayState(String orderNo, String orderJson, String signature);

        void checkOrderState(PayChannel payChannel, String orderNo);

        void generateRechargeOrder(long productId, PayChannel payChannel);

        void generateRechargeStampOrder(long productId, PayChannel payChannel);

        void generateVipOrder(long productId, PayChannel payChannel, String phone, int isSubscribe,
                              String attributionUserId, String payKey);

        void getBmartpayOrder(long productId, int orderType, int payWay);

        void getDlocalOrder(long productId, int orderType, int payWay);

        void getDokyOrder(long productId, PayChannel channel, int isSubscribe, String attributionUserId);
    }
}
