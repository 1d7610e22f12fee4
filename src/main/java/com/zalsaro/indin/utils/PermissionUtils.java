package com.zalsaro.indin.utils;

import java.util.List;

/**
 * How a permission request ends (BaseActivity.requestPermission).
 */
public final class PermissionUtils {
    public static final int REQUEST_CODE = 0x5001;

    private PermissionUtils() {
    }

    public interface PermissionCallbacks {
        void onAllPermissionsGranted();

        void onPermissionsDenied(List<String> deniedPermissions);

        /** Denied for good: only the system settings can grant them now. */
        void onPermissionsCantRequest(List<String> deniedPermissions);
    }
}
