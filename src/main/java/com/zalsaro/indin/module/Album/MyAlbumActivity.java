package com.zalsaro.indin.module.Album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.datamodel.entity.PicsBean;
import com.zalsaro.indin.module.viewphoto.PhotoViewActivity;
import com.zalsaro.indin.utils.DensityUtil;
import com.zalsaro.indin.widget.DLCommonTitle;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyAlbumActivity extends BaseMvpActivity<MyAlbumContract.Presenter> implements MyAlbumContract.View {
    @NotNull
    public static final String KEY_USER_ID = "user_id";
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public MyAdapter mAdapter;
    public PicsBean mData;
    public long userId = -1;

        public static final class Companion {
        public Companion() {
        }

        public final void start(@NotNull Context context, long userId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, MyAlbumActivity.class);
            intent.putExtra(MyAlbumActivity.KEY_USER_ID, userId);
            context.startActivity(intent);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public int getLayoutId() {
        return R.layout.activity_album;
    }

    public boolean isImmersionBarEnabled() {
        return true;
    }

    @NotNull
    public MyAlbumContract.Presenter createPresenter() {
        return new MyAlbumPresenter();
    }

    public void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        long longExtra = getIntent().getLongExtra(KEY_USER_ID, -1);
        this.userId = longExtra;
        if (longExtra != -1) {
            MyAlbumContract.Presenter mPresenter = getMPresenter();
            if (mPresenter != null) {
                mPresenter.getVideoAndPicList(this.userId);
            }
        }
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false, 0.2f).titleBar(R.id.toolbar).navigationBarEnable(false).init();
    }

    public void initView() {
        super.initView();
        this.mAdapter = new MyAdapter(R.layout.item_album);
        RecyclerView recyclerView = findViewById(R.id.rv_pic);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_pic");
        MyAdapter myAdapter = this.mAdapter;
        if (myAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        recyclerView.setAdapter(myAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
        }
        myAdapter.bindToRecyclerView(recyclerView);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.refresh_layout);
        Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout, "refresh_layout");
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent,
                    @NotNull RecyclerView.State state) {
                Intrinsics.checkParameterIsNotNull(outRect, "outRect");
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                Intrinsics.checkParameterIsNotNull(state, "state");
                // Spacing per column of the 3-column grid; the first row also gets a top margin
                int childLayoutPosition = parent.getChildLayoutPosition(view);
                int column = childLayoutPosition % 3;
                if (column == 0) {
                    outRect.left = DensityUtil.dp2px(MyAlbumActivity.this, 10.0f);
                    outRect.right = DensityUtil.dp2px(MyAlbumActivity.this, 5.0f);
                } else if (column == 1) {
                    outRect.left = DensityUtil.dp2px(MyAlbumActivity.this, 5.0f);
                    outRect.right = DensityUtil.dp2px(MyAlbumActivity.this, 5.0f);
                } else if (column == 2) {
                    outRect.left = DensityUtil.dp2px(MyAlbumActivity.this, 5.0f);
                    outRect.right = DensityUtil.dp2px(MyAlbumActivity.this, 10.0f);
                }
                outRect.bottom = DensityUtil.dp2px(MyAlbumActivity.this, 10.0f);
                if (childLayoutPosition == 0 || childLayoutPosition == 1 || childLayoutPosition == 2) {
                    outRect.top = DensityUtil.dp2px(MyAlbumActivity.this, 10.0f);
                }
            }
        });
    }

    public void onReceivePublishStatus() {
        MyAlbumContract.Presenter mPresenter = getMPresenter();
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    public void setListener() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAlbumActivity.this.finish();
            }
        });
        ((SmartRefreshLayout) findViewById(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                MyAlbumContract.Presenter presenter = getMPresenter();
                if (presenter != null) {
                    presenter.refresh();
                }
            }
        });
        MyAdapter myAdapter = this.mAdapter;
        if (myAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((RecyclerView) findViewById(R.id.rv_pic)).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PicsBean bean = mData;
                        if (bean != null && bean.isPic_has_next()) {
                            MyAlbumContract.Presenter presenter = getMPresenter();
                            if (presenter != null) {
                                presenter.loadMore();
                            }
                            return;
                        }
                        MyAdapter adapter = mAdapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        }
                        adapter.loadMoreEnd(true);
                    }
                }, 100L);
            }
        }, (RecyclerView) findViewById(R.id.rv_pic));
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyAdapter albumAdapter = mAdapter;
                if (albumAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                }
                PicsBean.PicBean bean = (PicsBean.PicBean) albumAdapter.getData().get(position);
                ArrayList<String> list = new ArrayList<>();
                Intrinsics.checkExpressionValueIsNotNull(bean, "bean");
                list.add(bean.getUrl());
                Intrinsics.checkExpressionValueIsNotNull(view, "view");
                PhotoViewActivity.Companion.startByScene(MyAlbumActivity.this, view, list, 0);
            }
        });
    }

    public void setTitle() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setToolTitle(getString(R.string.gallery_title));
    }

    public void showEmptyView() {
        setNoDataView(true);
    }

    public void showListView(@NotNull PicsBean picsBean) {
        Intrinsics.checkParameterIsNotNull(picsBean, "data");
        setNoDataView(false);
        this.mData = picsBean;
        MyAdapter myAdapter = this.mAdapter;
        if (myAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        List<PicsBean.PicBean> pic = picsBean.getPic();
        Intrinsics.checkExpressionValueIsNotNull(pic, "data.pic");
        myAdapter.refresh(pic);
        ((SmartRefreshLayout) findViewById(R.id.refresh_layout)).finishRefresh();
        myAdapter.disableLoadMoreIfNotFullPage();
    }

    public void showMoreData(@NotNull PicsBean picsBean) {
        Intrinsics.checkParameterIsNotNull(picsBean, "data");
        this.mData = picsBean;
        MyAdapter myAdapter = this.mAdapter;
        if (myAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        myAdapter.addData(picsBean.getPic());
        ((SmartRefreshLayout) findViewById(R.id.refresh_layout)).finishLoadMore();
        myAdapter.loadMoreComplete();
    }
}
