/*
 * Both calls go to shared session code. setup asks the app-wide AppSession to load, and showAd
 * hands the context to ActivityTransitionHelper.onActivityFinishing with false and no callback.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import session.ActivityTransitionHelper;
import session.AppSession;

/** The interstitial of the main screen: loaded when the screen is set up, shown after a stop. */
public class AdHelper {
    public static void setup(Activity activity) {
        AppSession.getInstance().load();
    }

    public static void showAd(Context context) {
        ActivityTransitionHelper.onActivityFinishing(context, false, null);
    }
}
