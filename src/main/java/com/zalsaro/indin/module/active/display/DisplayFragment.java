/*
 * Shows one user's shows ten per page; newInstance passes that user's id in the fragment
 * arguments. initData reads the id and asks for page 1, and each scroll to the end asks for the
 * next page with the same id. showData replaces or appends rows and decides whether paging goes
 * on.
 */
package com.zalsaro.indin.module.active.display;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseFragment;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.module.active.ShowAdapter;

import java.util.List;

/**
 * One user's shows, page by page.
 */
public class DisplayFragment extends BaseFragment<DisplayContract.Presenter> implements DisplayContract.View {
    /**
     * Arguments key for the user's id, written by newInstance and read in initData.
     */
    public static final String PARAM_PERSON_ID = "person_id";
    public static final int PAGE_SIZE = 10;

    private final ShowAdapter adapter = new ShowAdapter();
    private int page = 1;
    private long personId;

    /**
     * Passes the id through the arguments so it survives when the system recreates the fragment.
     */
    public static DisplayFragment newInstance(long personId) {
        DisplayFragment fragment = new DisplayFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(PARAM_PERSON_ID, personId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shows;
    }

    @Override
    public DisplayContract.Presenter createPresenter() {
        return new DisplayPresenter();
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = requireView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(recyclerView);
        // Reads personId when the scroll fires, so it uses the id that initData stored.
        adapter.setOnLoadMoreListener(() -> getMPresenter().getShowData(++page, personId), recyclerView);
    }

    @Override
    public void initData() {
        // Read once and kept in the field, so every load-more request reuses it.
        personId = requireArguments().getLong(PARAM_PERSON_ID);
        getMPresenter().getShowData(page, personId);
    }

    @Override
    public void showData(List<LikeShowBean> list) {
        // The first page replaces the rows; later pages are appended.
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // A page shorter than 10, for example 3 rows, hides the footer and stops paging.
        if (list.size() < PAGE_SIZE) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
