package com.zalsaro.indin.module.nearby;

import com.zalsaro.indin.base.BasePresenter;

/**
 * The Nearby tab asks nothing itself: the pages it holds load their own lists.
 */
public final class NearByPresenter extends BasePresenter<NearByContract.View> implements NearByContract.Presenter {
}
