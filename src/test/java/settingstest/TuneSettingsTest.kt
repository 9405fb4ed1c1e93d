/*
 * Opens TuneSettingActivity for a tune index passed under KEY and checks what it writes to
 * AlarmSettings. It covers the custom volume and duration switch, the volume percent and its
 * floor, and the duration radios chosen from saved milliseconds. Every open builds a fresh
 * activity through setup, so each radio check reads state restored from AlarmSettings rather than
 * from an earlier screen.
 */
package settingstest

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.widget.*
import app.util.AlarmSettings
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.TuneSettingActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

/** A tune's settings; and the duration radios with their cap and the volume floor. */
@RunWith(RobolectricTestRunner::class)
class TuneSettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun open(index: Int) = Robolectric.buildActivity(TuneSettingActivity::class.java,
        Intent(app, TuneSettingActivity::class.java).putExtra(KEY, index)).setup().get()

    @Test
    fun customVolumeDurationPreviewAndSave() {
        // Index -1 is the custom tune. With no saved ringtone name, the title must equal the label
        // of getTuneItems()[0].
        assertEquals(AlarmSettings.getTuneItems()[0].label, open(-1).title.toString())   // custom tune, no name saved
        val screen = open(7)
        assertEquals("Buzzer", screen.title.toString())
        val volume = screen.findViewById<SeekBar>(R.id.pp)
        // The volume bar must stay disabled until the ng switch is turned on.
        assertFalse(volume.isEnabled)
        screen.findViewById<View>(R.id.ng).performClick()          // "custom volume and duration" on
        assertTrue(AlarmSettings.isCustomSettingEnabled() && volume.isEnabled)
        volume.progress = 40
        screen.findViewById<View>(R.id.er).performClick()          // 30 seconds
        assertEquals(40, AlarmSettings.getVolumePercent())
        // The er radio must store 30 seconds as 30000 ms.
        assertEquals(30_000, AlarmSettings.getDurationMillis())
        assertEquals(100, AlarmSettings.getVolume())               // the settings tab's volume keeps its own

        // preview: the audio service's name is hidden, so it sets no volume, plays nothing and keeps "Play"
        val audio = app.getSystemService(AudioManager::class.java)
        val streamVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        screen.findViewById<View>(R.id.ke).performClick()
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()
        // The stream volume taken before the click must be unchanged after the preview.
        assertEquals(streamVolume, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(screen.getString(R.string.fn), screen.findViewById<TextView>(R.id.kg).text.toString())

        val posted = Posted()
        posted.during { shadowOf(screen).clickMenuItem(R.id.m3) }
        assertEquals(7, AlarmSettings.getSelectedIndex())
        // Exactly one PlaybackStoppedEvent is expected, counted only while the m3 click runs.
        assertEquals(1, posted.count)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun durationRadiosFollowTheSavedDurationUpToTheCapAndVolumeKeepsOne() {
        val radios = mapOf(15_000 to R.id.eq, 30_000 to R.id.er, 60_000 to R.id.es, 120_000 to R.id.et,
            200_000 to R.id.eu, Int.MAX_VALUE to R.id.eu)
        for ((millis, radio) in radios) {
            AlarmSettings.setDurationMillis(millis)
            // The message names the milliseconds so a failing entry can be told apart. open(1)
            // rebuilds the screen each time, so the radio reflects the value just saved.
            assertEquals("$millis ms", radio, open(1).findViewById<RadioGroup>(R.id.ev).checkedRadioButtonId)
        }
        // Progress 0 must be stored as 1, so this bar cannot save a zero percent.
        open(1).findViewById<SeekBar>(R.id.pp).progress = 0
        assertEquals(1, AlarmSettings.getVolumePercent())
    }
}
