/*
 * The lifecycle a screen drives on its presenter: attachView, start, then detachView.
 */
package com.zalsaro.indin.base;

public interface IBasePresenter {
    void attachView(IBaseView view);

    void detachView();

    void start();
}
