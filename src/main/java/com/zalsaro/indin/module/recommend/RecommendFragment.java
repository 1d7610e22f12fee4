package com.zalsaro.indin.module.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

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
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imkit.R;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.orhanobut.logger.Logger;

import org.jetbrains.annotations.NotNull;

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
        Intrinsics.checkParameterIsNotNull(localPersonBean, "data");
        new SayHelloDialog(getMContext(), localPersonBean).show();
    }

    @Override
    public void callUser(@NotNull SingleVoiceInfo singleVoiceInfo, @NotNull CallUserInfo callUserInfo) {
        Intrinsics.checkParameterIsNotNull(singleVoiceInfo, "voiceInfo");
        Intrinsics.checkParameterIsNotNull(callUserInfo, "callUserInfo");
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
        RecyclerView recyclerView = getView().findViewById(com.zalsaro.indin.R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        RecommendAdapter recommendAdapter = this.mAdapter;
        if (recommendAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        recyclerView.setAdapter(recommendAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                Intrinsics.checkParameterIsNotNull(outRect, "outRect");
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                Intrinsics.checkParameterIsNotNull(state, "state");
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
        recommendAdapter.bindToRecyclerView(recyclerView);
        recommendAdapter.setLoadMoreView(new CustomLoadMoreView());
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) getView().findViewById(com.zalsaro.indin.R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout, "refreshLayout");
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onClickLoadFailedView() {
        refresh();
    }

    @Override
    public void onGreetSuccess(long userId, @NotNull SayHelloBean sayHelloBean) {
        Intrinsics.checkParameterIsNotNull(sayHelloBean, "data");
        String string = getString(com.zalsaro.indin.R.string.social_action_say_hello_success);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.socia\u2026action_say_hello_success)");
        shortToast(string);
        // The row is found by the greeted user's id, since a refresh may have changed the list
        // while the greeting was on its way.
        onReceiveSayHelloEvent(userId);
        IMPolicy.Companion companion = IMPolicy.Companion;
        companion.sendGreetPolicyMsg(String.valueOf(userId), sayHelloBean);
        SayhelloEvent sayhelloEvent = new SayhelloEvent(RecommendFragment.class.getName());
        sayhelloEvent.setUserId(userId);
        RxBus.getInstance().post(sayhelloEvent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            RecommendAdapter recommendAdapter = this.mAdapter;
            if (recommendAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }
            recommendAdapter.notifyDataSetChanged();
            showSayHelloDlg();
        }
    }

    @Override
    public void onReceiveSayHelloEvent(long userId) {
        RecommendAdapter recommendAdapter = this.mAdapter;
        if (recommendAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        List<LocalPersonBean.PersonsBean> data = recommendAdapter.getData();
        Intrinsics.checkExpressionValueIsNotNull(data, "mAdapter.data");
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (userId == data.get(i).getUser_id()) {
                LocalPersonBean.PersonsBean person = recommendAdapter.getData().get(i);
                Intrinsics.checkExpressionValueIsNotNull(person, "mAdapter.data[index]");
                person.setHello_status(1);
                recommendAdapter.notifyItemChanged(i);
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
        ((SmartRefreshLayout) getView().findViewById(com.zalsaro.indin.R.id.refreshLayout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout refreshLayout) {
                RecommendFragment.this.refresh();
            }
        });
        RecommendAdapter recommendAdapter = this.mAdapter;
        if (recommendAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public final void onLoadMoreRequested() {
                ((RecyclerView) RecommendFragment.this.getView().findViewById(com.zalsaro.indin.R.id.recyclerView)).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        RecomendContract.Presenter mPresenter;
                        Logger.i("onLoadMore");
                        LocalPersonBean mData = RecommendFragment.this.mData;
                        if (mData != null) {
                            if (mData.isHas_next()) {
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
        }, getView().findViewById(com.zalsaro.indin.R.id.recyclerView));
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                RecomendContract.Presenter mPresenter;
                LocalPersonBean.PersonsBean itemData = RecommendFragment.this.mAdapter.getData().get(position);
                if (view != null && view.getId() == com.zalsaro.indin.R.id.layout_greet) {
                    Logger.d(view.getTag());
                    Object tag = view.getTag();
                    if (Intrinsics.areEqual(tag, "voice")) {
                        RecommendFragment recommendFragment = RecommendFragment.this;
                        Intrinsics.checkExpressionValueIsNotNull(itemData, "itemData");
                        recommendFragment.showVoiceCallDialog(itemData);
                    } else if (Intrinsics.areEqual(tag, "chat")) {
                        Context context = RecommendFragment.this.getContext();
                        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                        Intrinsics.checkExpressionValueIsNotNull(itemData, "itemData");
                        RongIMUtils.startConversation(context, conversationType, String.valueOf(itemData.getUser_id()), itemData.getName());
                    } else if (Intrinsics.areEqual(tag, "date")) {
                    } else {
                        if (Intrinsics.areEqual(tag, "greet_enable") && (mPresenter = RecommendFragment.this.getMPresenter()) != null) {
                            Intrinsics.checkExpressionValueIsNotNull(itemData, "itemData");
                            mPresenter.greet(position, itemData.getUser_id(), itemData.getSex(), 1);
                        }
                    }
                }
            }
        });
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PersonalCenterVo personalCenterVo = new PersonalCenterVo();
                personalCenterVo.setPosition(position);
                ArrayList<Long> arrayList = new ArrayList<>();
                Collection data = RecommendFragment.this.mAdapter.getData();
                Intrinsics.checkExpressionValueIsNotNull(data, "mAdapter.data");
                int size = data.size();
                for (int index = 0; index < size; index++) {
                    LocalPersonBean.PersonsBean person = RecommendFragment.this.mAdapter.getData().get(index);
                    Intrinsics.checkExpressionValueIsNotNull(person, "mAdapter.data[index]");
                    arrayList.add(Long.valueOf(person.getUser_id()));
                }
                personalCenterVo.setLongList(arrayList);
                PersonalCenterActivity.Companion companion = PersonalCenterActivity.Companion;
                Context requireContext = RecommendFragment.this.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
                companion.start(requireContext, personalCenterVo);
            }
        });
    }

    @Override
    public void setTitle() {
        TextView textView = getView().findViewById(com.zalsaro.indin.R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_title");
        textView.setText(getString(com.zalsaro.indin.R.string.module_local));
    }

    @Override
    public void showEmptyView() {
        setNoDataView(true);
    }

    @Override
    public void showMoreData(@NotNull LocalPersonBean localPersonBean) {
        Intrinsics.checkParameterIsNotNull(localPersonBean, "data");
        this.mData = localPersonBean;
        RecommendAdapter recommendAdapter = this.mAdapter;
        if (recommendAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        recommendAdapter.addData(localPersonBean.getPersons());
        ((SmartRefreshLayout) getView().findViewById(com.zalsaro.indin.R.id.refreshLayout)).finishLoadMore();
        recommendAdapter.loadMoreComplete();
    }

    @Override
    public void showStatusList(@NotNull LocalPersonBean localPersonBean) {
        Intrinsics.checkParameterIsNotNull(localPersonBean, "data");
        setNoDataView(false);
        this.mData = localPersonBean;
        RecommendAdapter recommendAdapter = this.mAdapter;
        if (recommendAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        List<LocalPersonBean.PersonsBean> persons = localPersonBean.getPersons();
        Intrinsics.checkExpressionValueIsNotNull(persons, "data.persons");
        recommendAdapter.refresh(persons);
        ((SmartRefreshLayout) getView().findViewById(com.zalsaro.indin.R.id.refreshLayout)).finishRefresh();
        recommendAdapter.disableLoadMoreIfNotFullPage();
    }
}
