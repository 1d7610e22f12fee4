/*
 * Tests UserModel against the stub server, with results posted as handler messages into an Inbox
 * that the tests await by message code. getUserInfo with an empty id loads the signed-in user's
 * own profile and caches it in preferences under user_info_json. Another user's id delivers that
 * user's profile, and an unknown id fails. Further tests cover an avatar upload updating both the
 * server and the cache, requestData reporting sent or failed, and fetchDiamonds storing the
 * balance on the SDK user model.
 */
package app.host.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.api.RequestParams;
import app.api.SpectatorApi;
import stub.Store;
import stub.StubServer;
import testing.Inbox;
import testing.Sdk;

@RunWith(RobolectricTestRunner.class)
public class UserModelTest {
    private StubServer server;
    private Store.User me;
    private final Inbox inbox = new Inbox();
    private UserModel model;

    @Before
    public void setUp() {
        server = Sdk.server();
        me = Sdk.signIn(server, "me");
        // The inbox receives every result message, so each test can wait on a specific code.
        model = new UserModel(inbox);
    }

    @Test
    public void ownProfileIsCachedAndAnotherUsersIsDelivered() throws Exception {
        Store.User other = server.store.createUser("other");

        // An empty id means the signed-in user; the cached JSON is read back to check the profile
        // was stored.
        model.getUserInfo("");
        inbox.await(UserModel.MSG_INFO_OK);
        JSONObject cached = new JSONObject(HostManager.getInstance().getPrefs().getString("user_info_json", ""));
        assertEquals("me", cached.getString("nickname"));

        // Cleared between requests so each await sees only the reply to the next call.
        inbox.messages.clear();
        model.getUserInfo(String.valueOf(other.id));
        Message message = inbox.await(UserModel.MSG_INFO_OK);
        assertEquals("other", ((UserProfile) message.obj).getProfileInfo().getNickname());

        inbox.messages.clear();
        // An id the store does not have yields the failure message.
        model.getUserInfo("999999");
        inbox.await(UserModel.MSG_INFO_FAIL);
    }

    @Test
    public void changedAvatarIsUploadedDeliveredAndCached() throws Exception {
        // Loads the own profile first so a cached copy exists for the avatar change to update.
        model.getUserInfo("");
        inbox.await(UserModel.MSG_INFO_OK);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // Three bytes are enough, since only the stored file's length is compared below.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        model.modifyAvatar(picture.getPath());

        Message message = inbox.await(UserModel.MSG_AVATAR_OK);
        assertEquals(me.avatar, message.obj);
        // The avatar is a full URL on the stub server; stripping the base URL gives the store path
        // of the uploaded file.
        String path = me.avatar.substring(server.baseUrl().length());
        assertEquals(3, server.store.file(path).length);
        JSONObject cached = new JSONObject(HostManager.getInstance().getPrefs().getString("user_info_json", ""));
        assertEquals(me.avatar, cached.getString("avatar"));
    }

    @Test
    public void requestDataReportsSentOrFailed() {
        model.requestData(new RequestParams().putParam("nickName", "renamed")
                .setFullUrl(SpectatorApi.PATH_UPDATE_SPECTATOR_INFO));
        inbox.await(UserModel.MSG_SEND_OK);
        assertEquals("renamed", me.nickname);

        // This call is expected to fail on the stub, and requestData reports that failure as
        // MSG_SEND_FAIL.
        model.requestData(new RequestParams().setFullUrl("spectator/plaza/followOrCancel.do").putParam("anchorId", "0"));
        inbox.await(UserModel.MSG_SEND_FAIL);
    }

    @Test
    public void diamondsAreStoredOnTheSdkUserAndDelivered() {
        me.diamonds = "77";

        model.fetchDiamonds();

        assertEquals("77", inbox.await(UserModel.MSG_DIAMONDS_OK).obj);
        assertEquals("77", HostManager.getInstance().getUserModel().getDiamonds());
        // Confirms the balance was fetched from the diamonds path rather than taken from state
        // already held.
        assertTrue(server.callsTo(SpectatorApi.PATH_LATEST_DIAMONDS).size() > 0);
    }
}
