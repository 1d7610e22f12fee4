package com.zalsaro.indin.base;

/**
 * What a presenter may ask of its screen: the status views, toasts and the reaction to an expired
 * session.
 */
public interface IBaseView {
    void setLoadingView(boolean isShow);

    void setNoDataView(boolean isShow);

    void setLoadFailedView(boolean isShow);

    void shortToast(String content);

    void longToast(String content);

    void onUserTokenError();
}
