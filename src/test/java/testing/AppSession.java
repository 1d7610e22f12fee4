package testing;

import com.zalsaro.indin.basic.UserData;

import stub.Store;
import stub.StubServer;

/** A stub user whose session the app holds, as after a login. */
public final class AppSession {
    private AppSession() {
    }

    public static Store.User signIn(StubServer server, String nickname) {
        Store.User user = server.store.createUser(nickname);
        UserData.getInstance().setToken(user.token);
        UserData.getInstance().setUserId(user.id);
        UserData.getInstance().setName(nickname);
        return user;
    }
}
