package com.zalsaro.indin.module.user.myalbum;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.base.IBaseView;

/**
 * The album screen gets its photos with its start, so its presenter asks the server for nothing.
 */
public class MyAlbumPresenter extends BasePresenter<IBaseView> {
}
