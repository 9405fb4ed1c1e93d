/*
 * Keeps a process-wide reference to the current activity and forwards activity lifecycle events to
 * an EventSender. register installs a callback object on the Application, and its create and
 * resume hooks update the shared currentActivity field and send the activity's simple class name.
 * The destroy hook clears the field only if it still points at the destroyed activity. A null
 * sender still keeps the reference but sends nothing.
 */
package app.tracker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import strings.StringDecoder

/**
 * The singleton holds an Activity in a static field, and onActivityDestroyed is what releases it.
 */
@SuppressLint("StaticFieldLeak")
object ActivityTracker {
    // Most recently created or resumed activity, until it is destroyed.
    private var currentActivity: Activity? = null

    private fun isExcluded(activity: Activity): Boolean {
        // A simple class name equal to the decoded name makes the created hook skip sending its
        // event.
        return activity.javaClass.simpleName == StringDecoder.decode("", "")
    }

    fun register(application: Application, tracker: EventSender?) {
        application.registerActivityLifecycleCallbacks(ActivityCallbacks(tracker))
    }

    fun setCurrentActivity(activity: Activity) {
        currentActivity = activity
    }

    private class ActivityCallbacks(private val tracker: EventSender?) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // The reference is set before the exclusion check, so excluded activities still become
            // current.
            setCurrentActivity(activity)
            val name = activity.javaClass.simpleName
            if (isExcluded(activity)) return
            // The flag is true when the activity is recreated from saved state; the completion
            // callback does nothing.
            tracker?.trackCreated(name, savedInstanceState != null) {}
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            setCurrentActivity(activity)
            tracker?.trackPaused(activity.javaClass.simpleName) {}
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            // The identity check keeps a newer activity: if B resumed before A is destroyed, the
            // field stays B.
            if (currentActivity === activity) currentActivity = null
        }
    }
}
