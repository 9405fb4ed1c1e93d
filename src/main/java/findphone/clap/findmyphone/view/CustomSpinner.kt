/*
 * Spinner whose tap first runs an optional callback and then opens the list as usual; it keeps
 * only one callback, and a later set replaces it.
 */
package findphone.clap.findmyphone.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/** Spinner that tells a listener when its drop-down list opens. */
class CustomSpinner(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs) {

    private var listDropListener: (() -> Unit)? = null

    fun setOnListDropListener(listener: () -> Unit) {
        listDropListener = listener
    }

    override fun performClick(): Boolean {
        listDropListener?.invoke()
        return super.performClick()
    }
}
