/*
 * WelcomeActivity signs the app user into the SDK with the userid and token from its intent and
 * reports LOGIN_FAIL or LOGIN_SUCCESS through the host delegate's sendPluginLoginResult. With
 * AutoFinish set it finishes after either result. tearDown clears the delegate and the user model
 * on the shared HostManager so neither leaks into other tests.
 */
package com.cysaro.plugin.body.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cysaro.host.utils.entity.UserMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.host.core.HostDelegate;
import app.host.core.HostManager;
import stub.Store;
import stub.StubServer;
import testing.Sdk;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @After
    public void tearDown() {
        HostManager.getInstance().setDelegate(null);
        HostManager.getInstance().setUserModel(null);
    }

    private static WelcomeActivity open(Store.User user, String token) {
        // The id is passed as a string extra; the AutoFinish extra is what makes the screen close
        // after reporting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("userid", "" + user.id).putExtra("token", token).putExtra("AutoFinish", true);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    @Test
    public void signsTheAppUserInToTheSdkAndReportsTheResult() {
        StubServer server = Sdk.server();
        List<Integer> results = new CopyOnWriteArrayList<>();
        // The proxy records only the result codes sent to sendPluginLoginResult and returns null
        // for every method.
        HostManager.getInstance().setDelegate((HostDelegate) Proxy.newProxyInstance(HostDelegate.class.getClassLoader(),
                new Class<?>[]{HostDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendPluginLoginResult")) {
                        results.add((Integer) args[0]);
                    }
                    return null;
                }));
        // Starting with no user model lets the test show that a failed sign-in leaves it null.
        HostManager.getInstance().setUserModel(null);
        Store.User lia = server.store.createUser("Lia");

        // A token that does not match the user's is refused: LOGIN_FAIL comes first and no user
        // model is set.
        WelcomeActivity refused = open(lia, "not-her-token");
        Wait.until(() -> !results.isEmpty());
        assertEquals(WelcomeActivity.LOGIN_FAIL, (int) results.get(0));
        assertNull(HostManager.getInstance().getUserModel());
        assertTrue(refused.isFinishing());

        // With the user's own token the second result is LOGIN_SUCCESS, and the model carries the
        // token, id and nickname from the server.
        WelcomeActivity welcome = open(lia, lia.token);
        Wait.until(() -> results.size() == 2);
        assertEquals(WelcomeActivity.LOGIN_SUCCESS, (int) results.get(1));
        UserMode user = HostManager.getInstance().getUserModel();
        assertEquals(lia.token, user.getSs());
        assertEquals(String.valueOf(lia.id), user.getId());
        assertEquals("Lia", user.getNickname());
        assertTrue(welcome.isFinishing());
    }
}
