/*
 * Callback that receives one key with a value of any type per call.
 */
package app.callback;

public interface ValueSink {
    void put(String key, Object value);
}
