// Replacement for Agora's signalling SDK (io.agora.rtm), which cannot run on this JVM; see RtmClient.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
