/*
 * Every response reaches onNext, which first hides the loading view and then routes by the
 * envelope's code. A transport failure reaches onError, which hides loading, shows the failed view
 * and calls doOnFailure with CODE_NETWORK_ERROR and no message. The view is looked up through the
 * presenter on each call, so a detached screen gets no status updates. onSubscribe hands the
 * Disposable to the presenter.
 */
package com.zalsaro.indin.net;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.BaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reads the server's envelope: code 0 goes to doOnSuccess, a token error to the view's
 * onUserTokenError, any other code and a failed request to doOnFailure. The status-view policy says
 * which status views the request drives: bit 1 the loading view, bit 2 the failed view.
 */
public abstract class ApiObserver<T extends BaseBean> implements Observer<T> {
    public static final int CODE_NETWORK_ERROR = -1;
    public static final int SHOW_LOADING = 1;
    public static final int SHOW_FAILED = 2;

    /**
     * May be null; then no Disposable is registered and no view is touched.
     */
    private final BasePresenter presenter;
    /**
     * Bit flags: 3 drives both views, and 0 (the one-argument constructor) drives neither.
     */
    private final int statusViewPolicy;

    public ApiObserver(BasePresenter presenter) {
        this(presenter, 0);
    }

    public ApiObserver(BasePresenter presenter, int statusViewPolicy) {
        this.presenter = presenter;
        this.statusViewPolicy = statusViewPolicy;
    }

    public abstract void doOnSuccess(T data, String msg);

    /** Shows the server's message, if it sent one. */
    public void doOnFailure(int code, String msg) {
        IBaseView view = view();
        // A network error passes msg null, so it shows no toast.
        if (view != null && msg != null && !msg.isEmpty()) {
            view.shortToast(msg);
        }
    }

    private IBaseView view() {
        return presenter == null ? null : (IBaseView) presenter.getMView();
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter != null) {
            presenter.addSubscribe(d);
        }
        IBaseView view = view();
        if (view != null && (statusViewPolicy & SHOW_LOADING) != 0) {
            view.setLoadingView(true);
        }
    }

    @Override
    public void onNext(T t) {
        IBaseView view = view();
        if (view != null && (statusViewPolicy & SHOW_LOADING) != 0) {
            view.setLoadingView(false);
        }
        // Only a success clears the failed view; a token error or another code leaves it as it
        // was.
        if (t.code == BaseBean.CODE_OK) {
            if (view != null && (statusViewPolicy & SHOW_FAILED) != 0) {
                view.setLoadFailedView(false);
            }
            doOnSuccess(t, t.msg);
        } else if (t.code == BaseBean.CODE_TOKEN_ERROR) {
            if (view != null) {
                // A token error calls neither doOnSuccess nor doOnFailure.
                view.onUserTokenError();
            }
        } else {
            doOnFailure(t.code, t.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        IBaseView view = view();
        if (view != null && (statusViewPolicy & SHOW_LOADING) != 0) {
            view.setLoadingView(false);
        }
        if (view != null && (statusViewPolicy & SHOW_FAILED) != 0) {
            view.setLoadFailedView(true);
        }
        doOnFailure(CODE_NETWORK_ERROR, null);
    }

    @Override
    public void onComplete() {
    }
}
