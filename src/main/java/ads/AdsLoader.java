/*
 * Starts the AdManager load, then runs next at once without waiting for it; a null next is
 * skipped.
 */
package ads;

import android.app.Activity;

import app.ads3.AdManager;

/** Starts loading the main screen's interstitial, then runs the optional next step. */
public class AdsLoader {
    public static void load(Activity activity, Runnable next) {
        AdManager.INSTANCE.load();
        if (next != null) {
            next.run();
        }
    }
}
