/*
 * Drives SelectItemActivity under Robolectric to check the flash and vibration pattern pickers,
 * and that each pattern type keeps its own saved index in AlarmSettings. The helpers open the
 * picker from an Intent or from a mode number under KEY. They lay out its RecyclerView m6 at a
 * fixed size so view holders exist, and find the one selected row. Within a test, choices are read
 * back through AlarmSettings getters and through the settings fragment's labels. The @After step
 * removes hosted screens from EventBus.
 */
package settingstest

import android.content.Intent
import android.os.*
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AlarmSettings
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.SelectItemActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import r8.SelectItemAdapter

/** Flash (mode 1) and vibration (mode 2) patterns; and each type keeping its own saved choice. */
@RunWith(RobolectricTestRunner::class)
class PatternsTest {
    @After fun release() = releaseHosts()

    private val app = RuntimeEnvironment.getApplication()
    private fun open(intent: Intent) = Robolectric.buildActivity(SelectItemActivity::class.java, intent).setup().get()
    private fun open(mode: Int) = open(Intent(app, SelectItemActivity::class.java).putExtra(KEY, mode))
    /**
     * Without measure and layout the RecyclerView creates no view holders, so
     * findViewHolderForAdapterPosition would return null and the !! in tap and marked would throw.
     */
    private fun list(screen: SelectItemActivity) = layout(screen.findViewById<RecyclerView>(R.id.m6)) as RecyclerView
    /**
     * single throws if no row or more than one row is selected, so this also checks that exactly
     * one pattern is marked.
     */
    private fun marked(screen: SelectItemActivity) = list(screen).let { l ->
        (0 until l.adapter!!.itemCount).single { l.findViewHolderForAdapterPosition(it)!!.itemView.isSelected } }
    private fun label(settings: View, id: Int): String {
        // Idling runs whatever is queued on the main looper, so a label updated by a posted task
        // is current when it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return settings.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun pickAndSaveFlashAndVibrationPatterns() {
        val settings = hostSettings()
        val posted = Posted()
        // the settings' flash row opens mode 1: four flash patterns; the preview's camera service name is hidden
        settings.requireView().findViewById<View>(R.id.fl).performClick()
        // The click only records the started Intent on the shadow activity. The picker is then
        // built here from that Intent, so the mode extra really comes from the settings fragment.
        val flash = open(shadowOf(settings.requireActivity()).nextStartedActivity)
        assertEquals("Select flash mode", flash.supportActionBar!!.title.toString())
        val rows = list(flash)
        assertEquals(4, rows.adapter!!.itemCount)
        rows.tap(2)
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, marked(flash))
        assertFalse((rows.adapter as SelectItemAdapter).getHandler().hasMessages(0))   // the failed torch call ends the preview
        assertEquals(View.GONE, flash.findViewById<View>(R.id.du).visibility)
        posted.during { shadowOf(flash).clickMenuItem(R.id.m3) }
        assertEquals(2, AlarmSettings.getFlashIndex())
        assertTrue(flash.isFinishing)
        // Saved flash index 2 must show as "Fast blink" in the settings row once the picker has
        // finished.
        assertEquals("Fast blink", label(settings.requireView(), R.id.flash_label))

        // mode 2: ten vibration patterns; the preview's vibrator service name is hidden
        val vibration = open(2)
        assertEquals(10, list(vibration).adapter!!.itemCount)
        list(vibration).tap(5)
        posted.during { shadowOf(vibration).clickMenuItem(R.id.m3) }
        assertEquals(5, AlarmSettings.getVibrationIndex())
        // One Posted collects across both saves: one event from the flash m3 click and one from
        // the vibration m3 click gives 2. Nothing outside during is counted.
        assertEquals(2, posted.count)
        assertEquals("Triple", label(settings.requireView(), R.id.vibration_label))

        assertTrue(open(Intent(app, SelectItemActivity::class.java)).isFinishing)   // no mode: closes at once
    }

    @Test
    fun selectionIsSavedPerPatternType() {
        AlarmSettings.setFlashIndex(3)
        AlarmSettings.setVibrationIndex(4)
        val flash = open(1)
        assertEquals(3, marked(flash))
        list(flash).tap(1)
        // Row 1 was only marked on screen, so leaving through android.R.id.home must keep the
        // stored flash index at 3.
        shadowOf(flash).clickMenuItem(android.R.id.home)        // back: the choice is dropped
        assertEquals(3, AlarmSettings.getFlashIndex())

        val vibration = open(2)
        assertEquals(4, marked(vibration))
        list(vibration).tap(0)
        shadowOf(vibration).clickMenuItem(R.id.m3)
        // Saving vibration index 0 must leave flash at 3, which shows each mode writes only its
        // own setting.
        assertEquals(0 to 3, AlarmSettings.getVibrationIndex() to AlarmSettings.getFlashIndex())
        // A freshly opened picker marks the saved row, so 0 here shows the save outlived the
        // closed screen.
        assertEquals(0, marked(open(2)))
    }
}
