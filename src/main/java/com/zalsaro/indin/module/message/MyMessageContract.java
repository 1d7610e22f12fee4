package com.zalsaro.indin.module.message;


public interface MyMessageContract {

        public interface Presenter extends com.zalsaro.indin.base.IBasePresenter {
    }


        public interface View extends com.zalsaro.indin.base.IBaseView {
    }
}
