/*
 * Lists all users' shows ten at a time and lets the viewer like a show or open a menu to report or
 * block its author. initData asks the presenter for page 1, and each scroll to the list's end
 * raises page and asks for the next one. showDataSuccess or showDataError answers each request, so
 * page tracks the last page requested. A like keeps its row's position in likedPosition until
 * likeSuccess marks that row liked and adds one to its count. callUser opens the voice call screen
 * with the info the presenter hands over.
 */
package com.zalsaro.indin.module.active.active_moment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseFragment;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.datamodel.entity.LikeShowVo;
import com.zalsaro.indin.module.active.ShowAdapter;
import com.zalsaro.indin.module.voice.VoiceCallActivity;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;

import java.util.List;

/**
 * All users' shows, page by page: a show can be liked once; its author reported or blocked.
 */
public class ActiveMomentFragment extends BaseFragment<ActiveMomentContract.Presenter> implements ActiveMomentContract.View {
    /**
     * A reply shorter than this many rows is taken as the last page; for example, 7 rows on page 3
     * end paging.
     */
    public static final int PAGE_SIZE = 10;
    /** userLike's type for a show. */
    public static final int LIKE_SHOW = 1;

    private final ShowAdapter adapter = new ShowAdapter();
    /**
     * The page last requested, starting at 1. It is raised before each load-more request and
     * lowered again when that request fails.
     */
    private int page = 1;
    /**
     * Position of the row whose like is in flight, read by likeSuccess; -1 until the first like is
     * tapped.
     */
    private int likedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shows;
    }

    @Override
    public ActiveMomentContract.Presenter createPresenter() {
        return new ActiveMomentPresenter();
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = requireView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(recyclerView);
        // The pre-increment sends the new page number, so from page 1 the first scroll asks for
        // page 2.
        adapter.setOnLoadMoreListener(() -> getMPresenter().getShowData(++page), recyclerView);
    }

    @Override
    public void setListener() {
        adapter.setOnItemChildClickListener((a, view, position) -> {
            LikeShowBean show = adapter.getData().get(position);
            // Any child click other than the like button opens the more menu, anchored at the
            // clicked view.
            if (view.getId() == R.id.tv_like_show) {
                // Kept for likeSuccess, which is called without a position.
                likedPosition = position;
                getMPresenter().userLike(show.getId(), LIKE_SHOW);
            } else {
                showPop(view, show.getUserId());
            }
        });
    }

    @Override
    public void initData() {
        getMPresenter().getShowData(page);
    }

    private void showPop(View anchor, long userId) {
        View content = View.inflate(mContext, R.layout.pop_more, null);
        // The last argument makes the popup focusable, so it takes key events and Back closes it.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here transparent (color 0), lets a touch outside the popup close
        // it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        content.findViewById(R.id.layout_report).setOnClickListener(v -> {
            // Each choice closes the menu first, then passes the author's id to the presenter.
            popup.dismiss();
            getMPresenter().report(userId);
        });
        content.findViewById(R.id.layout_lahe).setOnClickListener(v -> {
            popup.dismiss();
            getMPresenter().pullBlack(userId);
        });
        popup.showAsDropDown(anchor);
    }

    @Override
    public void showDataSuccess(LikeShowVo data) {
        List<LikeShowBean> list = data.getList();
        // Page 1 replaces the rows, on a first load or a retry; later pages are appended.
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // A short page, for example 4 of 10 rows, ends paging and hides the load-more footer. A
        // full page lets the next scroll ask for more.
        if (list.size() < PAGE_SIZE) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showDataError() {
        // A failed later page undoes the increment, so page again names the last page that loaded,
        // and paging stops with the end footer shown. A failed first page shows the load-failed
        // view instead.
        if (page > 1) {
            page--;
            adapter.loadMoreEnd(false);
        } else {
            setLoadFailedView(true);
        }
    }

    @Override
    protected void onClickLoadFailedView() {
        // Hides the failed view and asks again for page, which after a first-page failure is still
        // 1.
        setLoadFailedView(false);
        getMPresenter().getShowData(page);
    }

    @Override
    public void likeSuccess() {
        // Updates the row in place instead of reloading: it marks the row liked, adds one to its
        // count and redraws only that row.
        LikeShowBean show = adapter.getData().get(likedPosition);
        show.is_like = true;
        show.like_no++;
        adapter.notifyItemChanged(likedPosition);
    }

    @Override
    public void callUser(SingleVoiceInfo voiceInfo, CallUserInfo callUserInfo) {
        // requireContext throws if the fragment is no longer attached when the call info arrives.
        VoiceCallActivity.start(requireContext(), voiceInfo, callUserInfo, 0);
    }
}
