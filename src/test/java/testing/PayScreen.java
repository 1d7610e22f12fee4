/*
 * Drives pay screens in Robolectric tests. open builds and sets up the activity, then waits until
 * the product list has at least one row. buy clicks a channel by child index, then a product, and
 * idles the main looper. lastCall and waitingOrder read the calls and orders that the stub server
 * records.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.module.pay.PayActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.PayApi;
import stub.Store;
import stub.StubServer;

/** Opens a pay screen once its products are listed, and buys on it as a user taps. */
public final class PayScreen {
    /**
     * Child indexes within R.id.rg_pay_channels, passed to buy as the channel, in layout order.
     */
    public static final int GOOGLE = 0;
    public static final int DOKY = 1;
    public static final int DLOCAL = 2;
    public static final int BMARTPAY = 3;
    public static final int CODA = 4;

    private PayScreen() {
    }

    public static <T extends PayActivity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends PayActivity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Products load asynchronously; returning only after a row exists lets buy index into the
        // list.
        Wait.until(() -> products(activity).getChildCount() > 0);
        return activity;
    }

    /** Checks the channel, then taps the product. */
    public static void buy(PayActivity activity, int channel, int product) {
        ((ViewGroup) activity.findViewById(R.id.rg_pay_channels)).getChildAt(channel).performClick();
        products(activity).getChildAt(product).performClick();
        // Runs the work the two clicks posted to the main thread before the test looks at the
        // results.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The newest call to path. */
    public static StubServer.Call lastCall(StubServer server, String path) {
        List<StubServer.Call> calls = server.callsTo(path);
        // With no recorded call to the path this reads index -1 and throws.
        return calls.get(calls.size() - 1);
    }

    /** The user's order that is still waiting for payment. */
    public static Store.Order waitingOrder(StubServer server, Store.User user) {
        for (Store.Order order : server.store.orders.values()) {
            // Matches the very same Store.User object and returns the first waiting order in the
            // map's iteration order.
            if (order.user == user && order.state == PayApi.WAITING) {
                return order;
            }
        }
        // Null when the user has no order waiting for payment.
        return null;
    }

    public static String text(PayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ViewGroup products(PayActivity activity) {
        return activity.findViewById(R.id.ll_pay_products);
    }
}
