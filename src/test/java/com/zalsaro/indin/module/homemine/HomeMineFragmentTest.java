/*
 * Tests the Mine tab fragment, hosted on its own through FragmentHost, against a stub server.
 * setUp clears the local user data, signs in with a signature, and creates two fans and one
 * followed user, so the header counts should read 2 and 1. It then waits until the fragment holds
 * the server's user info. The tests check the header and the VIP-dependent rows, the screen each
 * entry opens, and a profile edit that goes through the real editor to the store and back to the
 * tab.
 */
package com.zalsaro.indin.module.homemine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.BuyVipSuccessEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.module.Album.MyAlbumActivity;
import com.zalsaro.indin.module.attention.MyAttentionActivity;
import com.zalsaro.indin.module.homemine.info.EditUserActivity;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.module.moments.user.MyMomentsActivity;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.module.recharge.RechargeStampActivity;
import com.zalsaro.indin.module.settings.CamSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.FragmentHost;
import testing.Sdk;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class HomeMineFragmentTest {
    private StubServer server;
    private Store.User me;
    private HomeMineFragment mine;

    @Before
    public void setUp() {
        server = StubServer.start();
        // UserData is a shared singleton, so it is cleared to drop any VIP level or values left by
        // an earlier test; the header test relies on starting as non-VIP.
        UserData.getInstance().clear();
        me = AppSession.signIn(server, "Me");
        me.signature = "hello there";
        Sdk.signIn(me);
        server.store.createUser("Fan1").following.add(me.id);
        server.store.createUser("Fan2").following.add(me.id);
        me.following.add(server.store.createUser("Star").id);
        mine = FragmentHost.show(new HomeMineFragment());
        // The tests read the header only after userInfoBean is set, which happens once user info
        // has arrived.
        Screens.until(() -> mine.userInfoBean != null);
    }

    private String text(int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return mine.getView().findViewById(id).getVisibility();
    }

    @Test
    public void headerCountsAndRowsFollowTheServerAndVip() {
        assertEquals("Me", text(R.id.et_nick_name));
        assertEquals("ID: " + me.id, text(R.id.tv_id));
        assertEquals("2", text(R.id.tv_follower));
        assertEquals("1", text(R.id.tv_follow));
        assertEquals("hello there", text(R.id.tv_signature));
        // When not VIP, the coin row is INVISIBLE, so it still takes its space, while the VIP icon
        // is GONE.
        assertEquals(View.INVISIBLE, visibility(R.id.layout_coin));
        assertEquals(View.GONE, visibility(R.id.iv_vip_icon));

        int loads = server.callsTo("user/info").size();
        // VIP is raised both in the store, which the next user/info reply reflects, and in the
        // local UserData.
        me.vipLevel = 1;
        UserData.getInstance().setVipLevel(1);
        // Posting BuyVipSuccessEvent on RxBus should make the fragment request user/info again; a
        // count above loads proves it did.
        RxBus.getInstance().post(new BuyVipSuccessEvent("test"));
        Screens.until(() -> server.callsTo("user/info").size() > loads);
        // onResume is called directly, and the VIP checks that follow are made after it.
        mine.onResume();
        assertEquals(View.VISIBLE, visibility(R.id.layout_coin));
        assertEquals(View.VISIBLE, visibility(R.id.iv_vip_icon));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // Each pair maps a clickable view id to the activity class it must start; fans and follows
        // both open MyAttentionActivity, and the VIP center and cl_top2 both open OpenVipActivity.
        Object[][] entries = {{R.id.iv_edit, EditUserActivity.class}, {R.id.layout_fans, MyAttentionActivity.class},
                {R.id.layout_follow, MyAttentionActivity.class}, {R.id.layout_coin, RechargeCoinActivity.class},
                {R.id.layout_vip_center, OpenVipActivity.class}, {R.id.layout_stamp, RechargeStampActivity.class},
                {R.id.layout_pics, MyAlbumActivity.class}, {R.id.layout_status, MyMomentsActivity.class},
                {R.id.layout_setting, CamSettingsActivity.class}, {R.id.cl_top2, OpenVipActivity.class}};
        for (Object[] entry : entries) {
            mine.getView().findViewById((Integer) entry[0]).performClick();
            // Each click is checked against the intent started right after it, so an entry that
            // starts nothing or the wrong screen fails at that entry.
            assertEquals(((Class<?>) entry[1]).getName(), Screens.started().getComponent().getClassName());
        }
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndTheTabShowsIt() {
        mine.getView().findViewById(R.id.iv_edit).performClick();
        Intent edit = Screens.started();
        // The intent the edit icon started is used to build the real editor, so any extras it
        // carries reach the editor unchanged.
        Activity editor = Robolectric.buildActivity(EditUserActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_edit_nickname)).setText("Neo");
        ((EditText) editor.findViewById(R.id.et_edit_job)).setText("pilot");
        editor.findViewById(R.id.title_save).performClick();

        // The editor finishing after save marks the round trip as done; then the store holds the
        // new nickname and the job in its profile map, and the tab shows the new name.
        Screens.until(editor::isFinishing);
        assertEquals("Neo", me.nickname);
        assertEquals("pilot", me.profile.get("job"));
        Screens.until(() -> text(R.id.et_nick_name).equals("Neo"));
    }
}
