/*
 * Two unrelated helpers. One sends a plain-text share of the app's store page through a chooser,
 * and the other asks the keyguard whether the screen is locked.
 */
package app.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import findphone.clap.findmyphone.R;

public class ActionHelper {

    /** Shares the app's store link through the system chooser. */
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is built from the running package name, so it follows the application id of
        // each build.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.a7)));
    }

    public static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // When the keyguard service is missing, the device counts as unlocked.
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
