/*
 * Reads build and package facts for the rest of the app; each call asks the PackageManager afresh,
 * and nothing is cached between calls.
 */
package device;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/** Facts about the device and the installed app, read from Build and the PackageManager. */
public class DeviceInfo {
    /**
     * Flags 0 asks for the basic package record only; a missing package becomes an unchecked
     * IllegalStateException, so callers need not catch a checked exception.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The argument the host gets at start: the app's package name. */
    public static String launchArgument(Application application) {
        return application.getPackageName();
    }

    public static int sdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static long versionCode(Context context) {
        return packageInfo(context).getLongVersionCode();
    }

    public static long installTime(Context context) {
        // Milliseconds since the epoch at which the package was first installed; later updates
        // keep this value.
        return packageInfo(context).firstInstallTime;
    }

    public static String versionName(Context context) {
        String name = packageInfo(context).versionName;
        return name != null ? name : "";
    }

    /** The store that installed the app, else the given channel, else "". */
    public static String channel(Context context, String fallback) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installer != null) {
            return installer;
        }
        // Example: with no installer recorded and a fallback of "web", the result is "web"; with a
        // null fallback, the result is "".
        return fallback != null ? fallback : "";
    }
}
