/*
 * Loads through the shared AppSession instance, the same one that AdHelper.setup loads.
 */
package d8;

import android.content.Context;

import session.AppSession;

/** Preloads the transition interstitial for the screens opened from the settings. */
public class InterstitialHelper {
    public static void load(Context context) {
        AppSession.getInstance().load();
    }
}
