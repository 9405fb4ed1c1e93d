/*
 * applyTo writes the application's current appLocale into the given screen's resources through
 * MyApplication.applyLocale.
 */
package locale

import android.app.Activity
import findphone.clap.findmyphone.MyApplication

/** Applies the app's language to a screen's resources. */
object LocaleHelper {
    fun applyTo(activity: Activity) {
        MyApplication.applyLocale(activity.resources, MyApplication.requireInstance().appLocale)
    }
}
