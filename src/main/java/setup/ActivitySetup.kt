/*
 * setup reads nothing from its activity and returns at once, so calling it has no effect.
 */
package setup

import android.app.Activity

/** Set-up hook a screen calls as it is created; the app sets nothing up per screen here. */
object ActivitySetup {
    fun setup(activity: Activity) {}
}
