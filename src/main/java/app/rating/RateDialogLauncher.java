/*
 * Builds a RateDialog for the given activity, title and listener, then shows it immediately.
 */
package app.rating;

import android.app.Activity;

public class RateDialogLauncher {
    public static void showRateDialog(Activity activity, int titleRes, RateListener rateListener) {
        new RateDialog(activity, titleRes, rateListener).show();
    }
}
