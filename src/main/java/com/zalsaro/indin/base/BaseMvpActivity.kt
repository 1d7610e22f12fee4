package com.zalsaro.indin.base

/**
 * A screen with a presenter: created, attached and started between setListener and initData,
 * detached when the screen goes.
 */
abstract class BaseMvpActivity<P : IBasePresenter> : BaseActivity() {
    var mPresenter: P? = null

    abstract fun createPresenter(): P

    override fun initPresenter() {
        mPresenter = createPresenter()
        mPresenter?.attachView(this)
        mPresenter?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
    }
}
