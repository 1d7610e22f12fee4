package app.signal.client.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The call-signalling events of the one signalling client (the app's AgoraRtmClientManager), told
 * to every registered listener: a call screen registers while it is open.
 */
public final class SignalClient {
    private static final List<SignalListener> LISTENERS = new CopyOnWriteArrayList<>();

    private SignalClient() {
    }

    public interface SignalListener {
        void onLocalInvitationAccepted(String channelId);

        void onLocalInvitationCanceled();

        void onLocalInvitationFailure(String channelId, int errorCode);

        void onLocalInvitationReceivedByPeer(String channelId);

        void onLocalInvitationRefused(String channelId, String response);

        void onRemoteInvitationCanceled(String channelId);

        void onRemoteInvitationReceived();

        void onRemoteInvitationRefused();
    }

    public static void addSignalListener(SignalListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeSignalListener(SignalListener listener) {
        LISTENERS.remove(listener);
    }

    public static List<SignalListener> getListeners() {
        return LISTENERS;
    }
}
