package app.common.plugin.module.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The plugin's package check: the screens go on with their permission flow only while the package
 * they were built for is the one running them and is installed.
 */
public class PackageHelper {
    private final Context context;
    private final String packageName;

    public PackageHelper(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public boolean isValid() {
        if (packageName == null || !packageName.equals(context.getPackageName())) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
