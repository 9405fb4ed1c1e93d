/*
 * Checks that building the guide screen fails while its layout is inflated, and that the message
 * names the page indicator view. It follows the exception's causes down to the root, which must be
 * a string index error thrown inside Color.parseColor.
 */
package navtest

import android.view.InflateException
import findphone.clap.findmyphone.activity.GuideActivity
import findphone.clap.findmyphone.view.ViewPagerIndicator
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    // Hidden: the indicator's default selected colour is Color.parseColor(decode(..)) of a blank string,
    // so the guide's layout stops at the indicator before any page, Next or Done can show.
    @Test
    fun guideLayoutStopsAtTheIndicatorsBlankColour() {
        val e = assertThrows(InflateException::class.java) {
            Robolectric.buildActivity(GuideActivity::class.java).setup()
        }
        assertTrue(e.message!!.contains(ViewPagerIndicator::class.java.name))
        var cause: Throwable = e
        // Follows the chain to the last cause, since inflation wraps the original error in one or
        // more layers.
        while (cause.cause != null) cause = cause.cause!!
        assertTrue(cause is StringIndexOutOfBoundsException)
        assertTrue(cause.stackTrace.any { it.className == "android.graphics.Color" && it.methodName == "parseColor" })
    }
}
