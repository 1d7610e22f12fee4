/*
 * Pairs one user's show list with its view: getShowData asks for a page of that user's shows, and
 * showData is the only reply the view declares.
 */
package com.zalsaro.indin.module.active.display;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;

import java.util.List;

/**
 * One user's shows.
 */
public interface DisplayContract {

    interface Presenter extends IBasePresenter {
        void getShowData(int page, long personId);
    }

    interface View extends IBaseView {
        void showData(List<LikeShowBean> list);
    }
}
