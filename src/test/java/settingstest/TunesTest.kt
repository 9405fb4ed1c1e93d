package settingstest

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.AlarmSettings
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.TuneSettingActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

/** Jobs 12 (the tune grid) and 14 (the custom tune), and which grid row is the alarm tune. */
@RunWith(RobolectricTestRunner::class)
class TunesTest {
    @After fun release() = releaseHosts()

    private fun setCustomTune() {
        AlarmSettings.setRingtoneUri(Uri.parse("content://media/external/audio/media/5"))
        AlarmSettings.setRingtoneName("Song.mp3")
        AlarmSettings.setSourceType(0)
    }

    @Test
    fun gridShowsTunesAndTapOpensTuneSettings() {
        val (main, home) = hostHome()
        // no custom tune yet: the twelve built-in tunes, then the add entry (index 0)
        assertEquals(listOf(1, 11, 12, 4, 2, 7, 3, 5, 6, 10, 9, 8, 0), tuneGrid(home).tunes.map { it.index })
        setCustomTune()
        val grid = tuneGrid(home)
        assertEquals(listOf(8, -1, 0), grid.tunes.map { it.index }.takeLast(3))
        val name = { i: Int -> grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tune_name).text.toString() }
        assertEquals(listOf("Buzzer", "Song.mp3"), listOf(name(5), name(12)))

        grid.tap(5)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(TuneSettingActivity::class.java.name, opened.component!!.className)
        assertEquals(7, opened.getIntExtra(KEY, 1))
        grid.tap(12)
        assertEquals(-1, shadowOf(main).nextStartedActivity.getIntExtra(KEY, 1))
    }

    /** Hidden: the permission's name is the encoded text, never granted, so the ringtone picker never opens. */
    @Test
    fun addEntryAsksTheHiddenPermissionAndOpensNoPicker() {
        val (main, home) = hostHome()
        val grid = tuneGrid(home)
        grid.tap(grid.tunes.lastIndex)                      // the add entry
        val asked = shadowOf(main).lastRequestedPermission.requestedPermissions.single()
        assertEquals("IG4mcgxpES4eZTxtX3M9aV9uYVIzQSFfOUUjSXVfeFUFSU8=", asked)
        assertEquals(PackageManager.PERMISSION_DENIED, ContextCompat.checkSelfPermission(main, asked))
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).nextStartedActivity.action)
        assertNull(shadowOf(main).nextStartedActivity)   // no picker
        assertNull(AlarmSettings.getRingtoneUri())
    }

    @Test
    fun savedCustomTuneIsTheMarkedRow() {
        setCustomTune()
        val custom = Robolectric.buildActivity(TuneSettingActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TuneSettingActivity::class.java).putExtra(KEY, -1)).setup().get()
        assertEquals("Song.mp3", custom.supportActionBar!!.title.toString())
        shadowOf(custom).clickMenuItem(R.id.m3)
        assertEquals(0, AlarmSettings.getSelectedIndex())      // the custom tune is stored as catalogue index 0
        val grid = tuneGrid(hostHome().second)
        val marked = grid.tunes.indices.filter { grid.findViewHolderForAdapterPosition(it)!!.itemView.isSelected }
        assertEquals(listOf(-1), marked.map { grid.tunes[it].index })   // the custom row, not the add entry
    }
}
