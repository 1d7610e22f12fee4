/*
 * Binds a MomentsAdapter to the list; the refresh layout drives refresh and the adapter's end of
 * list drives loadMore. The presenter answers with showStatusList, showMoreData or showEmptyView,
 * and endIfShort then decides whether more pages may follow. A greeting sends an IM message to the
 * author and posts SayhelloEvent, and onReceiveSayHelloEvent updates every row by that author.
 */
package com.zalsaro.indin.module.moments;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseFragment;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.MomentsBean;
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.SayhelloEvent;
import com.zalsaro.indin.module.moments.detail.CamMomentsDetailActivity;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;
import com.zalsaro.indin.third.im.policy.IMPolicy;

import java.util.ArrayList;

/**
 * Other users' moments: pull to refresh, more at the end; a row opens the moment, its avatar the
 * author's profile, and its button greets the author.
 */
public class MomentsFragment extends BaseFragment<MomentsContract.Presenter> implements MomentsContract.View {
    private final MomentsAdapter adapter = new MomentsAdapter(R.layout.item_moments);
    private SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moments;
    }

    @Override
    public MomentsContract.Presenter createPresenter() {
        return new MomentsPresenter();
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = requireView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // bindToRecyclerView comes before setOnLoadMoreListener, which is given the same
        // RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> getMPresenter().loadMore(), recyclerView);
        refreshLayout = requireView().findViewById(R.id.refresh_layout);
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(layout -> getMPresenter().refresh());
        adapter.setOnItemClickListener((a, view, position) -> {
            MomentsBean.DynamicBean item = adapter.getData().get(position);
            // isSelf is true when the moment's author id equals the logged-in user's id.
            CamMomentsDetailActivity.start(mContext, item.getDynamic_id(), item.getUser().getUser_id() == UserData.getInstance().getUserId());
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            MomentsBean.DynamicBean.UserBean user = adapter.getData().get(position).getUser();
            if (view.getId() == R.id.tv_greet) {
                getMPresenter().greet(position, user.getUser_id(), user.getSex(), user.getHello_step());
            } else {
                PersonalCenterVo vo = new PersonalCenterVo();
                vo.setPosition(position);
                ArrayList<Long> ids = new ArrayList<>();
                // Every loaded row's author id goes in, in row order, together with the tapped
                // position; an author with several moments therefore appears more than once.
                for (MomentsBean.DynamicBean item : adapter.getData()) {
                    ids.add(item.getUser().getUser_id());
                }
                vo.setLongList(ids);
                PersonalCenterActivity.start(mContext, vo);
            }
        });
    }

    @Override
    public void showStatusList(MomentsBean data) {
        setNoDataView(false);
        // showStatusList and showEmptyView both end the pull-to-refresh spinner, whatever the
        // first page held.
        refreshLayout.finishRefresh();
        adapter.refresh(data.getDynamic());
        endIfShort(data);
    }

    @Override
    public void showMoreData(MomentsBean data) {
        adapter.addData(data.getDynamic());
        endIfShort(data);
    }

    private void endIfShort(MomentsBean data) {
        // A page shorter than MomentsPresenter.PAGE_SIZE ends paging and hides the footer. A full
        // page keeps paging open, so when the last page is exactly full one more request follows.
        if (data.getDynamic().size() < MomentsPresenter.PAGE_SIZE) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showEmptyView() {
        refreshLayout.finishRefresh();
        adapter.refresh(new ArrayList<>());
        setNoDataView(true);
    }

    /**
     * The greeting goes into the conversation with the author, and every screen that lists them
     * marks them, this one included.
     */
    @Override
    public void onGreetSuccess(int position, SayHelloBean data) {
        // The author id is taken from the row at the position that was passed to greet.
        long userId = adapter.getData().get(position).getUser().getUser_id();
        IMPolicy.Companion.sendGreetPolicyMsg(String.valueOf(userId), data);
        SayhelloEvent event = new SayhelloEvent(data.getContent());
        event.setUserId(userId);
        RxBus.getInstance().post(event);
    }

    @Override
    public void onReceiveSayHelloEvent(long userId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            MomentsBean.DynamicBean.UserBean user = adapter.getData().get(i).getUser();
            if (user.getUser_id() == userId) {
                // hello_step is reset on every row by this author, not just the greeted one, and
                // each changed row is redrawn.
                user.hello_step = 0;
                adapter.notifyItemChanged(i);
            }
        }
    }
}
