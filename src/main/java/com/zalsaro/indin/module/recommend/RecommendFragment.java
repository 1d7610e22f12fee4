package com.zalsaro.indin.module.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c0.e0;
import c0.y2.u.k0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.base.BaseFragment;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.LocalPersonBean;
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.SayhelloEvent;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;
import com.zalsaro.indin.module.voice.VoiceCallActivity;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.third.im.policy.IMPolicy;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;
import com.zalsaro.indin.utils.DensityUtil;
import com.zalsaro.indin.utils.DialogUtils;
import com.zalsaro.indin.widget.CustomDialog;
import com.zalsaro.indin.widget.CustomLoadMoreView;
import com.zalsaro.indin.widget.SayHelloDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imkit.R;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import n.u.a.b.f.d;

import n.t.b.j_2;

import org.jetbrains.annotations.NotNull;

@e0(bv = {1, 0, 3}, d1 = "\0\\\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b6\u0010\u0012J\u0017\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u001f\u0010\f\u001a\u00020\u00052\u0006\u0010\t\u001a\u00020\b2\u0006\u0010\u000b\u001a\u00020\nH\u0016\u00a2\u0006\u0004\b\f\u0010\rJ\u000f\u0010\u000f\u001a\u00020\u000eH\u0014\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u000f\u0010\u0011\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u000f\u0010\u0013\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\u0013\u0010\u0012J\u000f\u0010\u0014\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\u0014\u0010\u0012J\u000f\u0010\u0015\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\u0015\u0010\u0012J\u001f\u0010\u0019\u001a\u00020\u00052\u0006\u0010\u0017\u001a\u00020\u00162\u0006\u0010\u0004\u001a\u00020\u0018H\u0016\u00a2\u0006\u0004\b\u0019\u0010\u001aJ\u0017\u0010\u001d\u001a\u00020\u00052\u0006\u0010\u001c\u001a\u00020\u001bH\u0016\u00a2\u0006\u0004\b\u001d\u0010\u001eJ\u0017\u0010!\u001a\u00020\u00052\u0006\u0010 \u001a\u00020\u001fH\u0016\u00a2\u0006\u0004\b!\u0010\"J\r\u0010#\u001a\u00020\u0005\u00a2\u0006\u0004\b#\u0010\u0012J\u000f\u0010$\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b$\u0010\u0012J\u000f\u0010%\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b%\u0010\u0012J\u000f\u0010&\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b&\u0010\u0012J\u0017\u0010'\u001a\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b'\u0010\u0007J\u000f\u0010(\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b(\u0010\u0012J\u0017\u0010)\u001a\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b)\u0010\u0007J\u0017\u0010,\u001a\u00020\u00052\u0006\u0010+\u001a\u00020*H\u0002\u00a2\u0006\u0004\b,\u0010-R\u0016\u00100\u001a\u00020\u00168T@\u0014X\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b.\u0010/R\u0016\u00102\u001a\u0002018\u0002@\u0002X\u0082.\u00a2\u0006\u0006\n\u0004\b2\u00103R\u0018\u00104\u001a\u0004\u0018\u00010\u00038\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b4\u00105\u00a8\u00067", d2 = {"Lcom/zalsaro/indin/module/recommend/RecommendFragment;",
        "com/zalsaro/indin/module/recommend/RecomendContract$View", "Lcom/zalsaro/indin/base/BaseFragment;",
        "Lcom/zalsaro/indin/datamodel/entity/LocalPersonBean;", "data", "", "callMultiSayHellosFun",
        "(Lcom/zalsaro/indin/datamodel/entity/LocalPersonBean;)V",
        "Lcom/zalsaro/indin/third/voice/SingleVoiceInfo;", "voiceInfo",
        "Lcom/zalsaro/indin/datamodel/entity/CallUserInfo;", "callUserInfo", "callUser",
        "(Lcom/zalsaro/indin/third/voice/SingleVoiceInfo;Lcom/zalsaro/indin/datamodel/entity/CallUserInfo;)V",
        "Lcom/zalsaro/indin/module/recommend/RecomendContract$Presenter;", "createPresenter",
        "()Lcom/zalsaro/indin/module/recommend/RecomendContract$Presenter;", "initData", "()V", "initImmersionBar",
        "initView", "onClickLoadFailedView", "", "position", "Lcom/zalsaro/indin/datamodel/entity/SayHelloBean;",
        "onGreetSuccess", "(ILcom/zalsaro/indin/datamodel/entity/SayHelloBean;)V", "", "hidden", "onHiddenChanged",
        "(Z)V", "", "userId", "onReceiveSayHelloEvent", "(J)V", "refresh", "setListener", "setTitle", "showEmptyView",
        "showMoreData", "showSayHelloDlg", "showStatusList",
        "Lcom/zalsaro/indin/datamodel/entity/LocalPersonBean$PersonsBean;", "personBean", "showVoiceCallDialog",
        "(Lcom/zalsaro/indin/datamodel/entity/LocalPersonBean$PersonsBean;)V", "getLayoutId", "()I", "layoutId",
        "Lcom/zalsaro/indin/module/recommend/RecommendAdapter;", "mAdapter",
        "Lcom/zalsaro/indin/module/recommend/RecommendAdapter;", "mData",
        "Lcom/zalsaro/indin/datamodel/entity/LocalPersonBean;", "<init>", "app_zalsaroRelease"}, k = 1, mv = {1,
        1, 15}, pn = "", xi = 0, xs = "")
