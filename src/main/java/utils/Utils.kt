/*
 * Top-level helpers. Preference get and put delegate to PreferenceStore, and "event"
 * logEventAnalytic "value" logs one event with one parameter. showKeyboard opens or hides the soft
 * keyboard for a view.
 */
package utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.util.Analytics
import app.util.PreferenceStore

fun getValFromRepo(key: String, default: String?): String? = PreferenceStore.getString(key, default)

fun putValToRepo(key: String, value: String) = PreferenceStore.putString(key, value)

infix fun String.logEventAnalytic(value: String) = Analytics.logEventWithParam(this, value)

fun showKeyboard(view: View, show: Boolean) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (show) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT) else imm.hideSoftInputFromWindow(view.windowToken, 0)
}
