package app.host.core;

import android.os.Handler;

import app.api.ApiRequestModel;

/**
 * The request helper a presenter keeps beside itself: it cancels requests by tag and releases the
 * handler they report to.
 */
public class HostModel extends ApiRequestModel {

    public HostModel(Handler handler) {
        super(handler);
    }

    public void cancelByTag(String tag) {
        cancelRequest(tag);
    }
}
