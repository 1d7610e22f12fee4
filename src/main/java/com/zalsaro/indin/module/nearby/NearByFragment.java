/*
 * Hosts four child fragments behind four tab views and switches between them with the child
 * fragment manager. initData opens page 0, and setListener wires each id in TABS to show with that
 * tab's index, so a tab's position in TABS is also the page that create builds for it. show hides
 * the current page, then either adds a newly created page into fl_nearby or shows the one kept in
 * pages. A page is therefore created at most once per fragment instance, and later switches only
 * hide and show it.
 */
package com.zalsaro.indin.module.nearby;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseFragment;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.active.active_moment.ActiveMomentFragment;
import com.zalsaro.indin.module.active.active_square.ActiveSquareFragment;
import com.zalsaro.indin.module.active.display.DisplayFragment;
import com.zalsaro.indin.module.moments.MomentsFragment;

/**
 * The Nearby tab: other users' moments, the like square's feed, everyone's shows and my own
 * shows, one page at a time; a page keeps its state while another is shown.
 */
public class NearByFragment extends BaseFragment<NearByContract.Presenter> implements NearByContract.View {
    /**
     * The order matters: index i here is both the page create(i) builds and the index passed to
     * show.
     */
    private static final int[] TABS = {R.id.tv_tab_moments, R.id.tv_tab_feed, R.id.tv_tab_shows, R.id.tv_tab_my_shows};

    /**
     * There is one slot per tab, and it stays null until that tab is first shown.
     */
    private final Fragment[] pages = new Fragment[TABS.length];
    /**
     * -1 means no page is shown yet, so the first call to show hides nothing.
     */
    private int current = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    @Override
    public NearByContract.Presenter createPresenter() {
        return new NearByPresenter();
    }

    @Override
    public void setListener() {
        for (int i = 0; i < TABS.length; i++) {
            int index = i;
            // The lambda needs an effectively final copy of i, so each listener keeps its own tab
            // number.
            requireView().findViewById(TABS[i]).setOnClickListener(v -> show(index));
        }
    }

    @Override
    public void initData() {
        show(0);
    }

    private Fragment create(int index) {
        switch (index) {
            case 0:
                return new MomentsFragment();
            case 1:
                return ActiveSquareFragment.Companion.newInstance(null, ActiveSquareFragment.PAGE_ACTIVE);
            case 2:
                return new ActiveMomentFragment();
            default:
                // Index 3, the last tab, opens the signed-in user's own shows.
                return DisplayFragment.newInstance(UserData.getInstance().getUserId());
        }
    }

    private void show(int index) {
        // Tapping the tab that is already selected returns early, so no empty transaction is
        // committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages[current]);
        }
        if (pages[index] == null) {
            pages[index] = create(index);
            transaction.add(R.id.fl_nearby, pages[index]);
        } else {
            transaction.show(pages[index]);
        }
        // commitNow applies the hide, add or show at once, before the tabs are highlighted and
        // before current moves.
        transaction.commitNow();
        for (int i = 0; i < TABS.length; i++) {
            View tab = requireView().findViewById(TABS[i]);
            // Only the tab at index ends up selected; for example, show(2) selects tv_tab_shows
            // and clears the other three.
            tab.setSelected(i == index);
        }
        current = index;
    }
}
