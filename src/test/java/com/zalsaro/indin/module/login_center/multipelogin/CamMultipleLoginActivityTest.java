/*
 * Robolectric tests of the login chooser, whose list holds three channels at the positions named
 * by the constants. The Facebook and Google channels read the currently signed-in profile or
 * account, which the tests set and signOut clears after each test. With an account present, the
 * server's third-party check either sends a new user to CamThirdLoginActivity carrying a
 * ThirdLoginBen or logs a known user straight into the main screen. With no one signed in, tapping
 * these channels must send no request.
 */
package com.zalsaro.indin.module.login_center.multipelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.ThirdLoginBen;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.login_center.CamLoginActivity;
import com.zalsaro.indin.module.login_center.phone_login.CamPhoneLoginActivity;
import com.zalsaro.indin.module.login_center.third_login.CamThirdLoginActivity;
import com.zalsaro.indin.module.register.CamRegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.Store;
import stub.StubServer;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class CamMultipleLoginActivityTest {
    /**
     * Adapter positions of the channels in recycler_login.
     */
    private static final int FACEBOOK = 0;
    private static final int PHONE = 1;
    private static final int GOOGLE = 2;

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        UserData.getInstance().clear();
    }

    /**
     * Clears both sign-ins so a later test does not start with someone already signed in.
     */
    @After
    public void signOut() {
        Profile.setCurrentProfile(null);
        GoogleSignIn.setLastSignedInAccount(null);
    }

    private CamMultipleLoginActivity chooser() {
        return Robolectric.buildActivity(CamMultipleLoginActivity.class).setup().get();
    }

    private void tapChannel(CamMultipleLoginActivity activity, int position) {
        RecyclerView row = activity.findViewById(R.id.recycler_login);
        // findViewHolderForAdapterPosition only finds holders of laid-out children, so the list is
        // measured and laid out before the tap.
        row.measure(0, 0);
        row.layout(0, 0, 1000, 200);
        row.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started; getNextStartedActivity also consumes the intent it
        // returns.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void chooserOpensLoginRegistrationAndPhoneLogin() {
        CamMultipleLoginActivity activity = chooser();
        // Exactly three channels are listed.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_login)).getAdapter().getItemCount());

        activity.findViewById(R.id.tv_click_to_login).performClick();
        assertEquals(CamLoginActivity.class.getName(), started(activity));
        activity.findViewById(R.id.ll_quick_login).performClick();
        assertEquals(CamRegisterActivity.class.getName(), started(activity));
        tapChannel(activity, PHONE);
        assertEquals(CamPhoneLoginActivity.class.getName(), started(activity));
    }

    @Test
    public void aNewThirdPartyAccountSignsUpAndAnExistingOneLogsIn() {
        // nanoTime makes a Facebook id that no stored user has, so the check treats the account as
        // new.
        String facebookId = "fb" + System.nanoTime();
        Profile.setCurrentProfile(new Profile(facebookId, "Fay"));
        CamMultipleLoginActivity activity = chooser();
        tapChannel(activity, FACEBOOK);

        // The check reply arrives asynchronously, so the test waits for a started screen before
        // reading it.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(CamThirdLoginActivity.class.getName(), signUp.getComponent().getClassName());
        // The sign-up screen receives the Facebook id inside the ThirdLoginBen extra.
        assertEquals(facebookId, ((ThirdLoginBen) signUp.getSerializableExtra("thirdlogin")).id);
        // No session exists until sign-up finishes.
        assertFalse(UserData.isLogin());

        CamThirdLoginActivity third = Robolectric.buildActivity(CamThirdLoginActivity.class, signUp).setup().get();
        third.findViewById(R.id.tv_third_login).performClick();
        Wait.until(third::isFinishing);
        assertEquals(MainTActivity.class.getName(), started(third));
        // The stored token must belong to a newly created user named after the Facebook profile.
        Store.User fay = server.store.userBySession(UserData.getInstance().getToken());
        assertEquals("Fay", fay.nickname);

        // a Google account that already has one logs straight in
        Store.User gus = server.store.createUser("Gus");
        // Gus's thirdId is built from the same id as the Google account on the next line, so the
        // server's check finds him.
        gus.thirdId = "4:g" + gus.id;
        GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount("g" + gus.id, "Gus", "gus@example.com", null));
        CamMultipleLoginActivity again = chooser();
        tapChannel(again, GOOGLE);
        Wait.until(again::isFinishing);
        assertEquals(MainTActivity.class.getName(), started(again));
        // The existing user's own token becomes the session.
        assertEquals(gus.token, UserData.getInstance().getToken());
    }

    @Test
    public void withNobodySignedInTheChannelsDoNothing() {
        // The request count is taken before the taps so the final comparison shows that neither
        // channel reached the server.
        int checks = server.callsTo("user/checkThird").size();
        CamMultipleLoginActivity activity = chooser();
        tapChannel(activity, FACEBOOK);
        tapChannel(activity, GOOGLE);

        Wait.until(() -> true);
        assertEquals(checks, server.callsTo("user/checkThird").size());
        assertNull(started(activity));
        assertFalse(UserData.isLogin());
    }
}
