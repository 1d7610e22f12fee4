/*
 * Pairs the Application with a PreferenceStore created from it at construction; the store field
 * stays public and non-final, so callers may replace it afterwards.
 */
package app.manager;

import android.app.Application;

import androidx.annotation.NonNull;

import app.manager.store.PreferenceStore;

public class AppHolder {

    public final Application application;

    public PreferenceStore store;

    public AppHolder(@NonNull Application application) {

        this.application = application;
        this.store = new PreferenceStore(application);
    }

    public Application getApplication() {
        return application;
    }

    public PreferenceStore getStore() {
        return store;
    }

}
