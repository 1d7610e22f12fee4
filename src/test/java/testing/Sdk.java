package testing;

import org.robolectric.RuntimeEnvironment;

import android.app.Application;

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
        UserMode mode = new UserMode();
        mode.setId(String.valueOf(user.id));
        mode.setSs(user.token);
        mode.setNickname(nickname);
        HostManager.getInstance().setUserModel(mode);
        return user;
    }
}
