/*
 * Drives ApiRequestModel against a local stub server with a signed-in viewer, recording each
 * callback as a line of text so a test can assert which of the four callbacks ran and with what.
 * Requests finish asynchronously, so each test waits until enough outcomes have arrived before
 * checking them. The tests cover a successful form post with the common fields, the URL and
 * session used when the stub-server property is absent, each failure route, and cancelling a
 * request by its id.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.request.base.RequestBase;
import app.request.base.ResultCallback;
import stub.Store;
import stub.StubServer;
import testing.Sdk;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestModelTest {
    private StubServer server;
    private Store.User user;
    /**
     * A concurrent list, so the test thread can read it while callbacks append to it.
     */
    private final List<String> outcomes = new CopyOnWriteArrayList<>();
    /**
     * An empty anonymous subclass, so request and cancelRequest run exactly as the base class
     * defines them.
     */
    private final ApiRequestModel model = new ApiRequestModel() {
    };

    private final ResultCallback<RequestBase> callback = new ResultCallback<RequestBase>() {
        @Override
        public void callbackOk(RequestBase request, int code, JSONObject json) {
            // Records only the result member of the reply, so the first test can compare it as
            // text.
            outcomes.add("ok " + json.optJSONObject("result"));
        }

        @Override
        public void callbackError(RequestBase request, int code) {
            outcomes.add("error " + code);
        }

        @Override
        public void callbackHttpSystemError(RequestBase request, int code) {
            outcomes.add("system " + code);
        }

        @Override
        public void callbackResolveError(RequestBase request, int code) {
            outcomes.add("resolve " + code);
        }
    };

    @Before
    public void setUp() {
        server = Sdk.server();
        user = Sdk.signIn(server, "viewer");
        // Seeds the balance that the diamonds path reports back in the first test.
        user.diamonds = "42";
    }

    /**
     * setFullUrl takes a path relative to the API base, as every test here passes.
     */
    private RequestParams path(String path) {
        return new RequestParams().setFullUrl(path);
    }

    @Test
    public void postsFormWithCommonParamsAndAnswersOk() {
        model.request(path(SpectatorApi.PATH_LATEST_DIAMONDS).putParam("note", "hi"), callback);
        Wait.until(() -> !outcomes.isEmpty());

        assertEquals("ok {\"diamonds\":\"42\"}", outcomes.get(0));
        StubServer.Call call = server.callsTo(SpectatorApi.PATH_LATEST_DIAMONDS).get(0);
        assertEquals("POST", call.method);
        assertEquals("hi", call.param("note"));
        // The signed-in user's session token goes out as the ss field, beside the platform and
        // version fields.
        assertEquals(user.token, call.param("ss"));
        assertEquals("1", call.param("platform"));
        assertEquals("3.3.1", call.param("version"));
    }

    @Test
    public void withoutTheServerSettingTheSessionGoesOverHttps() {
        // With the property cleared, the URL must start with https; restoring the property in
        // finally keeps the other tests pointed at the stub server.
        String setting = System.clearProperty(StubServer.PROPERTY);
        try {
            RequestParams request = path(SpectatorApi.PATH_LATEST_DIAMONDS);
            assertTrue(request.getUrl(), request.getUrl().startsWith("https://"));
            assertEquals(user.token, request.getParams().get("ss"));
        } finally {
            System.setProperty(StubServer.PROPERTY, setting);
        }
    }

    @Test
    public void eachFailureReachesItsCallback() {
        // another errcode: the session is unknown
        model.request(path(SpectatorApi.PATH_LATEST_DIAMONDS).setSessionEnabled(false), callback);
        // Without a session, the stub answers with its session-invalid errcode, which reaches
        // callbackError with that code.
        Wait.until(() -> outcomes.size() == 1);
        assertEquals("error " + Store.SESSION_INVALID, outcomes.get(0));

        // a body that is not JSON: a picture
        model.request(path("img/gift_rose.png"), callback);
        // The picture path returns bytes that are not JSON, so parsing fails and the call reaches
        // callbackResolveError.
        Wait.until(() -> outcomes.size() == 2);
        assertEquals("resolve " + ErrorCodes.CODE_RESOLVE_ERROR, outcomes.get(1));

        // an unknown path and no server at all
        model.request(path("no/such.do"), callback);
        // An unanswered path and a port with nothing listening both end in
        // callbackHttpSystemError; both give the same text, so their order of arrival does not
        // matter.
        model.request(new RequestParams().setUrl("http://127.0.0.1:1/none.do"), callback);
        Wait.until(() -> outcomes.size() == 4);
        assertEquals("system " + ErrorCodes.CODE_HTTP_SYSTEM_ERROR, outcomes.get(2));
        assertEquals("system " + ErrorCodes.CODE_HTTP_SYSTEM_ERROR, outcomes.get(3));
    }

    @Test
    public void cancelByRequestIdStopsTheCall() {
        // The slow route sleeps three seconds before answering, leaving time to cancel while the
        // call is in flight.
        server.route("test/slow.do", call -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
            return null;
        });
        String id = model.request(path("test/slow.do"), callback);
        // Cancelling only after the server has seen the call checks that a request already in
        // flight is stopped.
        Wait.until(() -> !server.callsTo("test/slow.do").isEmpty());
        model.cancelRequest(id);

        Wait.until(() -> !outcomes.isEmpty());
        // A cancelled call still reports, through callbackHttpSystemError; only the system prefix
        // is checked, not the code.
        assertTrue(outcomes.get(0), outcomes.get(0).startsWith("system"));
    }
}
