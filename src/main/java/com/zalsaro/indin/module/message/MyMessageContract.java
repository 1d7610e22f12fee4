package com.zalsaro.indin.module.message;

import c0.e0;

@e0(bv = {1, 0, 3}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001:\u0002\u0002\u0003\u00a8\u0006\u0004", d2 = {"Lcom/zalsaro/indin/module/message/MyMessageContract;",
        "Lkotlin/Any;", "Presenter", "View", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public interface MyMessageContract {

    @e0(bv = {1, 0, 3}, d1 = "\0\u000e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u00012\u00020\u0002\u00a8\u0006\u0003", d2 = {"Lcom/zalsaro/indin/module/message/MyMessageContract$Presenter;",
            "Lcom/zalsaro/indin/base/IBasePresenter;", "Lkotlin/Any;", "app_zalsaroRelease"}, k = 1, mv = {1, 1,
            15}, pn = "", xi = 0, xs = "")
    public interface Presenter extends com.zalsaro.indin.base.IBasePresenter {
    }


    @e0(bv = {1, 0, 3}, d1 = "\0\u000e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u00012\u00020\u0002\u00a8\u0006\u0003", d2 = {"Lcom/zalsaro/indin/module/message/MyMessageContract$View;",
            "Lcom/zalsaro/indin/base/IBaseView;", "Lkotlin/Any;", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
    public interface View extends com.zalsaro.indin.base.IBaseView {
    }
}
