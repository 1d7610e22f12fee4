/*
 * Tests the CallManager singleton with the StubServer running: the state set up before any test,
 * the saving, restoring and reporting of video marks, the warning dialog, the close listener, the
 * pairing report and the network helpers. CallManager and HostManager are shared by all tests in
 * the process, so tests clear marks before use, clear listeners after use and put the server
 * address back. Reports go to the server off the test thread, so tests poll server.callsTo through
 * Wait.until.
 */
package app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.atomic.AtomicInteger;

import app.host.core.HostManager;
import app.host.util.PrefsUtil;
import app.http.request.HttpManager;
import app.image.ImageLoaderManager;
import app.room.view.VideoConnectManager;
import com.cysaro.plugin.R;
import stub.StubServer;
import testing.Sdk;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class CallManagerTest {
    /**
     * Every test gets the same instance; the field only caches getInstance.
     */
    private final CallManager calls = CallManager.getInstance();
    private StubServer server;

    @Before
    public void setUp() {
        server = Sdk.server();
    }

    @Test
    public void initSetsUpStorageHttpImagesListenerAndServer() {
        // These checks call nothing first, so they rely on the setup already done by the time the
        // test runs.
        assertNotNull(calls.getStorage());
        assertNotNull(HttpManager.getInstance().getEngine());
        assertNotNull(ImageLoaderManager.getInstance().getConfig());
        assertSame(calls, HostManager.getInstance().listener);
        assertEquals("live-server.example", HostManager.getInstance().getSrvIp());

        // updateServer changes the address held in memory and also writes the address and file
        // path to the NET_CONFIG_PREF preferences.
        HostManager.getInstance().updateServer("other-server.example", "2.0", "files");
        assertEquals("other-server.example", HostManager.getInstance().getSrvIp());
        assertEquals("other-server.example", PrefsUtil.getString(HostManager.NET_CONFIG_PREF, HostManager.KEY_SRV_IP, ""));
        assertEquals("files", PrefsUtil.getString(HostManager.NET_CONFIG_PREF, HostManager.KEY_SRV_FILE, ""));
        // Restores the starting values so later tests on the shared HostManager see the original
        // server.
        HostManager.getInstance().updateServer("live-server.example", "1.2", "yuehui");
    }

    @Test
    public void marksAreSavedRestoredAndCleared() throws Exception {
        // Cleared first because marks may be left over from an earlier test on the singleton.
        calls.clearMarks();
        calls.addVideoMark(CallManager.ENGINE_INIT, "call-9", "anchor-7");
        calls.addVideoMark(CallManager.CODE_CALL, "", "");
        calls.addVideoMark(CallManager.NET_SELF, "2", "");
        // Four adds give three entries, so adding the same NET_SELF mark twice keeps one; its key
        // joins the mark name and the argument, here net_self_2 with value "2".
        calls.addVideoMark(CallManager.NET_SELF, "2", "");

        JSONArray extra = new JSONArray(calls.getExtraMarks());
        assertEquals(3, extra.length());
        assertEquals("2", extra.getJSONObject(2).getString("net_self_2"));

        // after a restart the saved marks of the unfinished call are reported once
        calls.marks.clear();
        calls.restoreMarks();
        Wait.until(() -> !server.callsTo(VideoConnectManager.PATH_CHAT_MESSAGE).isEmpty());
        StubServer.Call report = server.callsTo(VideoConnectManager.PATH_CHAT_MESSAGE).get(0);
        assertEquals("2", report.param("type"));
        // The report carries the call and anchor ids given with the ENGINE_INIT mark, as roomId
        // and name.
        assertEquals("anchor-7", report.param("name"));
        assertEquals("call-9", report.param("roomId"));

        // clearMarks empties the saved copy too, so the next restore has nothing to report.
        calls.clearMarks();
        assertEquals("", calls.getExtraMarks());
        calls.restoreMarks();
        // Gives a report time to arrive if one were sent; the count staying at 1 shows none was.
        Thread.sleep(300);
        assertEquals(1, server.callsTo(VideoConnectManager.PATH_CHAT_MESSAGE).size());
    }

    @Test
    public void warningDialogShowsItsTextAndItsButtonActs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger actions = new AtomicInteger();
        calls.setActionListener(actions::incrementAndGet);

        calls.showWarningDialog(activity, "You were warned");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You were warned",
                ((TextView) dialog.getWindow().findViewById(R.id.dialog_warning_content)).getText().toString());
        // One click both closes the dialog and calls the action listener once.
        dialog.getWindow().findViewById(R.id.dialog_warning_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, actions.get());
        calls.clearActionListener();

        // with no listener the button only closes the dialog
        calls.showWarningDialog(activity, "Again");
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.getWindow().findViewById(R.id.dialog_warning_btn).performClick();
        assertFalse(again.isShowing());
        // The count is still 1 from the first dialog, so no listener ran.
        assertEquals(1, actions.get());
    }

    @Test
    public void closeListenerHearsCloseUntilCleared() {
        AtomicInteger closes = new AtomicInteger();
        calls.setCloseListener(closes::incrementAndGet);
        calls.notifyClose();
        calls.clearCloseListener();
        calls.notifyClose();
        // The notify after clearing is not counted, so only one close reaches the listener.
        assertEquals(1, closes.get());
    }

    @Test
    public void aPairingIsReportedToTheServer() {
        HostManager.getInstance().notifyPair("carer", "cared");

        Wait.until(() -> !server.callsTo(VideoConnectManager.PATH_GIFT).isEmpty());
        // A pairing goes to the gift path with the two ids as name and toId.
        StubServer.Call report = server.callsTo(VideoConnectManager.PATH_GIFT).get(0);
        assertEquals("8", report.param("giftId"));
        assertEquals("carer", report.param("name"));
        assertEquals("cared", report.param("toId"));
    }

    @Test
    public void networkClassFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the class is 0.
        assertEquals(0, CallManager.getNetworkClass(context));

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // The Wi-Fi info is set both as the active network and for its type, so a lookup by type
        // finds it as well.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        assertEquals(1, CallManager.getNetworkClass(context));
        assertEquals("WIFI", calls.getNetworkName(context));
        // The CPU ABIs come back joined with a trailing comma.
        assertTrue(calls.getCpuAbis().endsWith(","));
        assertEquals("", CallManager.getImei(context));
    }
}
