/*
 * Tests that ApiObserver drives a presenter's status views according to its policy bits, and
 * passes token errors and failures to the view. setUp starts the stub server and signs in "me". It
 * then attaches a view that writes each callback into shown as a short string, so each assertion
 * compares the exact order of view calls. refreshMoney subscribes an observer that adds the
 * content last, and Wait.until runs the main looper until the expected number of entries has
 * arrived.
 */
package com.zalsaro.indin.net;

import static org.junit.Assert.assertEquals;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.MoneyBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.Store;
import stub.StubServer;
import testing.AppSession;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {
    /**
     * Holds the callback log in call order; assertions compare its toString, for example "[content
     * 5.0]".
     */
    private final List<String> shown = new ArrayList<>();
    private final BasePresenter<IBaseView> presenter = new BasePresenter<IBaseView>() {
    };
    private StubServer server;
    private Store.User me;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Puts the stub user's token into UserData so money requests are accepted; tests then
        // change the server-side user through me.
        me = AppSession.signIn(server, "me");
        presenter.attachView(new IBaseView() {
            public void setLoadingView(boolean isShow) {
                shown.add("loading " + isShow);
            }

            public void setNoDataView(boolean isShow) {
                shown.add("empty " + isShow);
            }

            public void setLoadFailedView(boolean isShow) {
                shown.add("failed " + isShow);
            }

            public void shortToast(String content) {
                shown.add("toast " + content);
            }

            public void longToast(String content) {
                shown.add("toast " + content);
            }

            public void onUserTokenError() {
                shown.add("token error");
            }
        });
    }

    private void refreshMoney(int policy) {
        // The success callback adds "content" with the coin amount, so on success it comes after
        // whatever status-view entries the policy produced.
        DataManager.Companion.remoteRepository().refreshMoney().subscribe(new ApiObserver<MoneyBean>(presenter, policy) {
            @Override
            public void doOnSuccess(MoneyBean data, String msg) {
                shown.add("content " + data.getFcoin());
            }
        });
    }

    @Test
    public void statusViewsFollowThePolicy() {
        me.fcoin = 5;
        // With both bits set the view sees loading true before the request, then loading false and
        // failed false once it succeeds, then the content: four entries. The fcoin value 5 shows
        // up as "content 5.0".
        refreshMoney(ApiObserver.SHOW_LOADING | ApiObserver.SHOW_FAILED);
        Wait.until(() -> shown.size() == 4);
        assertEquals("[loading true, loading false, failed false, content 5.0]", shown.toString());

        shown.clear();
        // Policy 0 touches no status view, so the content entry is the only one.
        refreshMoney(0);
        Wait.until(() -> shown.size() == 1);
        assertEquals("[content 5.0]", shown.toString());
    }

    @Test
    public void tokenErrorReachesTheViewAndFailureShowsTheFailedView() {
        // The token no longer matches the one the stub user was given; the test waits for the
        // view's onUserTokenError, which the observer calls.
        UserData.getInstance().setToken("expired");
        refreshMoney(0);
        Wait.until(() -> shown.contains("token error"));

        shown.clear();
        // Replaces the user/money handler with one that throws, so the request fails; the returned
        // endpoint is kept for restoring.
        StubServer.Endpoint money = server.api("user/money", call -> {
            throw new IllegalStateException("down");
        });
        try {
            refreshMoney(ApiObserver.SHOW_LOADING | ApiObserver.SHOW_FAILED);
            Wait.until(() -> shown.contains("failed true"));
            // On failure the loading view is hidden and the failed view shown, and no content
            // entry follows.
            assertEquals("[loading true, loading false, failed true]", shown.toString());
        } finally {
            // Puts the saved handler back even when the wait or the assertion fails.
            server.api("user/money", money);
        }
    }
}
