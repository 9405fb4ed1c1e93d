/*
 * prepare ignores its activity and returns at once, so callers need no ordering around it.
 */
package prepare

import android.app.Activity

/** Hook a screen calls before it shows its content; the app prepares nothing per screen here. */
object ActivityPrepare {
    fun prepare(activity: Activity) {}
}
