/*
 * Checks each row of the settings fragment that hostSettings adds to a bare AppCompatActivity. It
 * covers the starting labels, and the volume bar and the flash and vibration toggles writing
 * AlarmSettings. It also covers every row that starts another screen or a chooser, and the kx
 * row's dialog. Robolectric's shadows only record started activities and services, so each click
 * is followed by reading the next recorded Intent, in click order.
 */
package settingstest

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.*
import app.util.AlarmSettings
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.*
import findphone.clap.findmyphone.service.AudioListenService
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings tab (MainFragment): volume, flash and vibration, pattern, language, web, rate, feedback, share rows, version. */
@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {
    @After fun release() = releaseHosts()

    @Test
    fun settingsRowsDoTheirJobs() {
        val tab = hostSettings()
        val view = tab.requireView()
        val host = shadowOf(tab.requireActivity())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        fun <T : View> v(id: Int) = view.findViewById<T>(id)
        assertEquals("Version 1.0", v<TextView>(R.id.version_text).text.toString())
        assertEquals("English", v<TextView>(R.id.language_value).text.toString())
        assertEquals("Normal blink", v<TextView>(R.id.flash_label).text.toString())

        // setProgress calls the change listener with fromUser false, and the assertion requires
        // the fragment to save that value anyway.
        v<SeekBar>(R.id.ko).progress = 35
        assertEquals(35, AlarmSettings.getVolume())
        // turning flash or vibration off saves it and sends the service its stop action
        for ((id, enabled) in listOf(R.id.nh to AlarmSettings::isFlashEnabled, R.id.nf to AlarmSettings::isVibrateEnabled)) {
            // One click must turn each option off, which means it starts enabled. Each click must
            // also leave one recorded start of AudioListenService.
            v<View>(id).performClick()
            assertFalse(enabled())
            assertEquals(AudioListenService::class.java.name, app.nextStartedService.component!!.className)
        }

        val opens = listOf(R.id.fl to SelectItemActivity::class.java, R.id.pe to SelectItemActivity::class.java,
            R.id.hh to LanguageActivity::class.java, R.id.kk to WebActivity::class.java, R.id.l6 to ProActivity::class.java)
        val started = opens.map { (id, screen) ->
            v<View>(id).performClick()
            // nextStartedActivity hands back the oldest recorded start, so reading it right after
            // each click pairs every row with its own screen.
            host.nextStartedActivity.also { assertEquals(screen.name, it.component!!.className) }
        }
        // A default of -1 makes a missing mode extra fail, rather than match.
        assertEquals(listOf(1, 2), started.take(2).map { it.getIntExtra(KEY, -1) })   // flash, vibration patterns
        // With false as the default, only an extra actually set to true passes.
        assertTrue(started[2].getBooleanExtra(KEY, false))                          // language, from settings

        // The m_ row must open a chooser around ACTION_SEND, and the fa row one around a mailto:
        // Intent. chooserTarget unwraps each.
        v<View>(R.id.m_).performClick()
        assertEquals(Intent.ACTION_SEND, chooserTarget(host.nextStartedActivity).action)
        v<View>(R.id.fa).performClick()
        assertEquals("mailto:", chooserTarget(host.nextStartedActivity).data.toString())
        v<View>(R.id.kx).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * Fails unless the Intent is ACTION_CHOOSER, then returns the Intent wrapped in EXTRA_INTENT.
     * A chooser without one throws at the !!.
     */
    private fun chooserTarget(chooser: Intent): Intent {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }
}
