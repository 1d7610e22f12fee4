package testing;

import org.robolectric.RuntimeEnvironment;


import com.cysaro.host.utils.entity.UserMode;

import app.host.core.HostManager;
import app.manager.CallManager;
import stub.Store;
import stub.StubServer;

/** Starts the stub server and the SDK as the app does, and signs a new stub user in to the SDK. */
public final class Sdk {
    private Sdk() {
    }

    public static StubServer server() {
        StubServer server = StubServer.start();
        CallManager.getInstance().init(RuntimeEnvironment.getApplication());
        return server;
    }

    public static Store.User signIn(StubServer server, String nickname) {
        Store.User user = server.store.createUser(nickname);
        signIn(user);
        return user;
    }

    /** The user signed in to the SDK too, as after the plugin's sign-in, so the main screen opens plainly. */
    public static void signIn(Store.User user) {
        UserMode mode = new UserMode();
        mode.setId(String.valueOf(user.id));
        mode.setSs(user.token);
        mode.setRcId(String.valueOf(user.id));
        mode.setNickname(user.nickname);
        mode.setAvatar("");
        HostManager.getInstance().setUserModel(mode);
    }
}
