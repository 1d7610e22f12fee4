package com.zalsaro.indin.module.Album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c0.e0;
import c0.y2.u.k0;
import c0.y2.u.w_2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.datamodel.entity.PicsBean;
import com.zalsaro.indin.module.viewphoto.PhotoViewActivity;
import com.zalsaro.indin.utils.DensityUtil;
import com.zalsaro.indin.widget.DLCommonTitle;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import n.u.a.b.b.l;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@e0(bv = {1, 0, 3}, d1 = "\0H\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\t\n\u0002\b\u0005\u0018\0 '2\u00020\u00012\u00020\u0002:\u0001'B\u0007\u00a2\u0006\u0004\b&\u0010\fJ\u000f\u0010\u0004\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0019\u0010\t\u001a\u00020\b2\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0016\u00a2\u0006\u0004\b\t\u0010\nJ\u000f\u0010\u000b\u001a\u00020\bH\u0016\u00a2\u0006\u0004\b\u000b\u0010\fJ\u000f\u0010\r\u001a\u00020\bH\u0014\u00a2\u0006\u0004\b\r\u0010\fJ\u000f\u0010\u000e\u001a\u00020\bH\u0016\u00a2\u0006\u0004\b\u000e\u0010\fJ\u000f\u0010\u000f\u001a\u00020\bH\u0014\u00a2\u0006\u0004\b\u000f\u0010\fJ\u000f\u0010\u0010\u001a\u00020\bH\u0016\u00a2\u0006\u0004\b\u0010\u0010\fJ\u000f\u0010\u0011\u001a\u00020\bH\u0016\u00a2\u0006\u0004\b\u0011\u0010\fJ\u0017\u0010\u0014\u001a\u00020\b2\u0006\u0010\u0013\u001a\u00020\u0012H\u0016\u00a2\u0006\u0004\b\u0014\u0010\u0015J\u0017\u0010\u0016\u001a\u00020\b2\u0006\u0010\u0013\u001a\u00020\u0012H\u0016\u00a2\u0006\u0004\b\u0016\u0010\u0015R\u0016\u0010\u0018\u001a\u00020\u00178T@\u0014X\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0018\u0010\u0019R\u0016\u0010\u001d\u001a\u00020\u001a8T@\u0014X\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001b\u0010\u001cR\u0016\u0010\u001f\u001a\u00020\u001e8\u0002@\u0002X\u0082.\u00a2\u0006\u0006\n\u0004\b\u001f\u0010 R\u0018\u0010!\u001a\u0004\u0018\u00010\u00128\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b!\u0010\"R\u0016\u0010$\u001a\u00020#8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b$\u0010%\u00a8\u0006(", d2 = {"Lcom/zalsaro/indin/module/Album/MyAlbumActivity;",
        "com/zalsaro/indin/module/Album/MyAlbumContract$View", "Lcom/zalsaro/indin/base/BaseMvpActivity;",
        "Lcom/zalsaro/indin/module/Album/MyAlbumContract$Presenter;", "createPresenter",
        "()Lcom/zalsaro/indin/module/Album/MyAlbumContract$Presenter;", "Landroid/os/Bundle;", "savedInstanceState",
        "", "initData", "(Landroid/os/Bundle;)V", "initImmersionBar", "()V", "initView", "onReceivePublishStatus",
        "setListener", "setTitle", "showEmptyView", "Lcom/zalsaro/indin/datamodel/entity/PicsBean;", "data",
        "showListView", "(Lcom/zalsaro/indin/datamodel/entity/PicsBean;)V", "showMoreData", "",
        "isImmersionBarEnabled", "()Z", "", "getLayoutId", "()I", "layoutId",
        "Lcom/zalsaro/indin/module/Album/MyAdapter;", "mAdapter", "Lcom/zalsaro/indin/module/Album/MyAdapter;",
        "mData", "Lcom/zalsaro/indin/datamodel/entity/PicsBean;", "", "userId", "J", "<init>", "Companion",
        "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class MyAlbumActivity extends BaseMvpActivity<MyAlbumContract.Presenter> implements MyAlbumContract.View {
    @NotNull
    public static final String KEY_USER_ID = "user_id";
    public static final Companion Companion = new Companion((w_2) null);
    public MyAdapter mAdapter;
    public PicsBean mData;
    public long userId = -1;

    @e0(bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\b\u0086\u0003\u0018\0B\t\b\u0002\u00a2\u0006\u0004\b\u000b\u0010\fJ\u001d\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0002\u001a\u00020\u00012\u0006\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\u0004\b\u0006\u0010\u0007R\u0016\u0010\t\u001a\u00020\b8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\t\u0010\n\u00a8\u0006\r", d2 = {"Lcom/zalsaro/indin/module/Album/MyAlbumActivity$Companion;",
            "Landroid/content/Context;", "context", "", "userId", "", "start", "(Landroid/content/Context;J)V", "",
            "KEY_USER_ID", "Ljava/lang/String;", "<init>", "()V", "app_zalsaroRelease"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
    public static final class Companion {
        public Companion() {
        }

        public final void start(@NotNull Context context, long j) {
            k0.q(context, "context");
            Intent intent = new Intent(context, MyAlbumActivity.class);
            intent.putExtra(MyAlbumActivity.KEY_USER_ID, j);
            context.startActivity(intent);
        }

        public Companion(w_2 marker) {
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
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_pic);
        k0.h(recyclerView, "rv_pic");
        MyAdapter myAdapter = this.mAdapter;
        if (myAdapter == null) {
            k0.S("mAdapter");
        }
        recyclerView.setAdapter(myAdapter);
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rv_pic);
        k0.h(recyclerView2, "rv_pic");
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView recyclerView3 = (RecyclerView) findViewById(R.id.rv_pic);
        k0.h(recyclerView3, "rv_pic");
        RecyclerView.l itemAnimator = recyclerView3.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.z(0);
        }
        MyAdapter myAdapter2 = this.mAdapter;
        if (myAdapter2 == null) {
            k0.S("mAdapter");
        }
        myAdapter2.bindToRecyclerView((RecyclerView) findViewById(R.id.rv_pic));
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        k0.h(smartRefreshLayout, "refresh_layout");
        smartRefreshLayout.R(false);
        ((RecyclerView) findViewById(R.id.rv_pic)).addItemDecoration(new RecyclerView.n_2() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent,
                    @NotNull RecyclerView.a0_2 state) {
                k0.q(outRect, "outRect");
                k0.q(view, "view");
                k0.q(parent, "parent");
                k0.q(state, "state");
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
                    outRect.right = DensityUtil.dp2px(MyAlbumActivity.this, 5.0f);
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
        ((SmartRefreshLayout) findViewById(R.id.refresh_layout)).E0(new n.u.a.b.f.d() {
            @Override
            public void onRefresh(l refreshLayout) {
                MyAlbumContract.Presenter presenter = getMPresenter();
                if (presenter != null) {
                    presenter.refresh();
                }
            }
        });
        MyAdapter myAdapter = this.mAdapter;
        if (myAdapter == null) {
            k0.S("mAdapter");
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
                            k0.S("mAdapter");
                        }
                        adapter.loadMoreEnd(true);
                    }
                }, 100L);
            }
        }, (RecyclerView) findViewById(R.id.rv_pic));
        MyAdapter myAdapter2 = this.mAdapter;
        if (myAdapter2 == null) {
            k0.S("mAdapter");
        }
        myAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
                MyAdapter albumAdapter = mAdapter;
                if (albumAdapter == null) {
                    k0.S("mAdapter");
                }
                PicsBean.PicBean bean = (PicsBean.PicBean) albumAdapter.getData().get(position);
                ArrayList<String> list = new ArrayList<>();
                k0.h(bean, "bean");
                list.add(bean.getUrl());
                k0.h(view, "view");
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
        k0.q(picsBean, "data");
        setNoDataView(false);
        this.mData = picsBean;
        MyAdapter myAdapter = this.mAdapter;
        if (myAdapter == null) {
            k0.S("mAdapter");
        }
        List<PicsBean.PicBean> pic = picsBean.getPic();
        k0.h(pic, "data.pic");
        myAdapter.refresh(pic);
        ((SmartRefreshLayout) findViewById(R.id.refresh_layout)).B();
        MyAdapter myAdapter2 = this.mAdapter;
        if (myAdapter2 == null) {
            k0.S("mAdapter");
        }
        myAdapter2.disableLoadMoreIfNotFullPage();
    }

    public void showMoreData(@NotNull PicsBean picsBean) {
        k0.q(picsBean, "data");
        this.mData = picsBean;
        MyAdapter myAdapter = this.mAdapter;
        if (myAdapter == null) {
            k0.S("mAdapter");
        }
        myAdapter.addData(picsBean.getPic());
        ((SmartRefreshLayout) findViewById(R.id.refresh_layout)).X();
        MyAdapter myAdapter2 = this.mAdapter;
        if (myAdapter2 == null) {
            k0.S("mAdapter");
        }
        myAdapter2.loadMoreComplete();
    }
}
