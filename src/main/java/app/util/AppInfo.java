/*
 * getTag turns the version code into a string. isInstalled asks the package manager for the named
 * package and treats NameNotFoundException as not installed.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import device.DeviceInfo;
import findphone.clap.findmyphone.MyApplication;

public class AppInfo {

    /** The version code, which tells the users of one release apart in event names. */
    public static String getTag(Context context) {
        return String.valueOf(DeviceInfo.versionCode(context));
    }

    public static boolean isInstalled(String packageName) {
        try {
            // Flags of 0 ask for no extra package details, because only whether the lookup throws
            // matters.
            MyApplication.requireInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
