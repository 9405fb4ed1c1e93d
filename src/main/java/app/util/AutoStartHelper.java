/*
 * Opens a settings screen for this app that suits the device maker, as read from
 * Build.MANUFACTURER. openAutoStart is the entry point: it tries the screen for the matching maker
 * and, if starting it throws, falls back to the app details screen. If that fallback also throws,
 * only a stack trace is printed. The per-maker methods build explicit or action-based intents from
 * values returned by StringDecoder.decode, and each one throws to its caller if no matching
 * activity exists.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import strings.StringDecoder;

public class AutoStartHelper {

    /**
     * Builds an intent from an action and a URI of a scheme plus this package's name. NEW_TASK
     * lets it start outside the activity's own task.
     */
    public static void openAppDetails(Activity activity) {
        Intent myAppSettings = new Intent();
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.setAction(StringDecoder.decode("", ""));
        myAppSettings.setData(Uri.fromParts(StringDecoder.decode("", ""), activity.getPackageName(), null));
        activity.startActivity(myAppSettings);
    }

    /**
     * Any exception from the maker-specific screen, such as an activity that is missing on this
     * device, leads to the generic details screen. A second failure is swallowed after printing.
     */
    public static void openAutoStart(Activity activity) {
        try {
            openAutoStartForDevice(activity);
        } catch (Exception e1) {
            try {
                openAppDetails(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final String vendorNameA = StringDecoder.decode("", "");
    private static final String vendorNameB = StringDecoder.decode("", "");
    private static final String vendorNameC = StringDecoder.decode("", "");
    private static final String vendorNameD = StringDecoder.decode("", "");
    private static final String vendorNameE = StringDecoder.decode("", "");
    private static final String vendorNameF = StringDecoder.decode("", "");
    private static final String vendorNameG = StringDecoder.decode("", "");
    private static final String vendorNameH = StringDecoder.decode("", "");
    private static final String vendorNameI = StringDecoder.decode("", "");
    private static final String vendorNameJ = StringDecoder.decode("", "");
    private static final String vendorNameK = StringDecoder.decode("", "");
    private static final String vendorNameL = StringDecoder.decode("", "");

    /**
     * An explicit component means only that one package's activity can receive the intent.
     * startActivity throws if it is absent, which only openAutoStart catches.
     */
    public static void openVendorAutoStart(Activity activity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.setComponent(new ComponentName(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        activity.startActivity(intent);
    }

    /**
     * Combines an action with an explicit component, so both must match an installed activity.
     */
    public static void openVendorPowerManager(Activity activity) {
        Intent intent;
        intent = new Intent(StringDecoder.decode("", ""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.setComponent(new ComponentName(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        activity.startActivity(intent);
    }

    public static void openVendorSecurity(Activity activity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.setComponent(new ComponentName(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        activity.startActivity(intent);
    }

    /**
     * Unlike the others, this sets no component or NEW_TASK flag. The system resolves it by action
     * and category, and it starts in the caller's task.
     */
    public static void openVendorAutoStartAlt(Activity activity) {
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.addCategory(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        activity.startActivity(intent);
    }

    public static void openVendorBackground(Activity activity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.setComponent(new ComponentName(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        activity.startActivity(intent);
    }

    public static void openVendorStartup(Activity activity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.setComponent(new ComponentName(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        activity.startActivity(intent);
    }

    /**
     * Action plus explicit component, with no NEW_TASK flag, so the screen joins the caller's
     * task.
     */
    public static void openVendorProtected(Activity activity) {
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.setComponent(new ComponentName(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        activity.startActivity(intent);
    }

    // Opens the manufacturer-specific settings screen, or the app details screen for other devices
    public static void openAutoStartForDevice(Activity activity) {
        // Compared with case-sensitive equals in order, and the first match wins. Seven maker
        // names are checked; any other maker gets the app details screen. A direct call here has
        // no exception fallback.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equals(vendorNameA)) {
            openVendorAutoStart(activity);
        } else if (manufacturer.equals(vendorNameB)) {
            openVendorAutoStartAlt(activity);
        } else if (manufacturer.equals(vendorNameC)) {
            openVendorProtected(activity);
        } else if (manufacturer.equals(vendorNameD)) {
            openVendorStartup(activity);
        } else if (manufacturer.equals(vendorNameE)) {
            openVendorBackground(activity);
        } else if (manufacturer.equals(vendorNameF)) {
            openVendorPowerManager(activity);
        } else if (manufacturer.equals(vendorNameI)) {
            openVendorSecurity(activity);
        } else {
            openAppDetails(activity);
        }

    }
}
