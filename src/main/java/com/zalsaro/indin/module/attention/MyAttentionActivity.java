package com.zalsaro.indin.module.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c0.e0;
import c0.y2.u.k0;
import c0.y2.u.w_2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.datamodel.entity.FollowBean;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;
import com.zalsaro.indin.widget.DLCommonTitle;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import n.u.a.b.b.l;
import n.u.a.b.f.d;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e0(bv = {1, 0, 3}, d1 = "\0N\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\t\n\u0002\b\u0005\u0018\0 ,2\u00020\u00012\u00020\u0002:\u0001,B\u0007\u00a2\u0006\u0004\b+\u0010\fJ\u000f\u0010\u0004\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0019\u0010\t\u001a\u00020\b2\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0016\u00a2\u0006\u0004\b\t\u0010\nJ\u000f\u0010\u000b\u001a\u00020\bH\u0016\u00a2\u0006\u0004\b\u000b\u0010\fJ\u000f\u0010\r\u001a\u00020\bH\u0014\u00a2\u0006\u0004\b\r\u0010\fJ\u001f\u0010\u0012\u001a\u00020\b2\u0006\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0011\u001a\u00020\u0010H\u0016\u00a2\u0006\u0004\b\u0012\u0010\u0013J\u000f\u0010\u0014\u001a\u00020\bH\u0014\u00a2\u0006\u0004\b\u0014\u0010\fJ\u000f\u0010\u0015\u001a\u00020\bH\u0016\u00a2\u0006\u0004\b\u0015\u0010\fJ\u000f\u0010\u0016\u001a\u00020\bH\u0016\u00a2\u0006\u0004\b\u0016\u0010\fJ\u0017\u0010\u0018\u001a\u00020\b2\u0006\u0010\u0011\u001a\u00020\u0017H\u0016\u00a2\u0006\u0004\b\u0018\u0010\u0019J\u0017\u0010\u001a\u001a\u00020\b2\u0006\u0010\u0011\u001a\u00020\u0017H\u0016\u00a2\u0006\u0004\b\u001a\u0010\u0019R\u0016\u0010\u001c\u001a\u00020\u001b8T@\u0014X\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001c\u0010\u001dR\u0016\u0010 \u001a\u00020\u000e8T@\u0014X\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001e\u0010\u001fR\u0016\u0010\"\u001a\u00020!8\u0002@\u0002X\u0082.\u00a2\u0006\u0006\n\u0004\b\"\u0010#R\u0018\u0010$\u001a\u0004\u0018\u00010\u00178\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b$\u0010%R\u0016\u0010&\u001a\u00020\u000e8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b&\u0010'R\u0016\u0010)\u001a\u00020(8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b)\u0010*\u00a8\u0006-", d2 = {"Lcom/zalsaro/indin/module/attention/MyAttentionActivity;",
        "com/zalsaro/indin/module/attention/MyAttentionContract$View", "Lcom/zalsaro/indin/base/BaseMvpActivity;",
        "Lcom/zalsaro/indin/module/attention/MyAttentionContract$Presenter;", "createPresenter",
        "()Lcom/zalsaro/indin/module/attention/MyAttentionContract$Presenter;", "Landroid/os/Bundle;",
        "savedInstanceState", "", "initData", "(Landroid/os/Bundle;)V", "initImmersionBar", "()V", "initView", "",
        "position", "Lcom/zalsaro/indin/datamodel/entity/FollowStatusBean;", "data", "notifyItem",
        "(ILcom/zalsaro/indin/datamodel/entity/FollowStatusBean;)V", "setListener", "setTitle", "showEmptyView",
        "Lcom/zalsaro/indin/datamodel/entity/FollowBean;", "showFansOrFollowList",
        "(Lcom/zalsaro/indin/datamodel/entity/FollowBean;)V", "showMoreData", "", "isImmersionBarEnabled", "()Z",
        "getLayoutId", "()I", "layoutId", "Lcom/zalsaro/indin/module/attention/MyAttentionAdapter;", "mAdapterMy",
        "Lcom/zalsaro/indin/module/attention/MyAttentionAdapter;", "mData",
        "Lcom/zalsaro/indin/datamodel/entity/FollowBean;", "pageType", "I", "", "userId", "J", "<init>", "Companion",
        "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class MyAttentionActivity extends BaseMvpActivity<MyAttentionContract.Presenter> implements MyAttentionContract.View {
    public FollowBean mData;
    public int pageType;
    public long userId;
    public MyAttentionAdapter mAdapterMy;
    public static final MyAttentionActivity.Companion Companion = new MyAttentionActivity.Companion(null);
    public static final int TYPE_FOLLOW = 0;
    public static final int TYPE_FANS = 1;
    @NotNull
    public static final String KEY_TYPE = "page_type";
    @NotNull
    public static final String KEY_USER_ID = "user_id";

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        this.pageType = this.getIntent().getIntExtra("page_type", -1);
        this.userId = this.getIntent().getLongExtra("user_id", -1L);
        if (this.userId != -1L && this.pageType != -1) {
            MyAttentionContract.Presenter mPresenter = this.getMPresenter();
            if (mPresenter != null) {
                mPresenter.getFansOrFollow(this.userId, this.pageType);
            }
        }

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false, 0.2F).titleBar(R.id.toolbarTitle).navigationBarEnable(false).init();
    }

    @Override
    public void initView() {
        super.initView();
        this.mAdapterMy = new MyAttentionAdapter(R.layout.item_fans_or_attention);
        RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rv_follow);
        k0.h(recyclerView, "rv_follow");
        MyAttentionAdapter adapter = this.mAdapterMy;
        if (adapter == null) {
            k0.S("mAdapterMy");
        }

        recyclerView.setAdapter(adapter);
        recyclerView = (RecyclerView)this.findViewById(R.id.rv_follow);
        k0.h(recyclerView, "rv_follow");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView)this.findViewById(R.id.rv_follow);
        k0.h(recyclerView, "rv_follow");
        RecyclerView.l itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.z(0L);
        }

        BaseQuickAdapter quickAdapter = this.mAdapterMy;
        if (quickAdapter == null) {
            k0.S("mAdapterMy");
        }

        quickAdapter.bindToRecyclerView((RecyclerView)this.findViewById(R.id.rv_follow));
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.refreshLayout);
        k0.h(refreshLayout, "refreshLayout");
        refreshLayout.R(false);
    }

    @Override
    public void notifyItem(int position, @NotNull FollowStatusBean data) {
        k0.q(data, "data");
        BaseQuickAdapter adapter = this.mAdapterMy;
        if (adapter == null) {
            k0.S("mAdapterMy");
        }

        Object item = adapter.getData().get(position);
        k0.h(item, "mAdapterMy.data[position]");
        ((FollowBean.PersonsBean)item).setFollow_status(data.getFollow_status());
        RecyclerView.g_2 recyclerAdapter = this.mAdapterMy;
        if (recyclerAdapter == null) {
            k0.S("mAdapterMy");
        }

        recyclerAdapter.notifyItemChanged(position);
    }

    @Override
    public void setListener() {
        ((DLCommonTitle)this.findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MyAttentionActivity.this.finish();
            }
        });
        ((SmartRefreshLayout)this.findViewById(R.id.refreshLayout)).E0(new d() {
            @Override
            public final void onRefresh(@NotNull l it) {
                MyAttentionContract.Presenter presenter = getMPresenter();
                if (presenter != null) {
                    presenter.refresh();
                }

            }
        });
        BaseQuickAdapter adapter = this.mAdapterMy;
        if (adapter == null) {
            k0.S("mAdapterMy");
        }

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public final void onLoadMoreRequested() {
                ((RecyclerView)findViewById(R.id.rv_follow)).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (mData != null) {
                            FollowBean followBean = mData;
                            if (followBean == null) {
                                k0.L();
                            }

                            if (followBean.isHas_next()) {
                                MyAttentionContract.Presenter presenter = getMPresenter();
                                if (presenter != null) {
                                    presenter.loadMore();
                                }

                                return;
                            }
                        }

                        BaseQuickAdapter loadAdapter = mAdapterMy;
                        if (loadAdapter == null) {
                            k0.S("mAdapterMy");
                        }

                        loadAdapter.loadMoreEnd(true);
                    }
                }, 100L);
            }
        }, (RecyclerView)this.findViewById(R.id.rv_follow));
        adapter = this.mAdapterMy;
        if (adapter == null) {
            k0.S("mAdapterMy");
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
                BaseQuickAdapter clickAdapter = mAdapterMy;
                if (clickAdapter == null) {
                    k0.S("mAdapterMy");
                }

                FollowBean.PersonsBean itemData = (FollowBean.PersonsBean)clickAdapter.getData().get(position);
                if (view != null && view.getId() == R.id.tv_attention) {
                    k0.h(itemData, "itemData");
                    MyAttentionContract.Presenter presenter;
                    if (itemData.getFollow_status() == 0) {
                        presenter = getMPresenter();
                        if (presenter != null) {
                            presenter.unfollow(position, itemData.getUser_id());
                        }
                    } else {
                        presenter = getMPresenter();
                        if (presenter != null) {
                            presenter.follow(position, itemData.getUser_id());
                        }
                    }
                }

            }
        });
    }

    @Override
    public void setTitle() {
        if (this.pageType == TYPE_FANS) {
            ((DLCommonTitle)this.findViewById(R.id.toolbar)).setToolTitle(this.getString(R.string.fans_title));
        } else if (this.pageType == TYPE_FOLLOW) {
            ((DLCommonTitle)this.findViewById(R.id.toolbar)).setToolTitle(this.getString(R.string.follow_title));
        }

    }

    @Override
    public void showEmptyView() {
        this.setNoDataView(true);
    }

    @Override
    public void showFansOrFollowList(@NotNull FollowBean data) {
        k0.q(data, "data");
        this.setNoDataView(false);
        this.mData = data;
        MyAttentionAdapter adapter = this.mAdapterMy;
        if (adapter == null) {
            k0.S("mAdapterMy");
        }

        adapter.refresh(data.getPersons());
        ((SmartRefreshLayout)this.findViewById(R.id.refreshLayout)).B();
        adapter = this.mAdapterMy;
        if (adapter == null) {
            k0.S("mAdapterMy");
        }

        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void showMoreData(@NotNull FollowBean data) {
        k0.q(data, "data");
        this.mData = data;
        BaseQuickAdapter adapter = this.mAdapterMy;
        if (adapter == null) {
            k0.S("mAdapterMy");
        }

        adapter.addData(data.getPersons());
        ((SmartRefreshLayout)this.findViewById(R.id.refreshLayout)).X();
        adapter = this.mAdapterMy;
        if (adapter == null) {
            k0.S("mAdapterMy");
        }

        adapter.loadMoreComplete();
    }

    @Override
    @NotNull
    public MyAttentionContract.Presenter createPresenter() {
        return new MyAttentionPresenter();
    }

    @e0(bv = {1, 0, 3}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\t\b\u0086\u0003\u0018\0B\t\b\u0002\u00a2\u0006\u0004\b\u0011\u0010\u0012J%\u0010\b\u001a\u00020\u00072\u0006\u0010\u0002\u001a\u00020\u00012\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020\u0005\u00a2\u0006\u0004\b\b\u0010\tR\u0016\u0010\u000b\u001a\u00020\n8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u000b\u0010\fR\u0016\u0010\r\u001a\u00020\n8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\r\u0010\fR\u0016\u0010\u000e\u001a\u00020\u00038\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\u000fR\u0016\u0010\u0010\u001a\u00020\u00038\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0010\u0010\u000f\u00a8\u0006\u0013", d2 = {"Lcom/zalsaro/indin/module/attention/MyAttentionActivity$Companion;",
            "Landroid/content/Context;", "context", "", "type", "", "userId", "", "start",
            "(Landroid/content/Context;IJ)V", "", "KEY_TYPE", "Ljava/lang/String;", "KEY_USER_ID", "TYPE_FANS", "I",
            "TYPE_FOLLOW", "<init>", "()V", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
    public static final class Companion {
        public final void start(@NotNull Context context, int type, long userId) {
            k0.q(context, "context");
            Intent intent = new Intent(context, MyAttentionActivity.class);
            intent.putExtra("page_type", type);
            intent.putExtra("user_id", userId);
            context.startActivity(intent);
        }

        public Companion() {
        }

        public Companion(w_2 constructorMarker) {
            this();
        }
    }
}
