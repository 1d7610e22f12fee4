package app.host.core;

import android.app.Application;
import android.content.Context;

import app.manager.store.PreferenceStore;

/**
 * What HostManager.init keeps of the application: its context and the SDK's own preference file.
 */
public class CacheSetup {
    public static final String PREFS_NAME = "host_store";

    private final Application application;
    private final PreferenceStore prefs;

    public CacheSetup(Application application) {
        this.application = application;
        this.prefs = new PreferenceStore(application, PREFS_NAME);
    }

    public Context getContext() {
        return application;
    }

    public PreferenceStore getPrefs() {
        return prefs;
    }
}
