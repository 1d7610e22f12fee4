package com.zalsaro.indin.module.login_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.home.MainTActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.Store;
import stub.StubServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class CamLoginActivityTest {
    private StubServer server;
    private Store.User ann;

    @Before
    public void setUp() {
        server = StubServer.start();
        UserData.getInstance().clear();
        ann = server.store.createUser("Ann");
        ann.phone = "900" + ann.id;
        ann.password = "secret1";
    }

    private CamLoginActivity logIn(String phone, String pwd) {
        CamLoginActivity activity = Robolectric.buildActivity(CamLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordOpensTheMainScreenWithTheSessionAndConfig() {
        ann.fcoin = 42;

        CamLoginActivity activity = logIn(ann.phone, "secret1");

        Wait.until(activity::isFinishing);
        assertEquals(MainTActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ann.token, UserData.getInstance().getToken());
        assertEquals(ann.id, UserData.getInstance().getUserId());
        Wait.until(() -> UserData.getInstance().getFcoin() == 42);
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() {
        CamLoginActivity activity = logIn(ann.phone, "secret2");

        Wait.until(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(UserData.isLogin());
    }

    @Test
    public void anEmptyFieldShowsItsHintAndSendsNothing() {
        int sent = server.callsTo("user/login").size();

        CamLoginActivity activity = logIn("", "secret1");
        assertEquals(activity.getString(R.string.activity_login_enter_phone), ShadowToast.getTextOfLatestToast());
        logIn(ann.phone, "");
        assertEquals(activity.getString(R.string.activity_login_enter_pwd), ShadowToast.getTextOfLatestToast());

        Wait.until(() -> true);
        assertEquals(sent, server.callsTo("user/login").size());
    }
}