public final class RecommendFragment extends BaseFragment<RecomendContract.Presenter> implements RecomendContract.View {
    public RecommendAdapter mAdapter;
    public LocalPersonBean mData;

    private final void showSayHelloDlg() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                RecomendContract.Presenter mPresenter;
                if (SayHelloDialog.Companion.isShowMultiSayHelloDlg() && (mPresenter = RecommendFragment.this.getMPresenter()) != null) {
                    mPresenter.getMultiSayHelloListFun();
                }
            }
        }, 5000L);
    }

    private final void showVoiceCallDialog(final LocalPersonBean.PersonsBean personBean) {
        if (UserData.Companion.getInstance().getFcoin() < AgoraUtil.getAudioTalkPayFcoin() || UserData.Companion.getInstance().getFcoin() <= 0) {
            DialogUtils.showRechargeCoinDialog(getChildFragmentManager(), new CustomDialog.OnClickListener() {
                @Override
                public final void onClick(DialogFragment dialogFragment, View view) {
                    RechargeCoinActivity.Companion.start(RecommendFragment.this.getMContext());
                }
            });
        } else {
            DialogUtils.showVoiceCallConfirmDialog(getChildFragmentManager(), new CustomDialog.OnClickListener() {
                @Override
                public final void onClick(DialogFragment dialogFragment, View view) {
                    RecomendContract.Presenter mPresenter = RecommendFragment.this.getMPresenter();
                    if (mPresenter != null) {
                        mPresenter.getTalkInfo(personBean, SingleVoiceInfo.Type.VOICE.getValue(), 0);
                    }
                }
            });
        }
    }

    @Override
    public void callMultiSayHellosFun(@NotNull LocalPersonBean localPersonBean) {
        k0.q(localPersonBean, "data");
        new SayHelloDialog(getMContext(), localPersonBean).show();
    }

    @Override
    public void callUser(@NotNull SingleVoiceInfo singleVoiceInfo, @NotNull CallUserInfo callUserInfo) {
        k0.q(singleVoiceInfo, "voiceInfo");
        k0.q(callUserInfo, "callUserInfo");
        VoiceCallActivity.Companion.start(getMContext(), singleVoiceInfo, callUserInfo, 0);
    }

    @Override
    @NotNull
    public RecomendContract.Presenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    public int getLayoutId() {
        return com.zalsaro.indin.R.layout.fragment_recommend;
    }

    @Override
    public void initData() {
        super.initData();
        showSayHelloDlg();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false, 0.2f).titleBar(R.id.tv_title).navigationBarEnable(false).init();
    }

    @Override
    public void initView() {
        super.initView();
        this.mAdapter = new RecommendAdapter(com.zalsaro.indin.R.layout.item_recommend);
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(com.zalsaro.indin.R.id.recyclerView);
        k0.h(recyclerView, "recyclerView");
        RecommendAdapter recommendAdapter = this.mAdapter;
        if (recommendAdapter == null) {
            k0.S("mAdapter");
        }
        recyclerView.setAdapter(recommendAdapter);
        RecyclerView recyclerView2 = (RecyclerView) getView().findViewById(com.zalsaro.indin.R.id.recyclerView);
        k0.h(recyclerView2, "recyclerView");
        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 2));
        RecyclerView recyclerView3 = (RecyclerView) getView().findViewById(com.zalsaro.indin.R.id.recyclerView);
        k0.h(recyclerView3, "recyclerView");
        RecyclerView.l itemAnimator = recyclerView3.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.z(0L);
        }
        ((RecyclerView) getView().findViewById(com.zalsaro.indin.R.id.recyclerView)).addItemDecoration(new RecyclerView.n_2() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.a0_2 state) {
                k0.q(outRect, "outRect");
                k0.q(view, "view");
                k0.q(parent, "parent");
                k0.q(state, "state");
                int childLayoutPosition = parent.getChildLayoutPosition(view);
                // Two columns: the gap between them is split across both items
                int i = childLayoutPosition % 2;
                if (i == 0) {
                    outRect.left = 0;
                    outRect.right = DensityUtil.dp2px(RecommendFragment.this.getContext(), 5.0f);
                } else if (i == 1) {
                    outRect.left = DensityUtil.dp2px(RecommendFragment.this.getContext(), 5.0f);
                    outRect.right = 0;
                }
                outRect.bottom = DensityUtil.dp2px(RecommendFragment.this.getContext(), 10.0f);
                if (childLayoutPosition == 0 || childLayoutPosition == 1) {
                    outRect.top = DensityUtil.dp2px(RecommendFragment.this.getContext(), 10.0f);
                }
            }
        });
        RecommendAdapter recommendAdapter2 = this.mAdapter;
        if (recommendAdapter2 == null) {
            k0.S("mAdapter");
        }
        recommendAdapter2.bindToRecyclerView((RecyclerView) getView().findViewById(com.zalsaro.indin.R.id.recyclerView));
        RecommendAdapter recommendAdapter3 = this.mAdapter;
        if (recommendAdapter3 == null) {
            k0.S("mAdapter");
        }
        recommendAdapter3.setLoadMoreView(new CustomLoadMoreView());
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) getView().findViewById(com.zalsaro.indin.R.id.refreshLayout);
        k0.h(smartRefreshLayout, "refreshLayout");
        smartRefreshLayout.R(false);
    }

    @Override
    public void onClickLoadFailedView() {
        refresh();
    }

    @Override
    public void onGreetSuccess(int position, @NotNull SayHelloBean sayHelloBean) {
        k0.q(sayHelloBean, "data");
        String string = getString(com.zalsaro.indin.R.string.social_action_say_hello_success);
        k0.h(string, "getString(R.string.socia\u2026action_say_hello_success)");
        shortToast(string);
        RecommendAdapter recommendAdapter = this.mAdapter;
        if (recommendAdapter == null) {
            k0.S("mAdapter");
        }
        Object obj = recommendAdapter.getData().get(position);
        k0.h(obj, "mAdapter.data[position]");
        ((LocalPersonBean.PersonsBean) obj).setHello_status(1);
        RecommendAdapter recommendAdapter2 = this.mAdapter;
        if (recommendAdapter2 == null) {
            k0.S("mAdapter");
        }
        recommendAdapter2.notifyItemChanged(position);
        IMPolicy.Companion companion = IMPolicy.Companion;
        RecommendAdapter recommendAdapter3 = this.mAdapter;
        if (recommendAdapter3 == null) {
            k0.S("mAdapter");
        }
        Object obj2 = recommendAdapter3.getData().get(position);
        k0.h(obj2, "mAdapter.data[position]");
        companion.sendGreetPolicyMsg(String.valueOf(((LocalPersonBean.PersonsBean) obj2).getUser_id()), sayHelloBean);
        SayhelloEvent sayhelloEvent = new SayhelloEvent(RecommendFragment.class.getName());
        RecommendAdapter recommendAdapter4 = this.mAdapter;
        if (recommendAdapter4 == null) {
            k0.S("mAdapter");
        }
        Object obj3 = recommendAdapter4.getData().get(position);
        k0.h(obj3, "mAdapter.data[position]");
        sayhelloEvent.setUserId(((LocalPersonBean.PersonsBean) obj3).getUser_id());
        RxBus.getInstance().post(sayhelloEvent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            RecommendAdapter recommendAdapter = this.mAdapter;
            if (recommendAdapter == null) {
                k0.S("mAdapter");
            }
            recommendAdapter.notifyDataSetChanged();
            showSayHelloDlg();
        }
    }

    @Override
    public void onReceiveSayHelloEvent(long userId) {
        RecommendAdapter recommendAdapter = this.mAdapter;
        if (recommendAdapter == null) {
            k0.S("mAdapter");
        }
        List<LocalPersonBean.PersonsBean> data = recommendAdapter.getData();
        k0.h(data, "mAdapter.data");
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (userId == ((LocalPersonBean.PersonsBean) data.get(i)).getUser_id()) {
                RecommendAdapter recommendAdapter2 = this.mAdapter;
                if (recommendAdapter2 == null) {
                    k0.S("mAdapter");
                }
                Object obj = recommendAdapter2.getData().get(i);
                k0.h(obj, "mAdapter.data[index]");
                ((LocalPersonBean.PersonsBean) obj).setHello_status(1);
                RecommendAdapter recommendAdapter3 = this.mAdapter;
                if (recommendAdapter3 == null) {
                    k0.S("mAdapter");
                }
                recommendAdapter3.notifyItemChanged(i);
                break;
            }
        }
    }

    public final void refresh() {
        RecomendContract.Presenter mPresenter = getMPresenter();
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    @Override
    public void setListener() {
        ((SmartRefreshLayout) getView().findViewById(com.zalsaro.indin.R.id.refreshLayout)).E0(new d() {
            @Override
            public final void onRefresh(n.u.a.b.b.l refreshLayout) {
                RecommendFragment.this.refresh();
            }
        });
        RecommendAdapter recommendAdapter = this.mAdapter;
        if (recommendAdapter == null) {
            k0.S("mAdapter");
        }
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public final void onLoadMoreRequested() {
                ((RecyclerView) RecommendFragment.this.getView().findViewById(com.zalsaro.indin.R.id.recyclerView)).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        RecomendContract.Presenter mPresenter;
                        j_2.g("onLoadMore");
                        LocalPersonBean mData = RecommendFragment.this.mData;
                        if (mData != null) {
                            LocalPersonBean mData2 = RecommendFragment.this.mData;
                            if (mData2 == null) {
                                k0.L();
                            }
                            if (mData2.isHas_next()) {
                                mPresenter = RecommendFragment.this.getMPresenter();
                                if (mPresenter != null) {
                                    mPresenter.loadMore();
                                    return;
                                }
                                return;
                            }
                        }
                        RecommendFragment.this.mAdapter.loadMoreEnd(true);
                    }
                }, 100L);
            }
        }, (RecyclerView) getView().findViewById(com.zalsaro.indin.R.id.recyclerView));
        RecommendAdapter recommendAdapter2 = this.mAdapter;
        if (recommendAdapter2 == null) {
            k0.S("mAdapter");
        }
        recommendAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int i) {
                RecomendContract.Presenter mPresenter;
                Object obj = RecommendFragment.this.mAdapter.getData().get(i);
                if (view != null && view.getId() == com.zalsaro.indin.R.id.layout_greet) {
                    j_2.c(view.getTag());
                    Object tag = view.getTag();
                    if (k0.g(tag, "voice")) {
                        RecommendFragment recommendFragment = RecommendFragment.this;
                        k0.h(obj, "itemData");
                        recommendFragment.showVoiceCallDialog((LocalPersonBean.PersonsBean) obj);
                    } else if (k0.g(tag, "chat")) {
                        Context context = RecommendFragment.this.getContext();
                        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                        k0.h(obj, "itemData");
                        RongIMUtils.startConversation(context, conversationType, String.valueOf(((LocalPersonBean.PersonsBean) obj).getUser_id()), ((LocalPersonBean.PersonsBean) obj).getName());
                    } else if (k0.g(tag, "date")) {
                    } else {
                        if (k0.g(tag, "greet_enable") && (mPresenter = RecommendFragment.this.getMPresenter()) != null) {
                            k0.h(obj, "itemData");
                            mPresenter.greet(i, ((LocalPersonBean.PersonsBean) obj).getUser_id(), ((LocalPersonBean.PersonsBean) obj).getSex(), 1);
                        }
                    }
                }
            }
        });
        RecommendAdapter recommendAdapter3 = this.mAdapter;
        if (recommendAdapter3 == null) {
            k0.S("mAdapter");
        }
        recommendAdapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int i) {
                PersonalCenterVo personalCenterVo = new PersonalCenterVo();
                personalCenterVo.setPosition(i);
                ArrayList<Long> arrayList = new ArrayList<>();
                Collection data = RecommendFragment.this.mAdapter.getData();
                k0.h(data, "mAdapter.data");
                int size = data.size();
                for (int i2 = 0; i2 < size; i2++) {
                    Object obj = RecommendFragment.this.mAdapter.getData().get(i2);
                    k0.h(obj, "mAdapter.data[index]");
                    arrayList.add(Long.valueOf(((LocalPersonBean.PersonsBean) obj).getUser_id()));
                }
                personalCenterVo.setLongList(arrayList);
                PersonalCenterActivity.Companion companion = PersonalCenterActivity.Companion;
                Context requireContext = RecommendFragment.this.requireContext();
                k0.h(requireContext, "requireContext()");
                companion.start(requireContext, personalCenterVo);
            }
        });
    }

    @Override
    public void setTitle() {
        TextView textView = (TextView) getView().findViewById(com.zalsaro.indin.R.id.tv_title);
        k0.h(textView, "tv_title");
        textView.setText(getString(com.zalsaro.indin.R.string.module_local));
    }

    @Override
    public void showEmptyView() {
        setNoDataView(true);
    }

    @Override
    public void showMoreData(@NotNull LocalPersonBean localPersonBean) {
        k0.q(localPersonBean, "data");
        this.mData = localPersonBean;
        RecommendAdapter recommendAdapter = this.mAdapter;
        if (recommendAdapter == null) {
            k0.S("mAdapter");
        }
        recommendAdapter.addData(localPersonBean.getPersons());
        ((SmartRefreshLayout) getView().findViewById(com.zalsaro.indin.R.id.refreshLayout)).X();
        RecommendAdapter recommendAdapter2 = this.mAdapter;
        if (recommendAdapter2 == null) {
            k0.S("mAdapter");
        }
        recommendAdapter2.loadMoreComplete();
    }

    @Override
    public void showStatusList(@NotNull LocalPersonBean localPersonBean) {
        k0.q(localPersonBean, "data");
        setNoDataView(false);
        this.mData = localPersonBean;
        RecommendAdapter recommendAdapter = this.mAdapter;
        if (recommendAdapter == null) {
            k0.S("mAdapter");
        }
        List<LocalPersonBean.PersonsBean> persons = localPersonBean.getPersons();
        k0.h(persons, "data.persons");
        recommendAdapter.refresh(persons);
        ((SmartRefreshLayout) getView().findViewById(com.zalsaro.indin.R.id.refreshLayout)).B();
        RecommendAdapter recommendAdapter2 = this.mAdapter;
        if (recommendAdapter2 == null) {
            k0.S("mAdapter");
        }
        recommendAdapter2.disableLoadMoreIfNotFullPage();
    }
}
