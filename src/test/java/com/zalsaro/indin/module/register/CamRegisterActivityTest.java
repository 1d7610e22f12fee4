/*
 * Drives one-key registration end to end against a stub server under Robolectric. The test fills
 * in the name, gender and age fields, taps register and waits for the screen to finish. It then
 * checks that the main screen was started. It also looks up the new account on the server by the
 * session token the app saved, and checks that the stored profile and the locally saved user id
 * agree with what was typed.
 */
package com.zalsaro.indin.module.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.home.MainTActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.Store;
import stub.StubServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class CamRegisterActivityTest {

    @Test
    public void oneKeyRegistrationCreatesTheAccountSavesTheSessionAndOpensMain() {
        StubServer server = StubServer.start();
        // Cleared first so that the token and user id read after finishing can only come from this
        // registration.
        UserData.getInstance().clear();
        CamRegisterActivity activity = Robolectric.buildActivity(CamRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("Rita");
        activity.findViewById(R.id.rb_female).performClick();
        ((EditText) activity.findViewById(R.id.et_age)).setText("25");

        activity.findViewById(R.id.tv_register).performClick();

        // Registration answers asynchronously, so the screen finishing marks the point where the
        // session has been stored.
        Wait.until(activity::isFinishing);
        assertEquals(MainTActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Store.User rita = server.store.userBySession(UserData.getInstance().getToken());
        assertEquals("Rita", rita.nickname);
        // Picking the female radio button is expected to reach the server as sex 2.
        assertEquals(2, rita.sex);
        assertEquals(25, rita.age);
        assertEquals(rita.id, UserData.getInstance().getUserId());
    }
}
