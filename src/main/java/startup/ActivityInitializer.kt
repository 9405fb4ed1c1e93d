/*
 * init has an empty body, so it does not matter where a screen calls it.
 */
package startup

import android.app.Activity

/** Start-up hook a screen calls as it is created; the app sets nothing up per screen here. */
object ActivityInitializer {
    fun init(activity: Activity) {}
}
