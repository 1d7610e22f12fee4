package app.common;

import android.os.Message;

/**
 * Builds the Handler messages that the SDK's models post: what alone, what with an arg or an
 * object, or all four fields.
 */
public final class MessageUtil {

    private MessageUtil() {
    }

    public static Message obtain(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return msg;
    }

    public static Message obtain(int what, Object obj) {
        return obtain(what, 0, 0, obj);
    }

    public static Message create(int what) {
        return obtain(what, 0, 0, null);
    }

    public static Message create(int what, int arg1) {
        return obtain(what, arg1, 0, null);
    }

    public static Message create(int what, Object obj) {
        return obtain(what, 0, 0, obj);
    }
}
