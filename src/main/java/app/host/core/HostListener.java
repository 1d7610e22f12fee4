/*
 * Declares the callbacks that HostManager uses to pass app start, requests, intents, path changes
 * and pairing events to the host.
 */
package app.host.core;

import android.app.Application;
import android.content.Intent;

import app.api.RequestParams;

public interface HostListener {
    void onAppInit(Application application);

    void onRequest(RequestParams requestParams);

    void onIntent(Intent intent);

    void onPathChanged(String filePath);

    void onPair(String nickName, String avatar);
}
