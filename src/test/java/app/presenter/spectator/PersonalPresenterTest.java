/*
 * Checks PersonalPresenter against a stub server, with a signed-in user ("me") and a second user
 * whose profile is fetched and followed. The presenter reports results as Handler messages to an
 * Inbox, and each test waits on a message's what code before checking the presenter's cache, the
 * stored JSON or the stub store's follow set.
 */
package app.presenter.spectator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.manager.CallManager;
import stub.Store;
import stub.StubServer;
import testing.Inbox;
import testing.Sdk;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class PersonalPresenterTest {
    private StubServer server;
    private Store.User me;
    private Store.User anchor;
    private final Inbox inbox = new Inbox();
    private PersonalPresenter presenter;

    @Before
    public void setUp() {
        server = Sdk.server();
        me = Sdk.signIn(server, "me");
        anchor = server.store.createUser("anchor");
        presenter = new PersonalPresenter(inbox);
    }

    @Test
    public void profileIsFetchedCachedAndFoundById() {
        String id = String.valueOf(anchor.id);
        // Before any fetch, an unknown id gives a user with an empty id, not null.
        assertEquals("", presenter.getCachedUser(id).getId());

        presenter.getUserInfo(id);
        inbox.await(PersonalPresenter.MSG_USER_INFO_OK);

        assertEquals(id, presenter.getCachedUser(id).getId());
        assertEquals("", presenter.getCachedUser("123").getId());
    }

    @Test
    public void myOwnProfileIsCachedOnce() throws Exception {
        // An empty id fetches the signed-in user's own profile, as the cache lookup by me.id
        // shows.
        presenter.getUserInfo("");
        inbox.await(PersonalPresenter.MSG_USER_INFO_OK);
        // Inbox.find returns the first match, so clearing makes the second await see the second
        // reply.
        inbox.messages.clear();
        presenter.getUserInfo("");
        inbox.await(PersonalPresenter.MSG_USER_INFO_OK);

        JSONArray cached = new JSONArray(CallManager.getInstance().getStorage().getString("user_info_json", ""));
        int mine = 0;
        for (int i = 0; i < cached.length(); i++) {
            // A repeated save would push this count to 2.
            mine += String.valueOf(me.id).equals(cached.getJSONObject(i).optString("id")) ? 1 : 0;
        }
        assertEquals(1, mine);
        assertEquals(String.valueOf(me.id), presenter.getCachedUser(String.valueOf(me.id)).getId());
    }

    @Test
    public void followAndUnfollowChangeTheRelation() {
        presenter.follow(String.valueOf(anchor.id), true);
        // arg1 carries the new relation: 1 after following, 0 after unfollowing.
        assertEquals(1, inbox.await(PersonalPresenter.MSG_FOLLOW_OK).arg1);
        assertTrue(me.following.contains(anchor.id));

        inbox.messages.clear();
        presenter.follow(String.valueOf(anchor.id), false);
        assertEquals(0, inbox.await(PersonalPresenter.MSG_FOLLOW_OK).arg1);
        assertFalse(me.following.contains(anchor.id));

        // The server rejects id "0", and the presenter reports it as MSG_FOLLOW_ERROR.
        presenter.follow("0", true);
        inbox.await(PersonalPresenter.MSG_FOLLOW_ERROR);
    }

    @Test
    public void destroyStopsThePendingRequest() throws Exception {
        // route returns the endpoint it replaces, which the finally block puts back.
        StubServer.Endpoint follow = server.route("spectator/plaza/followOrCancel.do", call -> {
            Thread.sleep(2000);
            return null;
        });
        try {
            presenter.follow(String.valueOf(anchor.id), true);
            // Waiting until the call reaches the server makes destroyModel cut off a request in
            // flight.
            Wait.until(() -> !server.callsTo("spectator/plaza/followOrCancel.do").isEmpty());
            presenter.destroyModel();
            // 2500 ms outlasts the 2000 ms delay, so a reply that was not stopped would have
            // arrived by now.
            Thread.sleep(2500);
            Wait.until(() -> true);
            assertNull(inbox.find(PersonalPresenter.MSG_FOLLOW_OK));
        } finally {
            server.route("spectator/plaza/followOrCancel.do", follow);
        }
    }
}
