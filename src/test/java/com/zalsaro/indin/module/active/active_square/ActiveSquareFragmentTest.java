/*
 * Checks ActiveSquareFragment's moments feed against a StubServer: paging, load-more stopping at
 * the last page, and refresh. It also checks the avatar opening a profile, the phone icon passing
 * VIP and coin gates before a voice call, and report and block from the more-actions popup. setUp
 * empties the moments, signs in, and resets the local VIP level and coins to zero. The helpers
 * open the fragment and wait for a row count, fetch the list, check the next started screen, and
 * press a named dialog's positive button.
 */
package com.zalsaro.indin.module.active.active_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;
import com.zalsaro.indin.module.voice.VoiceCallActivity;
import com.zalsaro.indin.third.voice.AgoraUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.FragmentHost;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class ActiveSquareFragmentTest {
    private StubServer server;
    private Store.User me;
    private Store.User ann;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.store.moments.clear();
        me = AppSession.signIn(server, "Me");
        ann = server.store.createUser("Ann");
        // Local VIP level and coins start at zero, so the phone gate first asks for VIP.
        UserData.getInstance().setVipLevel(0);
        UserData.getInstance().setFcoin(0);
    }

    private ActiveSquareFragment open(int rows) {
        ActiveSquareFragment fragment = FragmentHost.show(ActiveSquareFragment.Companion.newInstance(null, ActiveSquareFragment.PAGE_ACTIVE));
        // Waits until the adapter holds the expected rows, so each test starts from a loaded page.
        Wait.until(() -> fragment.activeSquareAdapter.getData().size() == rows);
        return fragment;
    }

    private static RecyclerView list(ActiveSquareFragment fragment) {
        return fragment.requireView().findViewById(R.id.recycler_view);
    }

    private static Intent started(ActiveSquareFragment fragment, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so each call checks the next screen started.
        Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void confirm(ActiveSquareFragment fragment, String tag) {
        // The main looper is idled before the dialog is looked up by tag, so a pending fragment
        // commit has run, and again after the click so the resulting start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);
        dialog.requireView().findViewById(R.id.tv_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedLoadsLoadMoreEndsAtTheLastPageAndRefreshReloads() {
        // 12 moments make a first page of 10, newest first, and a second page of 2.
        for (int i = 1; i <= 12; i++) {
            server.store.addMoment(ann.id, "post " + i);
        }
        ActiveSquareFragment fragment = open(10);
        View refresh = fragment.requireView().findViewById(R.id.refresh_layout);
        assertEquals("post 12", fragment.activeSquareAdapter.getData().get(0).content);

        FragmentHost.scrollToEnd(list(fragment));
        // An upward pull of -400 at the list's end asks for the next page.
        FragmentHost.pull(refresh, -400);
        Wait.until(() -> fragment.activeSquareAdapter.getData().size() == 12);
        // With every moment loaded, a further load-more is expected to send no feed request, so
        // both the call count and the row count stay the same.
        int asked = server.callsTo("like/feed").size();
        FragmentHost.pull(refresh, -400);
        assertEquals(asked, server.callsTo("like/feed").size());
        assertEquals(12, fragment.activeSquareAdapter.getData().size());

        FragmentHost.child(list(fragment), 0, R.id.tv_content_feed);
        // A downward pull of 400 refreshes back to the first page of 10.
        FragmentHost.pull(refresh, 400);
        Wait.until(() -> fragment.activeSquareAdapter.getData().size() == 10);
    }

    @Test
    public void avatarOpensTheProfileAndThePhoneFollowsTheVipAndCoinGates() {
        server.store.addMoment(ann.id, "hello");
        ActiveSquareFragment fragment = open(1);
        RecyclerView list = list(fragment);

        FragmentHost.child(list, 0, R.id.iv_head_feed).performClick();
        PersonalCenterVo vo = (PersonalCenterVo) started(fragment, PersonalCenterActivity.class).getSerializableExtra(PersonalCenterActivity.KEY_VO);
        // The profile is opened with a list holding only the author's id.
        assertEquals(Collections.singletonList(ann.id), vo.getLongList());

        FragmentHost.child(list, 0, R.id.iv_phone_feed).performClick();
        // A non-VIP user gets the VIP dialog, whose confirm opens the VIP screen.
        confirm(fragment, "vipDialog");
        started(fragment, OpenVipActivity.class);

        UserData.getInstance().setVipLevel(1);
        // As a VIP with 0 coins and a call price of 10, the user gets the recharge dialog next.
        AgoraUtil.setAudioTalkPayFcoin(10);
        FragmentHost.child(list, 0, R.id.iv_phone_feed).performClick();
        confirm(fragment, "rechargeCoin");
        started(fragment, RechargeCoinActivity.class);

        // Coins are set both locally and in the store. With 50 coins the confirm dialog appears,
        // and the call screen is started later, hence the wait.
        UserData.getInstance().setFcoin(50);
        me.fcoin = 50;
        FragmentHost.child(list, 0, R.id.iv_phone_feed).performClick();
        confirm(fragment, "voiceCallConfirm");
        Wait.until(() -> shadowOf(fragment.requireActivity()).peekNextStartedActivity() != null);
        started(fragment, VoiceCallActivity.class);
    }

    @Test
    public void reportAndBlockReachTheServerForTheItemsAuthor() {
        server.store.addMoment(ann.id, "hello");
        Store.User bob = server.store.createUser("Bob");
        server.store.addMoment(bob.id, "hi");
        ActiveSquareFragment fragment = open(2);
        // The newest moment comes first, so row 0 is Bob's and row 1 is Ann's.
        assertEquals(bob.id, fragment.activeSquareAdapter.getData().get(0).getUserId());
        FragmentHost.child(list(fragment), 1, R.id.iv_more_action).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_report).performClick();
        Wait.until(() -> me.reported.contains(ann.id));

        FragmentHost.child(list(fragment), 0, R.id.iv_more_action).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_lahe).performClick();
        Wait.until(() -> me.blocked.contains(bob.id));
        // Each action reaches only the author of the row it was chosen on.
        assertFalse(me.blocked.contains(ann.id));
        assertFalse(me.reported.contains(bob.id));
    }
}
