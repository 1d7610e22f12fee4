package app.host.util;

/**
 * Marks the screen that hosts a live room, so the SDK can close it (HostManager.getLiveCloseListener).
 */
public interface LiveCloseListener {
}
