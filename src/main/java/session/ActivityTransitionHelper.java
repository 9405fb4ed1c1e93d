/*
 * Lets screens read the shared ad-on-screen flag and chain a leave step after the default
 * session's interstitial.
 */
package session;

import android.app.Activity;
import android.content.Context;

/**
 * Shows the default session's interstitial as a screen is left, then runs the caller's next
 * step.
 */
public class ActivityTransitionHelper {
    public static boolean isAdShowing() {
        return AppSession.adShowing;
    }

    /** The flag is passed by every caller; no step of the transition depends on it. */
    public static void onActivityFinishing(Context context, boolean flag, Runnable next) {
        // Only an Activity can host the ad; any other context skips it and runs next directly, and
        // a null next is then simply dropped.
        if (context instanceof Activity) {
            AppSession.getInstance().showThen((Activity) context, next);
        } else if (next != null) {
            next.run();
        }
    }
}
