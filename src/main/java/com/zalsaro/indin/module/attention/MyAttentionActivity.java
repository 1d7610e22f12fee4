package com.zalsaro.indin.module.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.datamodel.entity.FollowBean;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;
import com.zalsaro.indin.widget.DLCommonTitle;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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
        RecyclerView recyclerView = this.findViewById(R.id.rv_follow);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_follow");
        MyAttentionAdapter adapter = this.mAdapterMy;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapterMy");
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0L);
        }

        adapter.bindToRecyclerView(recyclerView);
        SmartRefreshLayout refreshLayout = this.findViewById(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refreshLayout");
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void notifyItem(int position, @NotNull FollowStatusBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        MyAttentionAdapter adapter = this.mAdapterMy;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapterMy");
        }

        FollowBean.PersonsBean item = adapter.getData().get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "mAdapterMy.data[position]");
        item.setFollow_status(data.getFollow_status());
        adapter.notifyItemChanged(position);
    }

    @Override
    public void setListener() {
        ((DLCommonTitle)this.findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MyAttentionActivity.this.finish();
            }
        });
        ((SmartRefreshLayout)this.findViewById(R.id.refreshLayout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(@NotNull RefreshLayout it) {
                MyAttentionContract.Presenter presenter = getMPresenter();
                if (presenter != null) {
                    presenter.refresh();
                }

            }
        });
        BaseQuickAdapter adapter = this.mAdapterMy;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapterMy");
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
                                Intrinsics.throwNpe();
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
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapterMy");
                        }

                        loadAdapter.loadMoreEnd(true);
                    }
                }, 100L);
            }
        }, (RecyclerView)this.findViewById(R.id.rv_follow));
        adapter = this.mAdapterMy;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapterMy");
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseQuickAdapter clickAdapter = mAdapterMy;
                if (clickAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapterMy");
                }

                FollowBean.PersonsBean itemData = (FollowBean.PersonsBean)clickAdapter.getData().get(position);
                if (view != null && view.getId() == R.id.tv_attention) {
                    Intrinsics.checkExpressionValueIsNotNull(itemData, "itemData");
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
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.setNoDataView(false);
        this.mData = data;
        MyAttentionAdapter adapter = this.mAdapterMy;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapterMy");
        }

        adapter.refresh(data.getPersons());
        ((SmartRefreshLayout)this.findViewById(R.id.refreshLayout)).finishRefresh();
        adapter = this.mAdapterMy;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapterMy");
        }

        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void showMoreData(@NotNull FollowBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.mData = data;
        BaseQuickAdapter adapter = this.mAdapterMy;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapterMy");
        }

        adapter.addData(data.getPersons());
        ((SmartRefreshLayout)this.findViewById(R.id.refreshLayout)).finishLoadMore();
        adapter = this.mAdapterMy;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapterMy");
        }

        adapter.loadMoreComplete();
    }

    @Override
    @NotNull
    public MyAttentionContract.Presenter createPresenter() {
        return new MyAttentionPresenter();
    }

        public static final class Companion {
        public final void start(@NotNull Context context, int type, long userId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, MyAttentionActivity.class);
            intent.putExtra("page_type", type);
            intent.putExtra("user_id", userId);
            context.startActivity(intent);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
