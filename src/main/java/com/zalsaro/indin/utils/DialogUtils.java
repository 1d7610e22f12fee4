/*
 * Builds both confirmations through one private show method. It fills a CustomDialog with a
 * string-resource message, a positive label and the shared cancel label, then shows it under a tag
 * in the given FragmentManager. The texts come from App.context, not from the caller's screen.
 */
package com.zalsaro.indin.utils;

import androidx.fragment.app.FragmentManager;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.widget.CustomDialog;

/**
 * The confirmations shown before a paid step; the positive button runs the given listener and the
 * negative one closes the dialog.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void showVoiceCallConfirmDialog(FragmentManager manager, CustomDialog.OnClickListener onConfirm) {
        show(manager, App.context.getString(R.string.dialog_voice_call_confirm), App.context.getString(R.string.dialog_call), onConfirm, "voiceCallConfirm");
    }

    public static void showRechargeCoinDialog(FragmentManager manager, CustomDialog.OnClickListener onRecharge) {
        show(manager, App.context.getString(R.string.dialog_coin_not_enough), App.context.getString(R.string.dialog_recharge), onRecharge, "rechargeCoin");
    }

    private static void show(FragmentManager manager, String content, String positive, CustomDialog.OnClickListener listener, String tag) {
        new CustomDialog()
                .setContent(content)
                .setPositiveButton(positive, (dialog, which) -> {
                    // The dialog is dismissed before the listener runs, because a CustomDialog
                    // listener replaces its default dismiss. The negative button gets a null
                    // listener, which CustomDialog turns into a plain dismiss.
                    dialog.dismiss();
                    listener.onClick(dialog, which);
                })
                .setNegativeButton(App.context.getString(R.string.dialog_cancel), null)
                .show(manager, tag);
    }
}
