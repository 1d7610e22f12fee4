package app.common.host.core;

/**
 * Whether a call is on: the call screens mark it while they run, and no second call starts
 * meanwhile.
 */
public class ChatChecker {
    private static volatile boolean chatting;

    public static void setChatting(boolean on) {
        chatting = on;
    }

    public boolean isChatting() {
        return chatting;
    }
}
