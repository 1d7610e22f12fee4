package lib.toast.util;

import android.widget.Toast;

import com.zalsaro.indin.basic.App;

/** A short toast from anywhere, on the app's context. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String message) {
        Toast.makeText(App.context, message, Toast.LENGTH_SHORT).show();
    }
}
