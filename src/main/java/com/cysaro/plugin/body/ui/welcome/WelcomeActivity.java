/*
 * Sends one sign-in request as soon as the screen is created, with the session turned off, and
 * sets no layout. On success the fields of the result object are copied as strings into a new
 * UserMode that becomes HostManager's user; each of the three failure callbacks gives the same
 * failure report. report runs on the UI thread, passes the result code with a second argument of
 * 0, and finishes the screen only when AutoFinish is true.
 */
package com.cysaro.plugin.body.ui.welcome;

import android.app.Activity;
import android.os.Bundle;

import com.cysaro.host.utils.entity.UserMode;

import org.json.JSONObject;

import app.api.ApiRequestModel;
import app.api.RequestParams;
import app.host.core.HostManager;
import app.request.base.ResultCallback;

/**
 * The live plugin's sign-in: it signs the host app's user (extras userid and token) in to the SDK,
 * sets HostManager's user with the SDK session and reports the result to the host (19 signed in,
 * 20 failed). With the extra AutoFinish it closes once that is done.
 */
public class WelcomeActivity extends Activity {
    public static final int LOGIN_SUCCESS = 19;
    public static final int LOGIN_FAIL = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequestParams params = new RequestParams().setSessionEnabled(false).setFullUrl("spectator/pluginLogin.do")
                .putParam("userid", getIntent().getStringExtra("userid"))
                .putParam("token", getIntent().getStringExtra("token"));
        // An empty anonymous subclass is made only to reach request; no reference to it is kept.
        new ApiRequestModel() {
        }.request(params, new ResultCallback<RequestParams>() {
            @Override
            public void callbackOk(RequestParams request, int code, JSONObject json) {
                // optString gives an empty string for a missing key, so absent fields become ""
                // instead of null.
                JSONObject result = json.optJSONObject("result");
                UserMode user = new UserMode();
                user.setId(result.optString("id"));
                user.setSs(result.optString("ss"));
                user.setRcId(result.optString("rcId"));
                user.setNickname(result.optString("nickname"));
                user.setAvatar(result.optString("avatar"));
                user.setDiamonds(result.optString("diamonds"));
                // The user is set before the report, so the host is told of success only after the
                // user is in place.
                HostManager.getInstance().setUserModel(user);
                report(LOGIN_SUCCESS);
            }

            @Override
            public void callbackError(RequestParams request, int code) {
                report(LOGIN_FAIL);
            }

            @Override
            public void callbackHttpSystemError(RequestParams request, int code) {
                report(LOGIN_FAIL);
            }

            @Override
            public void callbackResolveError(RequestParams request, int code) {
                report(LOGIN_FAIL);
            }
        });
    }

    private void report(int result) {
        // The host call and finish are posted to the UI thread, whichever thread the callback came
        // on.
        runOnUiThread(() -> {
            HostManager.getInstance().sendPluginLoginResult(result, 0);
            // Without AutoFinish the screen stays open after reporting.
            if (getIntent().getBooleanExtra("AutoFinish", false)) {
                finish();
            }
        });
    }
}
