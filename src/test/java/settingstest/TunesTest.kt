/*
 * Covers the tune grid HomeFragment builds, and the custom tune. It checks catalogue order and the
 * custom row added before the add entry once a ringtone is saved. It checks that taps start
 * TuneSettingActivity with the tune's index under KEY, and which row is marked selected. The grid
 * is rebuilt with tuneGrid after every settings change, because tuneGrid fills its list only once.
 * The add-entry test calls the private result callback by reflection, answers the name lookup from
 * PickedTunes, and polls AlarmSettings until a name is stored.
 */
package settingstest

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import app.util.AlarmSettings
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.TuneSettingActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import ui.HomeFragment

/** The tune grid and the custom tune, and which grid row is the alarm tune. */
@RunWith(RobolectricTestRunner::class)
class TunesTest {
    @After fun release() = releaseHosts()

    private fun setCustomTune() {
        // A saved uri, a name and source type 0 together are what the tests below expect to
        // produce a custom row in the grid.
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
        // With a custom tune saved, the grid has fourteen cells: built-in 8 at position 11, the
        // custom row -1 at 12, and the add entry 0 at 13.
        assertEquals(listOf(8, -1, 0), grid.tunes.map { it.index }.takeLast(3))
        val name = { i: Int -> grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tune_name).text.toString() }
        // Position 5 holds index 7, named "Buzzer". Position 12 is the custom row, which shows the
        // saved file name.
        assertEquals(listOf("Buzzer", "Song.mp3"), listOf(name(5), name(12)))

        grid.tap(5)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(TuneSettingActivity::class.java.name, opened.component!!.className)
        // A default of 1 differs from the expected 7, so a missing extra fails. The tap sends the
        // tune's index, not its grid position 5.
        assertEquals(7, opened.getIntExtra(KEY, 1))
        grid.tap(12)
        // The custom row sends -1, the index TuneSettingActivity treats as the custom tune.
        assertEquals(-1, shadowOf(main).nextStartedActivity.getIntExtra(KEY, 1))
    }

    /** The media store's answer for a picked tune: its display name. */
    class PickedTunes : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("Bell.ogg")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Hidden: the permission's name is the encoded text, never granted, so the ringtone picker never opens; and
     * the activity result registry answers only a started HomeFragment, whose layout cannot inflate (FloatLayout's
     * colour). So the pick goes to the picker's result callback (handleResultContract) as the registry hands it.
     */
    @Test
    fun addEntryAsksTheHiddenPermissionAndAPickIsSavedWithItsName() {
        val (main, home) = hostHome()
        val grid = tuneGrid(home)
        // The add entry is the last cell of the grid.
        grid.tap(grid.tunes.lastIndex)                      // the add entry
        // single fails unless exactly one permission was requested.
        val asked = shadowOf(main).lastRequestedPermission.requestedPermissions.single()
        assertEquals("IG4mcgxpES4eZTxtX3M9aV9uYVIzQSFfOUUjSXVfeFUFSU8=", asked)
        // Robolectric denies any permission the test has not granted, so the fragment has to ask
        // for it.
        assertEquals(PackageManager.PERMISSION_DENIED, ContextCompat.checkSelfPermission(main, asked))
        // The request is recorded as a started activity with ACTION_REQUEST_PERMISSIONS. It stays
        // unanswered, so nothing else may follow it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).nextStartedActivity.action)
        assertNull(shadowOf(main).nextStartedActivity)   // no picker

        // Calls the private callback with RESULT_OK, as the result registry would. It then idles
        // the main looper every 10 ms until a ringtone name is saved or 5 s pass. The loop stops
        // early only on a non-empty name, so the name must be cleared before another pick.
        val pick = { data: Intent ->
            HomeFragment::class.java.getDeclaredMethod("handleResultContract", ActivityResult::class.java)
                .apply { isAccessible = true }.invoke(home, ActivityResult(Activity.RESULT_OK, data))
            val until = System.currentTimeMillis() + 5000    // the name may be looked up off the main thread
            do { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
            while (AlarmSettings.getRingtoneName().isEmpty() && System.currentTimeMillis() < until)
        }
        // the picked uri under the (hidden, blank) extra key; data equal to a hidden (blank) text: the name is the
        // provider's display name
        Robolectric.setupContentProvider(PickedTunes::class.java, "picked")
        val uri = Uri.parse("content://picked/audio/7")
        val posted = Posted()
        // Posted counts events posted during both the callback and the wait that follows it.
        posted.during { pick(Intent().putExtra(KEY, uri).setData(Uri.EMPTY)) }
        assertEquals(uri to "Bell.ogg", AlarmSettings.getRingtoneUri() to AlarmSettings.getRingtoneName())
        assertEquals(1, posted.count)                       // the grid is told to refresh
        // A new grid is needed because the old one was filled before the pick.
        val after = tuneGrid(home)
        assertEquals(listOf(8, -1, 0), after.tunes.map { it.index }.takeLast(3))   // the custom row before the add entry
        assertEquals("Bell.ogg", after.findViewHolderForAdapterPosition(12)!!.itemView.findViewById<TextView>(R.id.tune_name).text.toString())
        // other data: the name is the data's last path part, decoded
        AlarmSettings.setRingtoneName("")
        pick(Intent().putExtra(KEY, uri).setData(Uri.parse("content://media/external/audio/Ring%20Two.ogg")))
        // The %20 in the last path segment is decoded, so "Ring%20Two.ogg" is saved as "Ring
        // Two.ogg".
        assertEquals("Ring Two.ogg", AlarmSettings.getRingtoneName())
    }

    @Test
    fun savedCustomTuneIsTheMarkedRow() {
        setCustomTune()
        val custom = Robolectric.buildActivity(TuneSettingActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TuneSettingActivity::class.java).putExtra(KEY, -1)).setup().get()
        assertEquals("Song.mp3", custom.supportActionBar!!.title.toString())
        shadowOf(custom).clickMenuItem(R.id.m3)
        assertEquals(0, AlarmSettings.getSelectedIndex())      // the custom tune is stored as catalogue index 0
        // A fresh host and grid read the selection saved just above.
        val grid = tuneGrid(hostHome().second)
        // Every selected position is collected, so a second marked row, such as the add entry,
        // would appear in the list and fail.
        val marked = grid.tunes.indices.filter { grid.findViewHolderForAdapterPosition(it)!!.itemView.isSelected }
        assertEquals(listOf(-1), marked.map { grid.tunes[it].index })   // the custom row, not the add entry
    }
}
