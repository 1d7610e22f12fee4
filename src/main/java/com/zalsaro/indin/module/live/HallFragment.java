/*
 * Shows a paged list of video items with pull-to-refresh and load-more, and opens a user's space
 * when an item is tapped. initView builds the list, the adapter and a VideoModel bound to
 * mHandler. Refresh paths go through getFirstPageData, load-more calls the model directly, and the
 * model reports back to mHandler with MSG_LOADED or MSG_FAILED. mPage and mLastId are shared
 * state: mPage decides whether a result is handled as a first page or as load-more, and mLastId is
 * the cursor sent with the next load-more.
 */
package com.zalsaro.indin.module.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cysaro.plugin.body.ui.livehot.EmptyView;
import com.cysaro.plugin.body.ui.livehot.RefreshListView;
import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;

import java.util.ArrayList;

import app.host.core.common.ClickControl;
import app.host.core.HostManager;
import app.common.host.core.util.NetworkChecker;
import app.host.module.home.live.video.VideoAdapter;
import app.host.module.home.live.video.VideoItem;
import app.host.module.home.live.video.VideoModel;

public class HallFragment extends Fragment implements VideoAdapter.OnItemClickListener {

    public static final int SRC_TYPE_1 = 1; // 顶部 刷新
    public static final int SRC_TYPE_2 = 2;
    public static final int SRC_TYPE_3 = 3; // 页面不可见导致的数据更新
    public static final int SRC_TYPE_4 = 4;
    public static final int SRC_TYPE_5 = 5; // 底部 加载更多

    /**
     * Static, so every HallFragment instance shares it. Refresh paths set it to SRC_TYPE_1,
     * load-more to SRC_TYPE_5 and onPause to SRC_TYPE_3, and it is passed to the model as the
     * request type.
     */
    public static int REQUEST_TYPE = SRC_TYPE_1; // 请求类型

    public RefreshListView mRefreshLv = null;       // 支持刷新的ListView
    public ClickControl mClickControl = null;
    public VideoAdapter mAdapter = null;            // 适配器

    /**
     * A value of 1 means the next result is handled as a first-page refresh. Load-more raises it
     * before requesting, and a failure lowers it back.
     */
    public int mPage = 1;                      // 页号
    /**
     * An empty string resets the cursor for page 1. After each non-empty load it holds the id of
     * the last item, which load-more sends with the next page request.
     */
    public String mLastId = "";                // 最后一个元素的ID
    public VideoModel mModel = null;           // 数据模块
    public EmptyView emptyView;//空白页布局

