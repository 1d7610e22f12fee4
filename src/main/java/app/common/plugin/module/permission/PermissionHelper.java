/*
 * Checks the camera and microphone grants against the activity and asks the system only for those
 * still missing. start() sends the request and sets pending from what was missing at that moment.
 * The user's answer comes back later through the activity's permission callback with REQUEST_CODE,
 * so resume() is what brings pending up to date, without asking again.
 */
package app.common.plugin.module.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for what a video call needs (camera and microphone). pending stays true until both are
 * granted; resume() checks again.
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 1001;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private final Activity activity;
    public boolean pending;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        List<String> missing = missing();
        // pending is set before the dialog shows, because the result arrives asynchronously.
        pending = !missing.isEmpty();
        if (pending) {
            // Only the missing names are requested, so if the camera is already granted the dialog
            // asks just for the microphone.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void resume() {
        pending = !missing().isEmpty();
    }

    /**
     * The permissions not yet granted, in PERMISSIONS order; the list is empty once both are
     * granted.
     */
    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
