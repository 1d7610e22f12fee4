package com.zalsaro.indin.module.membercenter;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.VipPricesBean;

/**
 * The VIP page: its prices, and the news that a VIP purchase completed.
 */
public interface OpenVipContract {

    interface View extends IBaseView {
        void onGetVipProductSuccess(VipPricesBean data);

        void onReceiveBuyVip();
    }

    interface Presenter extends IBasePresenter {
    }
}
