// Replacement for RongCloud IMLib's io.rong.imlib.RongIMClient (the IM SDK cannot run on this JVM):
// its error codes, callbacks and the receive listener; RongIM does the work.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN, RC_NET_UNAVAILABLE, RC_CONN_USER_OR_PASSWD_ERROR, RC_MSG_SEND_FAIL
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Hears each incoming message; left is how many of the same batch are still to come. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
