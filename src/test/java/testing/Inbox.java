package testing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A main-thread Handler that keeps a copy of every message it gets. */
public class Inbox extends Handler {
    public final List<Message> messages = new CopyOnWriteArrayList<>();

    public Inbox() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        messages.add(Message.obtain(msg));
    }

    /** Waits for the next message with this what code and returns it. */
    public Message await(int what) {
        Wait.until(() -> find(what) != null);
        return find(what);
    }

    public Message find(int what) {
        for (Message message : messages) {
            if (message.what == what) {
                return message;
            }
        }
        return null;
    }
}