    /**
     * 处理来自数据模块的结果.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler()
    {
        // The handler is built with the no-argument constructor while the fragment is created, so
        // messages run on that thread's looper, normally the main thread, and the callbacks can
        // touch views directly.
        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what)
            {
                case VideoModel.MSG_FAILED: // 获取数据失败
                    // Failure is handled 500 ms later. On the first page the empty view is shown
                    // and the refresh ends; on later pages the load-more footer is closed and the
                    // page number goes back, so the next load asks for the failed page again.
                    mRefreshLv.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if(mPage == 1){
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setNoDataType(EmptyView.TYPE_FAILED);
                                mRefreshLv.onRefreshComplete();
                            }else{
                                mPage--;
                                emptyView.setVisibility(View.GONE);
                                mRefreshLv.onLoadComplete();
                            }
                        }
                    }, 500);
                    break;
                case VideoModel.MSG_LOADED: // 获取数据完成
                    // The whole list from getItems goes to the adapter, and its last element sets
                    // the cursor; for example, with items A, B and C, mLastId becomes C's id.
                    ArrayList<VideoItem> items = mModel.getItems();
                    //加载完数据后判断是否需要显示没有数据的提示
                    if(mPage == 1 && items.size() == 0){
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setNoDataType(EmptyView.TYPE_NO_DATA);
                    }else{
                        emptyView.setVisibility(View.GONE);
                    }
                    // An empty result leaves mLastId unchanged, so a later load-more reuses the
                    // previous cursor.
                    if(items.size() > 0){
                        VideoItem item = items.get(items.size() - 1);
                        mLastId = item.getId();
                    }

                    mAdapter.setData(items);

                    // Page 1 closes the pull-down header and scrolls back to the top. Later pages
                    // only close the footer, so the scroll position stays where it was.
                    if (1 == mPage)
                    {
                        mRefreshLv.onRefreshComplete();
                        mRefreshLv.setSelection(0);
                    }
                    else
                    {
                        mRefreshLv.onLoadComplete();
                    }

                    // 更新刷新状态
                    mRefreshLv.setData(mModel.hasMore());
                    // Load-more is enabled only while the model reports more data. It starts
                    // disabled in initView.
                    mRefreshLv.setCanLoadMore(mModel.hasMore());
                    break;
                case 4:
                    mRefreshLv.getHeaderViewsCount();
                    break;
            }
        }
    };


    /**
     * 刷新列表时, 滚动回到第1条数据.
     */
    public void refreshPage()
    {
        // mRefreshLv is set in initView, so a call made before the view exists makes no request.
        if (mRefreshLv != null)
        {
            REQUEST_TYPE = SRC_TYPE_1;
            mPage = 1;
            getFirstPageData(REQUEST_TYPE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the list already exists and the first page is requested
        // as soon as the activity is created.
        refreshPage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return initView(inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /* 界面初化. */
    private View initView(LayoutInflater inflater)
    {
        // ClickControl, the model and the adapter are each created once per fragment instance, so
        // they survive view recreation and the model keeps reporting to the same mHandler.
        if (mClickControl == null)
        {
            mClickControl = new ClickControl();
        }

        if (mModel == null)
        {
            mModel = new VideoModel(mHandler);
        }

        // The layout is inflated without a parent, and the fragment framework attaches the
        // returned view to the container.
        View view = inflater.inflate(R.layout.video_list_layout, null);
        mRefreshLv = view.findViewById(R.id.plugin_fgt_refresh_lv);

        emptyView = view.findViewById(R.id.plugin_fgt_no_data_layout);
        // Tapping the empty view retries with the same page-1 reset as pull-to-refresh.
        emptyView.setOnClickForEmptyView(new EmptyView.SetOnClickForEmptyView() {
            @Override
            public void onRefreshClick() {
                REQUEST_TYPE = SRC_TYPE_1;
                mPage = 1;
                getFirstPageData(REQUEST_TYPE);
            }
        });

        mRefreshLv.setCanRefresh(true);
        mRefreshLv.setCanLoadMore(false);

        if (mAdapter == null)
        {
            mAdapter = new VideoAdapter(getActivity());
            mAdapter.setItemClickListener(this);
        }

        mRefreshLv.setAdapter(mAdapter);

        // 添加监听器
        addListener();

        return view;
    }


    /* 为各个控件添加监听器. */
    private void addListener()
    {
        // 设置下拉刷新监听器
        mRefreshLv.setOnRefreshListener(new RefreshListView.OnRefreshListener()
        {

            @Override
            public void onRefresh()
            {
                REQUEST_TYPE = SRC_TYPE_1;
                mPage = 1;
                getFirstPageData(REQUEST_TYPE);
            }
        });

        // 设置加载更多监听器
        mRefreshLv.setOnLoadListener(new RefreshListView.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {

                // With no network, the page number is not raised and the footer is simply closed
                // after 200 ms.
                if (NetworkChecker.isNetworkAvailable(getActivity()))
                {
                    REQUEST_TYPE = SRC_TYPE_5;
                    // The page is raised before the request so the handler sees mPage greater than
                    // 1, and MSG_FAILED lowers it again; for example, from page 2 a failed load
                    // goes 2, then 3, then back to 2.
                    mPage++;
                    mModel.loadPage(mPage, mLastId, REQUEST_TYPE, 0L);
                }
                else
                {
                    mHandler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            mRefreshLv.onLoadComplete();
                        }
                    }, 200);
                }
            }
        });
    }


    /* 获取指定页面数据. */
    private void getFirstPageData(final int pType)
    {
        if (NetworkChecker.isNetworkAvailable(getActivity()))
        {
            // A non-empty session from HostManager is required. Without one the code only logs, so
            // no request is made and the refresh header is left as it is.
            if (!TextUtils.isEmpty(HostManager.getInstance().getUserSs()))
            {
                // Always loads page 1 from the top, whatever mPage and the cursor held before.
                mPage = 1;
                mLastId = "";
                mModel.loadPage(mPage, mLastId, pType, 0L);
            }
            else
            {
                Log.e("HallFragment", " session :  null");
            }

        }
        else
        {
            // Without network the refresh header is closed after 200 ms, with no request and no
            // change to the empty view.
            mHandler.postDelayed(new Runnable()
            {
                public void run()
                {
                    mRefreshLv.onRefreshComplete();
                }
            }, 200);
        }

    }


    @Override
    public void itemClick(int position, VideoItem item) {
        // Taps that ClickControl reports as too quick are ignored, so one gesture cannot open the
        // page twice.
        if(mClickControl.isFastClick()){
            return;
        }


        Intent intent = new Intent(getActivity(), UserSpaceActivity.class);
        Bundle b = new Bundle();
        // The item's id is sent as the userId; it is the same id that serves as the list cursor.
        b.putString("userId", "" + item.getId());
        b.putInt("type", 2);
        b.putBoolean("isFromLive", false);
        b.putString("city", UserData.getInstance().getCity());
        // The extras are nested in one Bundle under "data" rather than set as top-level intent
        // extras.
        intent.putExtra("data", b);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records in the shared REQUEST_TYPE that the page has left view.
        REQUEST_TYPE = SRC_TYPE_3;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
