package com.zalsaro.indin.module.active.display;

import kotlin.jvm.internal.Intrinsics;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.datamodel.entity.LikeShowVo;
import com.zalsaro.indin.net.ApiObserver;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DisplayPresenter extends BasePresenter<DisplayContract.View> implements DisplayContract.Presenter {
    @Override
    public void getShowData(int page, long personId) {
        DataManager.Companion.remoteRepository().userShowInfo(page, personId).subscribe(new ApiObserver<LikeShowVo>(this) {
            @Override
            public void doOnSuccess(@NotNull
            LikeShowVo data, @Nullable
            String message) {
                DisplayContract.View mView;
                Intrinsics.checkParameterIsNotNull(data, "data");
                mView = DisplayPresenter.this.getMView();
                if (mView != null) {
                    List<LikeShowBean> list = data.getList();
                    Intrinsics.checkExpressionValueIsNotNull(list, "data.list");
                    mView.showData(list);
                }
            }
        });
    }
}
