/*
 * applyTo leaves the activity untouched, so calling it before or after setContentView makes no
 * difference.
 */
package theme

import android.app.Activity

/** Theme hook of a screen; the screens take the manifest's theme, so nothing more is applied here. */
object ThemeHelper {
    fun applyTo(activity: Activity) {}
}
