/*
 * Tests the profile screen of another user, Ann, against a stub server and an IM session. setUp
 * connects "me" over IM, gives Ann two album photos and one gift entry from me, and loads a
 * non-VIP account with no coins. openLoaded starts the profile through its own start method and
 * waits until it has loaded. The tests then cover follow, report and block; how calls are gated by
 * VIP level, coins and the server; greeting from the main screen's recommend row through to the
 * conversation; and locked album photos. account() changes server values and reloads them into
 * UserData, so each step of a test sees a known local account state.
 */
package com.zalsaro.indin.module.user.freshuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Screens.open;
import static testing.Screens.started;
import static testing.Screens.text;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo;
import com.zalsaro.indin.datamodel.entity.ShowPhotoVo;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.module.message.conversation.ConversationActivity;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.module.user.myalbum.MyAlbumActivity;
import com.zalsaro.indin.module.user.viewphotos.ShowPhotosActivity;
import com.zalsaro.indin.module.voice.VoiceCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import stub.ImApi;
import stub.Store;
import stub.StubServer;
import testing.FragmentHost;
import testing.ImSession;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    private StubServer server;
    private Store.User me;
    private Store.User user;

    @Before
    public void setUp() {
        server = StubServer.start();
        me = ImSession.connect(server, "me");
        user = server.store.createUser("Ann");
        user.album.add(server.baseUrl() + "img/ann0.png");
        user.album.add(server.baseUrl() + "img/ann1.png");
        // The gift count of 3 in this entry is what the profile later shows as "x3".
        server.store.giftLog.add(me.id + "->" + user.id + ":1x3");
        // No VIP level and no coins is the starting state the call-gating test steps up from.
        account(0, 0);
    }

    /** The signed-in user's VIP level and coins on the server, loaded as after a login. */
    private void account(int vipLevel, double fcoin) {
        me.vipLevel = vipLevel;
        me.fcoin = fcoin;
        // The reload is asynchronous. The wait below ensures the local copy matches before a test
        // goes on, since both values are compared exactly.
        ConfigReposity.Companion.getInstance().getMineDataConfig();
        Screens.until(() -> UserData.getInstance().getVipLevel() == vipLevel && UserData.getInstance().getFcoin() == fcoin);
    }

    private PersonalCenterActivity openLoaded() {
        PersonalCenterVo vo = new PersonalCenterVo();
        // Opens the profile with a list holding only Ann's id.
        vo.setLongList(new ArrayList<>(Collections.singletonList(user.id)));
        PersonalCenterActivity.start(Screens.caller(), vo);
        PersonalCenterActivity activity = open(PersonalCenterActivity.class, started());
        // Waits for both the name and the gift text, so tests begin from a fully loaded profile.
        Screens.until(() -> "Ann".equals(text(activity, R.id.tv_name)) && text(activity, R.id.tv_gifts).contains("x"));
        return activity;
    }

    private static void confirm(PersonalCenterActivity activity, String dialog) {
        // Waits for the tagged dialog, taps its positive button, then waits until it is gone.
        // Otherwise a later confirm could find this stale dialog.
        Screens.until(() -> activity.getSupportFragmentManager().findFragmentByTag(dialog) != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialog)).requireView()
                .findViewById(R.id.tv_dialog_positive).performClick();
        Screens.until(() -> activity.getSupportFragmentManager().findFragmentByTag(dialog) == null);
    }

    private static void toast(String text) {
        Screens.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profilePhotosAndGiftsLoadAndFollowReportBlockReachTheServer() {
        PersonalCenterActivity activity = openLoaded();
        // The two album photos added in setUp.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
        assertEquals("Rose x3", text(activity, R.id.tv_gifts));

        activity.findViewById(R.id.tv_follow).performClick();
        toast("Followed");
        assertTrue(me.following.contains(user.id));
        // After following, the follow button is disabled, so a second tap cannot send the request
        // again.
        assertFalse(activity.findViewById(R.id.tv_follow).isEnabled());
        activity.findViewById(R.id.tv_report).performClick();
        toast("Reported");
        assertTrue(me.reported.contains(user.id));
        activity.findViewById(R.id.tv_block).performClick();
        toast("Blocked");
        assertTrue(me.blocked.contains(user.id));
    }

    @Test
    public void callingPassesTheVipTheCoinAndTheServersGate() {
        PersonalCenterActivity activity = openLoaded();
        View call = activity.findViewById(R.id.tv_call);
        call.performClick();
        // Without VIP, calling goes straight to the VIP screen with no dialog.
        assertEquals(OpenVipActivity.class.getName(), started().getComponent().getClassName());

        // VIP with no coins shows the rechargeCoin dialog, and confirming it opens recharge.
        account(1, 0);
        call.performClick();
        confirm(activity, "rechargeCoin");
        assertEquals(RechargeCoinActivity.class.getName(), started().getComponent().getClassName());

        // VIP with 100 coins shows the call confirmation, and confirming it starts the voice call
        // screen with Ann's details.
        account(1, 100);
        call.performClick();
        confirm(activity, "voiceCallConfirm");
        // The intent is stored in a field because a lambda cannot assign a local variable.
        Screens.until(() -> (callScreen = started()) != null);
        assertEquals(VoiceCallActivity.class.getName(), callScreen.getComponent().getClassName());
        assertEquals("Ann", ((CallUserInfo) callScreen.getSerializableExtra(VoiceCallActivity.KEY_USER_INFO)).getName());

        // Only the server balance drops to 5. The app still holds 100 locally, so the dialog
        // appears and the refusal must come from the server's own check.
        me.fcoin = 5;
        call.performClick();
        confirm(activity, "voiceCallConfirm");
        toast("Not enough coins for a call");
        assertNull(started());
    }

    @Test
    public void greetingFromHerCenterReachesTheConversationAndHerRecommendRow() throws Exception {
        // Ann's private message arrives before the main screen opens, so its unread red point must
        // show.
        ImApi.post(server.store, "PRIVATE", user, String.valueOf(me.id), String.valueOf(me.id),
                new JSONObject().put("kind", "text").put("content", "Hi from Ann"));
        for (Store.User other : new ArrayList<>(server.store.users.values())) {
            if (other.id != me.id && other.id != user.id) {
                // Every other user is blocked in the loop below, so Ann is the only user left to
                // recommend.
                me.blocked.add(other.id); // she is the only one recommended
            }
        }
        MainTActivity main = Robolectric.buildActivity(MainTActivity.class).setup().get();
        Screens.until(() -> main.findViewById(R.id.redPointView).getVisibility() == View.VISIBLE);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Screens.until(() -> list.getAdapter().getItemCount() == 1);
        FragmentHost.child(list, 0, R.id.tv_name);
        // Drains the intents the main screen fired on its own, so the next started() returns the
        // one caused by tapping the row.
        while (started() != null) {
            // screens the main screen started itself
        }
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PersonalCenterActivity center = open(PersonalCenterActivity.class, started());
        View greet = center.findViewById(R.id.tv_greet);
        Screens.until(() -> "Ann".equals(text(center, R.id.tv_name)));
        assertTrue(greet.isShown());

        greet.performClick();
        // Greeting is recorded on the server and hides the greet button.
        Screens.until(() -> me.greeted.contains(user.id) && !greet.isShown());
        // The greeting also travels as an IM message held for Ann, built from both names.
        Screens.until(() -> !ImSession.held(server, user).isEmpty());
        assertEquals("Hi Ann, I'm me!", ImSession.held(server, user).get(0).optString("content"));
        // The recommend row's greet area switches its tag to "chat" after greeting, and tapping it
        // then opens the conversation.
        Screens.until(() -> "chat".equals(FragmentHost.child(list, 0, R.id.layout_greet).getTag()));

        FragmentHost.child(list, 0, R.id.layout_greet).performClick();
        ConversationActivity chat = open(ConversationActivity.class, started());
        ListView messages = chat.findViewById(R.id.rc_list);
        // The conversation lists Ann's earlier message first and the greeting second.
        Screens.until(() -> messages.getAdapter().getCount() == 2);
        assertEquals("Hi from Ann", ((TextView) messages.getAdapter().getView(0, null, messages)).getText().toString());
        assertEquals("Hi Ann, I'm me!", ((TextView) messages.getAdapter().getView(1, null, messages)).getText().toString());
    }

    /**
     * Written from inside the wait lambda in the calling test.
     */
    private Intent callScreen;

    @Test
    public void usersAlbumShowsThePhotosLockedUnlessVip() {
        PersonalCenterActivity center = openLoaded();
        center.findViewById(R.id.tv_all_photos).performClick();
        MyAlbumActivity album = open(MyAlbumActivity.class, started());
        assertEquals("Ann's album", text(album, R.id.title_text));
        RecyclerView grid = album.findViewById(R.id.rv_pic);
        Screens.until(() -> grid.getChildCount() == 2);

        // Tapping the second photo passes position 1 with the full list, so the viewer shows index
        // 1 + 1 of 2, which is "2/2".
        grid.getChildAt(1).performClick();
        Intent photos = started();
        ShowPhotoVo vo = (ShowPhotoVo) photos.getSerializableExtra(ShowPhotosActivity.KEY_VO);
        assertEquals(1, vo.position);
        assertEquals(user.album.get(1), vo.list.get(1).url);
        ShowPhotosActivity viewer = open(ShowPhotosActivity.class, photos);
        assertEquals("2/2", text(viewer, R.id.tv_index));
        View lock = lock(viewer);
        assertTrue(lock.isShown());
        lock.performClick();
        assertEquals(OpenVipActivity.class.getName(), started().getComponent().getClassName());

        // After becoming VIP, reopening a photo from the same grid shows it unlocked.
        account(1, 0);
        grid.getChildAt(0).performClick();
        viewer = open(ShowPhotosActivity.class, started());
        assertFalse(lock(viewer).isShown());
    }

    /** The lock of the first page the pager laid out (all are alike here). */
    private static View lock(ShowPhotosActivity viewer) {
        // The pager lays its pages out later, so the lock view exists only after a wait.
        Screens.until(() -> viewer.findViewById(R.id.tv_lock) != null);
        return viewer.findViewById(R.id.tv_lock);
    }
}
