package testing;

import com.cysaro.host.utils.entity.UserMode;

import app.host.core.HostManager;
import stub.Store;

/** The user signed in to the SDK too, as after the plugin's sign-in, so the main screen opens plainly. */
public final class MainScreen {
    private MainScreen() {
    }

    public static void signInSdk(Store.User user) {
        UserMode mode = new UserMode();
        mode.setId(String.valueOf(user.id));
        mode.setSs(user.token);
        mode.setRcId(String.valueOf(user.id));
        mode.setNickname(user.nickname);
        mode.setAvatar("");
        HostManager.getInstance().setUserModel(mode);
    }
}
