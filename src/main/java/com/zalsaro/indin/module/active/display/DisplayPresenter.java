package com.zalsaro.indin.module.active.display;

import c0.e0;
import c0.y2.u.k0;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.datamodel.entity.LikeShowVo;
import com.zalsaro.indin.net.ApiObserver;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e0(bv = {1, 0, 3}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0000\n\u0002\u0010\t\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b\n\u0010\u000bJ\u001f\u0010\b\u001a\u00020\u00072\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\b\u0010\t\u00a8\u0006\f", d2 = {"Lcom/zalsaro/indin/module/active/display/DisplayPresenter;", "com/zalsaro/indin/module/active/display/DisplayContract$Presenter", "Lcom/zalsaro/indin/base/BasePresenter;", "", "page", "", "personId", "", "getShowData", "(IJ)V", "<init>", "()V", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class DisplayPresenter extends BasePresenter<DisplayContract.View> implements DisplayContract.Presenter {
    @Override
    public void getShowData(int page, long personId) {
        DataManager.Companion.remoteRepository().userShowInfo(page, personId).subscribe(new ApiObserver<LikeShowVo>(this) {
            @Override
            public void doOnSuccess(@NotNull
            LikeShowVo data, @Nullable
            String message) {
                DisplayContract.View mView;
                k0.q(data, "data");
                mView = DisplayPresenter.this.getMView();
                if (mView != null) {
                    List<LikeShowBean> list = data.getList();
                    k0.h(list, "data.list");
                    mView.showData(list);
                }
            }
        });
    }
}
