/*
 * The label is resolved in the app's chosen language on every read, so a language change shows
 * without rebuilding the items; a labelResId of 0 skips the lookup.
 */
package w8

import androidx.annotation.StringRes
import findphone.clap.findmyphone.MyApplication

// One row of a settings list (tune, flash pattern, vibration pattern), shown by its label
abstract class SelectItem(@StringRes private val labelResId: Int) {
    val label: String
        get() = if (labelResId == 0) "" else MyApplication.requireInstance().getLocalizedString(labelResId)
}
