/*
 * Presenter and view types for the nearby screen; neither adds anything to its base interface.
 */
package com.zalsaro.indin.module.nearby;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;

public interface NearByContract {

    interface Presenter extends IBasePresenter {

    }

    interface View extends IBaseView {

    }
}
