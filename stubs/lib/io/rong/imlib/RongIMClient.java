// Replacement for RongCloud IMLib's io.rong.imlib.RongIMClient (the IM SDK cannot run on this JVM).
package io.rong.imlib;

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
}
