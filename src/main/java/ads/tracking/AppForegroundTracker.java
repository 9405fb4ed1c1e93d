/*
 * Follows app visibility through a single ActivityLifecycleCallbacks registered by
 * registerCallbacks. Resume and pause set a static foreground flag and copy it into
 * AppContextHolder. A count of started activities tells AdDisplayHelper when the first activity
 * starts and when the last one stops. isInForeground returns true until the first pause.
 */
package ads.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import core.AppContextHolder;
import ads.AdDisplayHelper;

public class AppForegroundTracker {

    private static boolean foreground = true;

    public static void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static boolean isInForeground() {
        return foreground;
    }

    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        private int startedActivityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the old count, so only the step from 0 to 1 calls
            // onStarted. Switching activities starts the new one before the old one stops, so the
            // count goes 1, 2, 1 with no call.
            if (startedActivityCount++ == 0) {
                AdDisplayHelper.getInstance().onStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            foreground = true;
            AppContextHolder.setForeground(true);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            foreground = false;
            AppContextHolder.setForeground(false);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The pre-decrement makes only the step from 1 to 0 call onStopped.
            if (--startedActivityCount == 0) {
                AdDisplayHelper.getInstance().onStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    };
}
