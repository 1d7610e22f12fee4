/*
 * Checks the UserData session and LoginHelper together. Setters decide isLogin and isVip.
 * LoginHelper.onLogin fills the session from a parsed LoginBean, and onLogout empties it. A
 * receiver registered under a tag hears both events. Delivery to receivers is asynchronous, so
 * each check first waits for the receiver's list.
 */
package com.zalsaro.indin.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zalsaro.indin.datamodel.entity.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void settersPersistAndDecideLoginAndVip() {
        // A cleared session has no token and VIP level 0, so neither check holds.
        UserData.getInstance().clear();
        assertFalse(UserData.isLogin());
        assertFalse(UserData.isVip());

        UserData.getInstance().setToken("t-1");
        UserData.getInstance().setVipLevel(2);
        UserData.getInstance().setFcoin(12.5);
        // Dropping the cached instance sends the following reads through a fresh getInstance, so
        // they pass only if the setters kept the values beyond the old object.
        UserData.instance = null;

        assertTrue(UserData.isLogin());
        assertTrue(UserData.isVip());
        assertEquals(12.5, UserData.getInstance().getFcoin(), 0);
    }

    @Test
    public void loginSavesTheSessionAndLogoutClearsItAndReceiversHearBoth() {
        List<String> heard = new ArrayList<>();
        LoginHelper.getInstance().registerLogReceiver(RuntimeEnvironment.getApplication(), "test",
                new LoginHelper.CallBack() {
                    @Override
                    public void onLogin() {
                        heard.add("login");
                    }

                    @Override
                    public void onLogout() {
                        heard.add("logout");
                    }
                });
        // A login response as parsed by Gson; its sex value 2 is expected back from
        // getCustomServiceTag.
        LoginBean bean = new Gson().fromJson("{\"code\":0,\"token\":\"tok\",\"rctoken\":\"rc\",\"user\":{\"user_id\":7,"
                + "\"name\":\"Ann\",\"head_url\":\"h\",\"vip_level\":1,\"sex\":2,\"city\":\"Pune\"}}", LoginBean.class);

        LoginHelper.onLogin(bean);
        Wait.until(() -> heard.contains("login"));
        assertTrue(UserData.isLogin());
        assertEquals(7, UserData.getInstance().getUserId());
        assertEquals("Ann", UserData.getInstance().getName());
        assertEquals(2, UserData.getInstance().getCustomServiceTag());
        assertEquals("Pune", UserData.getInstance().getCity());

        // After logout the token and profile fields are gone, so the name reads null.
        LoginHelper.onLogout();
        Wait.until(() -> heard.contains("logout"));
        assertFalse(UserData.isLogin());
        assertNull(UserData.getInstance().getName());
        // Unregistered under the same tag so the receiver does not outlive this test.
        LoginHelper.getInstance().unRegisterLogReceiver(RuntimeEnvironment.getApplication(), "test");
    }
}
