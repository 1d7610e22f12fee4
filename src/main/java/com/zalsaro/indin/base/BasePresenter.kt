package com.zalsaro.indin.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the view while it is attached and the subscriptions made for it; detaching disposes them,
 * so no answer reaches a closed screen.
 */
abstract class BasePresenter<V : IBaseView> : IBasePresenter {
    var mView: V? = null
    private val disposables = CompositeDisposable()

    fun addSubscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    @Suppress("UNCHECKED_CAST")
    override fun attachView(view: IBaseView) {
        mView = view as V
    }

    override fun detachView() {
        mView = null
        disposables.clear()
    }

    override fun start() {}
}
