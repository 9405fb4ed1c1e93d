/*
 * Draws a faint, tilted strip that slides across the screen without end while the view is attached
 * to a window. An ObjectAnimator moves a property, named by a decoded string, from -50dp to the
 * screen width once per second and repeats without limit. Attaching the view starts the animation
 * and detaching cancels it, so it runs only while the view can be shown.
 */
package findphone.clap.findmyphone.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import strings.StringDecoder
import findphone.clap.findmyphone.MyApplication
import findphone.clap.findmyphone.R
import util.DimenUtils
import app.util.UiUtils

class AdLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val animator = ObjectAnimator.ofFloat(
        this,
        StringDecoder.decode("", ""),
        DimenUtils.dp(-50f),
        UiUtils.screenWidth(MyApplication.requireInstance())
    ).apply {

        repeatCount = ObjectAnimator.INFINITE
        duration = 1000
    }

    init {
        alpha = 0.4f
        rotation = 202f
        background = ContextCompat.getDrawable(context, R.drawable.by)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }


}
