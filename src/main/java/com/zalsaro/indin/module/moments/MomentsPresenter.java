package com.zalsaro.indin.module.moments;

import c0.e0;
import c0.y2.u.k0;
import c0.y2.u.w_2;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.MomentsBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.events.EventObserver;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.SayhelloEvent;
import com.zalsaro.indin.net.ApiObserver;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e0(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\u0002\b\u000b\n\u0002\u0010\u000b\n\u0002\b\u0007\u0018\0 \u001a2\u00020\u00012\u00020\u0002:\u0001\u001aB\u0007\u00a2\u0006\u0004\b\u0019\u0010\u0005J\r\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\u0004\b\u0004\u0010\u0005J/\u0010\f\u001a\u00020\u00032\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\b2\u0006\u0010\n\u001a\u00020\u00062\u0006\u0010\u000b\u001a\u00020\u0006H\u0016\u00a2\u0006\u0004\b\f\u0010\rJ\u000f\u0010\u000e\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u000e\u0010\u0005J\u000f\u0010\u000f\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u000f\u0010\u0005J\u000f\u0010\u0010\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0010\u0010\u0005J\r\u0010\u0011\u001a\u00020\u0006\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u000f\u0010\u0013\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0013\u0010\u0005R\u0016\u0010\u0015\u001a\u00020\u00148\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0015\u0010\u0016R\u0016\u0010\u0017\u001a\u00020\u00068\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0017\u0010\u0018\u00a8\u0006\u001b", d2 = {"Lcom/zalsaro/indin/module/moments/MomentsPresenter;",
        "com/zalsaro/indin/module/moments/MomentsContract$Presenter", "Lcom/zalsaro/indin/base/BasePresenter;",
        "", "getStatusList", "()V", "", "position", "", "userId", "sex", "helloStep", "greet", "(IJII)V", "loadMore",
        "refresh", "registerSayHelloEvent", "showStatusViewPolicy", "()I", "start", "", "isFirst", "Z", "pageNo", "I",
        "<init>", "Companion", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class MomentsPresenter extends BasePresenter<MomentsContract.View> implements MomentsContract.Presenter {
    public int pageNo = 1;
    public boolean isFirst = true;
    public static final int PAGE_START = 1;
    public static final int PAGE_SIZE = 10;
    public static final MomentsPresenter.Companion Companion = new MomentsPresenter.Companion((w_2)null);

    private final void registerSayHelloEvent() {
        RxBus.getInstance().register(SayhelloEvent.class).subscribe(new EventObserver<SayhelloEvent>(this) {
            public void onNext(@NotNull SayhelloEvent t) {
                k0.q(t, "t");
                MomentsContract.View mView = MomentsPresenter.this.getMView();
                if (mView != null) {
                    mView.onReceiveSayHelloEvent(t.getUserId());
                }

            }
        });
    }

    public final void getStatusList() {
        DataManager.Companion.remoteRepository().homeDynamic(this.pageNo, 10).subscribe(new ApiObserver<MomentsBean>(this, showStatusViewPolicy()) {
            public void doOnSuccess(@NotNull MomentsBean data, @Nullable String msg) {
                k0.q(data, "data");
                MomentsPresenter.this.isFirst = false;
                Collection dynamic = data.getDynamic();
                if (dynamic != null && !dynamic.isEmpty()) {
                    if (MomentsPresenter.this.pageNo > 1) {
                        MomentsContract.View mView = MomentsPresenter.this.getMView();
                        if (mView != null) {
                            mView.showMoreData(data);
                        }
                    } else {
                        MomentsContract.View mView = MomentsPresenter.this.getMView();
                        if (mView != null) {
                            mView.showStatusList(data);
                        }
                    }
                } else if (MomentsPresenter.this.pageNo == 1) {
                    MomentsContract.View mView = MomentsPresenter.this.getMView();
                    if (mView != null) {
                        mView.showEmptyView();
                    }
                }

            }
        });
    }

    public void start() {
        this.registerSayHelloEvent();
        this.getStatusList();
    }

    public void refresh() {
        this.pageNo = 1;
        this.getStatusList();
    }

    public void loadMore() {
        ++this.pageNo;
        this.getStatusList();
    }

    // only the first load shows the status view
    public final int showStatusViewPolicy() {
        return !this.isFirst?0:3;
    }

    public void greet(final int position, long userId, int sex, int helloStep) {
        DataManager.Companion.remoteRepository().sayHello(String.valueOf(userId), String.valueOf(sex), helloStep).subscribe(new ApiObserver<SayHelloBean>(this) {
            public void doOnSuccess(@NotNull SayHelloBean data, @Nullable String msg) {
                k0.q(data, "data");
                MomentsContract.View mView = MomentsPresenter.this.getMView();
                if (mView != null) {
                    mView.onGreetSuccess(position, data);
                }

            }
        });
    }

    @e0(bv = {1, 0, 3}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0006\b\u0086\u0003\u0018\0B\t\b\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006R\u0016\u0010\u0002\u001a\u00020\u00018\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0002\u0010\u0003R\u0016\u0010\u0004\u001a\u00020\u00018\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0004\u0010\u0003\u00a8\u0006\u0007", d2 = {"Lcom/zalsaro/indin/module/moments/MomentsPresenter$Companion;",
            "", "PAGE_SIZE", "I", "PAGE_START", "<init>", "()V", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
    public static final class Companion {
        public Companion() {
        }

        public Companion(w_2 marker) {
            this();
        }
    }
}
