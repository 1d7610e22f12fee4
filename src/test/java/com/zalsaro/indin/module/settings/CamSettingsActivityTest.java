/*
 * Exercises the settings screen and the screens it opens (phone binding, password change,
 * feedback, cache clearing, session expiry) against a stub server. Each test starts from a fresh
 * server and a freshly signed-in user from setUp. Robolectric does not launch started activities
 * by itself, so tests check which screen settings asked for and then build that screen directly.
 * Server effects are read from the stub's user record, and asynchronous results are awaited with
 * Wait.until, usually on a toast text or on a screen finishing.
 */
package com.zalsaro.indin.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.LoginHelper;
import com.zalsaro.indin.basic.StartActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.changepassword.ChangePwdActivity;
import com.zalsaro.indin.module.feedback.FeedBackActivity;
import com.zalsaro.indin.module.login_center.multipelogin.CamMultipleLoginActivity;
import com.zalsaro.indin.module.phonebind.BindPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class CamSettingsActivityTest {
    private StubServer server;
    /**
     * The server-side record of the signed-in account. Tests write it to set server state and read
     * it to see what the app sent.
     */
    private Store.User me;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Clears any session left by an earlier test before signing in again.
        UserData.getInstance().clear();
        me = AppSession.signIn(server, "me");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Each call removes one intent from the shadow's queue, so every click is checked once. If
     * nothing was started, the null intent makes this throw.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bindingAPhoneShowsItInSettingsAndRefusesOneOfAnotherAccount() {
        CamSettingsActivity settings = Robolectric.buildActivity(CamSettingsActivity.class).setup().get();
        // With no phone bound, the phone row shows the bind title and the change-password link is
        // hidden.
        assertEquals(settings.getString(R.string.phone_bind_title), text(settings, R.id.tv_phone));
        assertEquals(View.GONE, settings.findViewById(R.id.tv_modify_pwd).getVisibility());
        settings.findViewById(R.id.layout_phone_bind).performClick();
        assertEquals(BindPhoneActivity.class.getName(), started(settings));

        // The prefixes 800 and 700 differ, so the two numbers never collide: for id 7 they are
        // 8007 for the other account and 7007 for this one.
        Store.User other = server.store.createUser("other");
        other.phone = "800" + other.id;
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(bind, R.id.et_phone, other.phone);
        type(bind, R.id.et_pwd, "secret1");
        bind.findViewById(R.id.tv_bind).performClick();
        // The refusal keeps the bind screen open, so the fields stay filled for the next attempt.
        Wait.until(() -> "This phone number is bound to another account".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        String phone = "700" + me.id;
        // Only the phone is retyped. The password field still holds secret1 from the refused
        // attempt, and that value ends up stored.
        type(bind, R.id.et_phone, phone);
        bind.findViewById(R.id.tv_bind).performClick();
        Wait.until(bind::isFinishing);
        assertEquals(phone, me.phone);
        assertEquals("secret1", me.password);
        // The settings instance built before binding shows the new number without being rebuilt.
        assertEquals(phone, text(settings, R.id.tv_phone));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_modify_pwd).getVisibility());
        // Once a phone is bound, the same row leads to the password change instead of binding.
        settings.findViewById(R.id.layout_phone_bind).performClick();
        assertEquals(ChangePwdActivity.class.getName(), started(settings));
    }

    @Test
    public void changingThePasswordChecksEachFieldAndTheOldPassword() {
        me.password = "oldpass1";
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // Each row holds the old password, the new one, its repeat and the toast expected. The
        // cases are an empty field, a mismatched repeat, a new password the format check rejects,
        // and a wrong old password that only the server can detect.
        String[][] refused = {
                {"", "newpass1", "newpass1", activity.getString(R.string.modify_pwd_tips_not_null)},
                {"oldpass1", "newpass1", "newpass2", activity.getString(R.string.modify_pwd_tips_not_the_same)},
                {"oldpass1", "new", "new", activity.getString(R.string.modify_pwd_tips_pwd_type_error)},
                {"wrongpass", "newpass1", "newpass1", "The old password is wrong"},
        };
        for (String[] c : refused) {
            type(activity, R.id.et_old_pwd, c[0]);
            type(activity, R.id.et_new_pwd, c[1]);
            type(activity, R.id.et_new_pwd_again, c[2]);
            activity.findViewById(R.id.tv_modify_pwd).performClick();
            // The four expected toasts all differ, so each wait can only pass on the toast for its
            // own case and not on the previous one.
            Wait.until(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
            // Every refused case must leave the server's password unchanged.
            assertEquals("oldpass1", me.password);
        }

        type(activity, R.id.et_old_pwd, "oldpass1");
        type(activity, R.id.et_new_pwd, "newpass1");
        // The repeat has a trailing space, yet the change succeeds and the stored password has no
        // space. The comparison and the value sent must therefore tolerate it.
        type(activity, R.id.et_new_pwd_again, "newpass1 ");
        activity.findViewById(R.id.tv_modify_pwd).performClick();
        Wait.until(activity::isFinishing);
        assertEquals(activity.getString(R.string.modify_pwd_tips_success), ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", me.password);
    }

    @Test
    public void feedbackReachesTheServer() {
        CamSettingsActivity settings = Robolectric.buildActivity(CamSettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), started(settings));

        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(feedback, R.id.et_feedback, "More people nearby, please");
        feedback.findViewById(R.id.tv_submit).performClick();

        Wait.until(feedback::isFinishing);
        // Feedback is kept as a list on the server, so one submitted entry prints as a single
        // bracketed item.
        assertEquals("[More people nearby, please]", me.feedback.toString());
    }

    @Test
    public void cacheSizeIsShownAndClearingEmptiesTheCache() throws IOException {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File folder = new File(cache, "images");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "a.jpg"))) {
            // 5 × 1024 = 5120 bytes, which the screen is expected to show as 5KB.
            out.write(new byte[5 * 1024]);
        }

        CamSettingsActivity settings = Robolectric.buildActivity(CamSettingsActivity.class).setup().get();
        Wait.until(() -> text(settings, R.id.tv_cache_size).equals("5KB"));

        settings.findViewById(R.id.layout_clear_cache).performClick();
        Wait.until(() -> text(settings, R.id.tv_cache_size).equals("0KB"));
        assertEquals(settings.getString(R.string.setting_clear_success), ShadowToast.getTextOfLatestToast());
        // The cache directory must end up with no entries at all, so the images folder itself is
        // removed, not just the file in it.
        assertEquals(0, cache.listFiles().length);
    }

    @Test
    public void anExpiredSessionLogsOutAndStartsAgainAtTheChooser() {
        List<String> heard = new ArrayList<>();
        // Registered under a tag so the same tag can remove the receiver at the end of the test.
        LoginHelper.getInstance().registerLogReceiver(RuntimeEnvironment.getApplication(), "settings-test",
                new LoginHelper.CallBack() {
                    @Override
                    public void onLogin() {
                    }

                    @Override
                    public void onLogout() {
                        heard.add("logout");
                    }
                });
        // The stub server does not know this token, so the feedback request comes back as an
        // expired session.
        UserData.getInstance().setToken("expired");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(feedback, R.id.et_feedback, "hello");
        feedback.findViewById(R.id.tv_submit).performClick();

        Wait.until(feedback::isFinishing);
        assertTrue(heard.contains("logout"));
        assertFalse(UserData.isLogin());
        // Logging out sends the user back to the start screen. With no session left, the start
        // screen hands over to the multiple-login chooser.
        assertEquals(StartActivity.class.getName(), started(feedback));
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(CamMultipleLoginActivity.class.getName(), started(start));
        LoginHelper.getInstance().unRegisterLogReceiver(RuntimeEnvironment.getApplication(), "settings-test");
    }
}
