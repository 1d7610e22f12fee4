package testing;

import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.third.im.RongIMUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stub.Store;
import stub.StubServer;

/** A stub user signed in to the app and connected to the IM server, as after a login. */
public final class ImSession {
    private ImSession() {
    }

    public static Store.User connect(StubServer server, String nickname) {
        UserData.getInstance().clear();
        Store.User user = AppSession.signIn(server, nickname);
        UserData.getInstance().setRctoken(user.imToken);
        RongIMUtils.connect();
        Wait.until(() -> String.valueOf(user.id).equals(UserData.getInstance().getRcUseId()));
        return user;
    }

    /** The contents of the messages the server holds for the user. */
    public static List<JSONObject> held(StubServer server, Store.User to) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (server.store.imMessages) {
            for (JSONObject message : server.store.imMessages) {
                if (String.valueOf(to.id).equals(message.optString("to"))) {
                    found.add(message.optJSONObject("content"));
                }
            }
        }
        return found;
    }
}
