/*
 * Image view that adds state_checked to its drawable state while checked, so selector drawables
 * switch images. setChecked refreshes the drawable state only on a real change, and toggle goes
 * through that same setter.
 */
package findphone.clap.findmyphone.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

/** Image view with a checked state (state_checked in its drawables). */
class CheckableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs), Checkable {

    private var checked = false

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that mergeDrawableStates has room to add state_checked.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        return state
    }
}
