/*
 * Turns the application-wide ad-loading flag on when an AdLoadingActivity is created and off when
 * one is destroyed. It matches activities by comparing each event's component class name, and
 * MyApplication registers it in onCreate.
 */
package findphone.clap.findmyphone

import android.app.Activity
import android.os.Bundle
import app.util.ActivityLifecycleAdapter
import findphone.clap.findmyphone.activity.AdLoadingActivity

/**
 * Listens to activity lifecycle events to track whether an [AdLoadingActivity] is alive.
 */
class AdLoadingWatcher : ActivityLifecycleAdapter() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity.componentName.className == AdLoadingActivity::class.java.name) {
            MyApplication.setAdLoadingActive(true)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity.componentName.className == AdLoadingActivity::class.java.name) {
            MyApplication.setAdLoadingActive(false)
        }
    }
}
