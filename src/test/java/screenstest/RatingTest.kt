/*
 * Exercises the rating bottom sheet that PromptHelper.show opens on a MainActivity that is only
 * created, not resumed. openSheet keeps the sheet's root view, and small finders search it for the
 * stars inside container ku, the label kw, the prompt kv, the submit button kr and the face
 * drawable ks. The tests tap stars to check how each rating is shown, how a retap lowers it and
 * where submit leads; the landscape test checks the scroll body's height. The host is destroyed
 * after each test.
 */
package screenstest

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.PromptHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.MainActivity
import findphone.clap.findmyphone.view.CheckableImageView
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class RatingTest {
    /**
     * lateinit and set only by openSheet, so every test must call openSheet before close runs, or
     * destroy throws.
     */
    private lateinit var host: ActivityController<MainActivity>
    private lateinit var sheet: View

    // The settings' rate row calls PromptHelper.show on the main screen (MainFragment cannot show: blank tags).
    private fun openSheet(): BottomSheetDialog {
        host = Robolectric.buildActivity(MainActivity::class.java).create()
        PromptHelper.show(host.get())
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // rootView climbs from the scroll body lq to the top of the sheet, so lookups also reach
        // views outside lq.
        sheet = dialog.findViewById<View>(R.id.lq)!!.rootView
        return dialog
    }

    @After
    fun close() { host.destroy() }

    /**
     * Stars are picked by child position in ku: index 0 is the first star, so star(4) is the
     * fifth.
     */
    private fun star(i: Int) = sheet.findViewById<ViewGroup>(R.id.ku).getChildAt(i) as CheckableImageView
    private fun text(id: Int) = sheet.findViewById<TextView>(id)
    private fun txt(id: Int) = text(id).text.toString()
    /**
     * createdFromResId gives the resource the face drawable was made from, which can be compared
     * with R.drawable ids.
     */
    private fun face() = shadowOf(sheet.findViewById<ImageView>(R.id.ks).drawable).createdFromResId
    private fun str(id: Int) = host.get().getString(id)

    // Stars, face and text follow the rating; five stars open the store listing and close the sheet.
    @Test
    fun fiveStarsOpenStore() {
        val dialog = openSheet()
        assertTrue(dialog.isShowing)
        // Before any tap, the prompt is format string fr filled with a7, then a space, then fs;
        // submit is disabled and face 4 shows.
        assertEquals(str(R.string.fr).format(str(R.string.a7)) + " " + str(R.string.fs), txt(R.id.kv))
        assertFalse(text(R.id.kr).isEnabled)
        assertEquals(R.drawable.rate_face_4, face())
        // After tapping n0, the star row ku must be visible.
        sheet.findViewById<View>(R.id.n0).performClick()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.ku).visibility)

        // star(2) is the third star: the first three become checked, kw replaces kv, and submit is
        // enabled with the label bp.
        star(2).performClick()
        assertEquals(str(R.string.cu), txt(R.id.kw))
        assertEquals(View.VISIBLE, text(R.id.kw).visibility)
        assertEquals(View.INVISIBLE, text(R.id.kv).visibility)
        assertEquals(R.drawable.rate_face_3, face())
        assertEquals(listOf(true, true, true, false, false), (0..4).map { star(it).isChecked })
        assertTrue(text(R.id.kr).isEnabled)
        assertEquals(str(R.string.bp), txt(R.id.kr))

        // Five stars change the submit label to co. Its click must start a view intent for the
        // store package and dismiss the sheet.
        star(4).performClick()
        assertEquals(str(R.string.cw), txt(R.id.kw))
        assertEquals(R.drawable.rate_face_5, face())
        assertEquals(str(R.string.co), txt(R.id.kr))
        text(R.id.kr).performClick()
        val store = shadowOf(host.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
        assertEquals("https://play.google.com/store/apps/details?id=findphone.clap.findmyphone", store.dataString)
        assertFalse(dialog.isShowing)
    }

    // Rules: tapping the current star again lowers the rating by one (the first star twice clears it and
    // disables submit); a rating below five takes the low-rating path, the feedback mail chooser.
    @Test
    fun retapLowersAndLowRatingGoesToFeedback() {
        val dialog = openSheet()
        // Two taps on the first star: the first sets the rating to 1 and the second lowers it to
        // 0, which unchecks every star.
        star(0).performClick()
        star(0).performClick()
        assertFalse(star(0).isChecked)
        assertFalse(text(R.id.kr).isEnabled)
        assertEquals(View.INVISIBLE, text(R.id.kw).visibility)
        // With a rating of 0, submit is disabled, so this click does nothing and the sheet stays
        // open.
        text(R.id.kr).performClick()
        assertTrue(dialog.isShowing)

        // Tapping the second star and then tapping it again gives rating 2 and then 1, so only the
        // first star stays checked, with label cs and face 1.
        star(1).performClick()
        star(1).performClick()
        assertEquals(listOf(true, false, false, false, false), (0..4).map { star(it).isChecked })
        assertEquals(str(R.string.cs), txt(R.id.kw))
        assertEquals(R.drawable.rate_face_1, face())
        text(R.id.kr).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host.get()).nextStartedActivity.action)
        assertFalse(dialog.isShowing)
    }

    // Rule: in landscape the scroll body is the short side (360 px, mdpi) less the 24 dp status bar and 125 dp.
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    fun landscapeLimitsSheetHeight() {
        openSheet()
        // 360 - 24 - 125 = 211 px. At mdpi one dp is one px, so the dp sizes subtract directly
        // from the pixel height.
        assertEquals(360 - 24 - 125, sheet.findViewById<View>(R.id.lq).layoutParams.height)
    }
}
