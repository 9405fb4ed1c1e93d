/*
 * Drives the language picker, a list of 37 languages. Tapping a row applies that locale at once
 * and reloads the title; Continue saves the choice and moves on. The looper is idled after each
 * tap and scroll so rows are rebound before they are read by adapter position. A second pass opens
 * the picker from the settings while an older Main screen exists, and checks that Continue
 * finishes that screen and starts a new Main.
 */
package navtest

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.util.LanguageManager
import findphone.clap.findmyphone.MyApplication
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.GuideActivity
import findphone.clap.findmyphone.activity.LanguageActivity
import findphone.clap.findmyphone.activity.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {

    private fun open(fromSettings: Boolean = false): Pair<LanguageActivity, RecyclerView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), LanguageActivity::class.java)
        // Without this extra the picker acts as the first-run screen that leads to the guide.
        if (fromSettings) intent.putExtra("", true)  // the extra's key is hidden (blank)
        val activity = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the screen and its list as a pair so callers can destructure them.
        return activity to activity.findViewById(R.id.l5)
    }

    /**
     * findViewHolderForAdapterPosition finds only bound rows, so callers scroll and idle before
     * reading rows far down the list.
     */
    private fun row(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView as CheckedTextView

    @Test
    fun pickingLanguagesRetitlesAndContinueSavesAndOpensGuide() {
        var (activity, list) = open()
        assertEquals(37, list.adapter!!.itemCount)
        assertEquals("English", row(list, 0).text)   // the system's (en-US) language first
        row(list, 1).performClick()
        // Tapping alone changes the resources' locale to row 1's language, before any Continue.
        assertEquals(Locale("in").language, activity.resources.configuration.locales[0].language)
        shadowOf(Looper.getMainLooper()).idle()
        list.scrollToPosition(17)
        shadowOf(Looper.getMainLooper()).idle()
        row(list, 17).performClick()                  // 日本語: the title is read again in Japanese
        assertEquals("言語", activity.supportActionBar!!.title)
        list.scrollToPosition(4)
        shadowOf(Looper.getMainLooper()).idle()
        row(list, 4).performClick()                   // Deutsch: and in German
        assertEquals(Locale.GERMANY, activity.resources.configuration.locales[0])
        assertEquals("Sprache", activity.supportActionBar!!.title)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(row(list, 4).isChecked)

        // Fifteen seconds lets any ad wait on the screen end before the Continue button is looked
        // for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))  // ads settle
        val next = activity.findViewById<View>(R.id.jz)
        assertEquals(View.VISIBLE, next.visibility)
        next.performClick()
        // Continue saves index 4 and makes Germany the app locale, then opens the guide and
        // finishes the picker.
        assertEquals(4, LanguageManager.getSavedLanguageIndex(activity))
        assertEquals(Locale.GERMANY, MyApplication.requireInstance().appLocale)
        assertEquals(GuideActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        // From the settings: the current one first; Continue closes the old MainActivity and opens a new one.
        val old = Robolectric.buildActivity(MainActivity::class.java).create()
        try {
            open(true).let { activity = it.first; list = it.second }
            // German is saved now, so it leads the list as the current language.
            assertEquals("Deutsch", row(list, 0).text)
            row(list, 2).performClick()
            activity.findViewById<View>(R.id.jz).performClick()
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(old.get().isFinishing)
        } finally {
            // The destroy sits in finally, so it runs even when an assertion above fails.
            old.destroy()
        }
    }
}
