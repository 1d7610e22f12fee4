/*
 * Two screen helpers: one hides the keyboard, the other shows a dialog that sends the user to this
 * app's system settings page. Both take the activity, which supplies the focused view, the system
 * service and the package name.
 */
package com.zalsaro.indin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class UIUtils {

    private UIUtils() {
    }

    public static void hideSoftBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide against, so nothing happens and
        // the keyboard may stay up.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Tells why a permission is needed; the positive button opens this app's system settings. */
    public static void showJumpSettingPermissionDialog(Activity activity, String message) {
        // The "package:" Uri given to ACTION_APPLICATION_DETAILS_SETTINGS opens that package's
        // settings page, where permissions the user has denied for good can be turned on. The
        // cancel button just closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(com.zalsaro.indin.R.string.btn_cancel, null)
                .setPositiveButton(com.zalsaro.indin.R.string.btn_confirm, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }
}
