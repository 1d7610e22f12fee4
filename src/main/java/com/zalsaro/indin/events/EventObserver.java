/*
 * Base RxJava observer that ties each subscription to a presenter, leaving onNext for subclasses
 * to implement.
 */
package com.zalsaro.indin.events;

import com.zalsaro.indin.base.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class EventObserver<T> implements Observer<T> {

    public BasePresenter mPresenter;

    public EventObserver(BasePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // A null presenter is allowed, but then the disposable is handed to nothing here.
        if (mPresenter != null) {
            mPresenter.addSubscribe(disposable);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only printed, and under the Observer contract no further onNext follows an
        // onError.
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
