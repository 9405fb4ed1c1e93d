/*
 * Checks several secondary screens under Robolectric: where the permission hint's Continue leads,
 * the two-tab help screen, the web page screen's loading and link handling, the listening
 * service's notification channel, and the auto-start shortcut. Each test builds its activity or
 * service fresh through Robolectric controllers. It inspects the intents recorded on the
 * activity's shadow; nothing is really launched. The hint helper builds PermissionHintActivity
 * with an optional mode extra and is shared by the permission and auto-start tests.
 */
package screenstest

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import app.util.AutoStartHelper
import com.google.android.material.tabs.TabLayout
import findphone.clap.findmyphone.MyApplication
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.*
import findphone.clap.findmyphone.service.AudioListenService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowBuild
import setup.AppSetup
import ui.DetailScrollFragment
import ui.InfoScrollFragment

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * A getter, so each access returns the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun hint(mode: Int?): PermissionHintActivity {
        val i = Intent(app, PermissionHintActivity::class.java)
        // A null mode leaves the extra out entirely, which the tests treat as the path that leads
        // to MainActivity.
        if (mode != null) i.putExtra("", mode)
        return Robolectric.buildActivity(PermissionHintActivity::class.java, i).setup().get()
    }

    // Continue opens PasscodeActivity in word mode (2), else MainActivity. Hidden: the permission names
    // are blank, so Continue is enabled at once and the switch's request is refused for blank names.
    @Test
    fun permissionHint() {
        val act = hint(2)
        val go = act.findViewById<Button>(R.id.continue_button)
        assertTrue(go.isEnabled)
        // The click is expected to throw out of performClick. The message check ties the throw to
        // the permission request rejecting its argument list.
        val e = assertThrows(IllegalArgumentException::class.java) {
            act.findViewById<SwitchCompat>(R.id.permission_switch).performClick()
        }
        assertTrue(e.message!!.contains("must not contain null or empty values"))
        go.performClick()
        assertEquals(PasscodeActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        // Continue also finishes the hint screen.
        assertTrue(act.isFinishing)
        val clap = hint(null)
        clap.findViewById<Button>(R.id.continue_button).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(clap).nextStartedActivity.component!!.className)
    }

    // Two help tabs titled "ak" and "hj" showing DetailScrollFragment and InfoScrollFragment; up closes.
    @Test
    fun howToUse() {
        // visible() is added so that the fragments hosted by the tabs can reach the resumed state.
        val act = Robolectric.buildActivity(HowToUseActivity::class.java).setup().visible().get()
        val tabs = act.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf(act.getString(R.string.ak), act.getString(R.string.hj)), (0..1).map { tabs.getTabAt(it)!!.text })
        // Idling lets the pending fragment transactions run before the resumed check.
        idle()
        assertTrue(act.supportFragmentManager.fragments.any { it is DetailScrollFragment && it.isResumed })
        tabs.getTabAt(1)!!.select()
        idle()
        assertTrue(act.supportFragmentManager.fragments.any { it is InfoScrollFragment && it.isResumed })
        // Passing a RoboMenuItem with the home id acts as a press on the toolbar's up arrow.
        act.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(act.isFinishing)
    }

    // The web row's intent loads the page titled "fo"; progress 100 hides the bar; a link goes to openUrl.
    // Hidden: page, URL, section key and link marker are blank: the URL is "#" and every link opens the
    // dialog (the feedback mail chooser).
    @Test
    fun webPage() {
        val act = Robolectric.buildActivity(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("", ""))
            .setup().get()
        val web = act.findViewById<WebView>(R.id.ps)
        assertEquals(act.getString(R.string.fo), act.title)
        assertEquals("#", shadowOf(web).lastLoadedUrl)
        val bar = act.findViewById<View>(R.id.pr)
        assertEquals(View.VISIBLE, bar.visibility)
        // Calling the chrome client's onProgressChanged directly plays the page reaching 100 %.
        shadowOf(web).webChromeClient!!.onProgressChanged(web, 100)
        assertEquals(View.GONE, bar.visibility)
        // The String overload of shouldOverrideUrlLoading is deprecated, hence the suppression. A
        // true result means the WebView does not load the link itself.
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://example.org/"))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(act).nextStartedActivity.action)
    }

    // HomeFragment's AppSetup.prepare creates the channel ("a7"); the service's onCreate does not make it
    // again, and its foreground notification (id 2, ongoing) uses it. Hidden: both channel ids are blank.
    @Test
    fun notificationChannel() {
        // The "created" flag lives as long as the process; each Robolectric test has a new NotificationManager.
        MyApplication::class.java.getDeclaredField("channelCreated").apply { isAccessible = true }.setBoolean(null, false)
        // This is the shadowed per-test NotificationManager, so channels made in earlier tests are
        // gone.
        val nm = app.getSystemService(NotificationManager::class.java)
        AppSetup.prepare(app)
        val channel = nm.getNotificationChannel(AudioListenService.CHANNEL_ID)
        assertEquals(app.getString(R.string.a7), channel.name)
        // Deleting the channel lets the count below show whether the service's onCreate creates it
        // again.
        nm.deleteNotificationChannel(channel.id)
        val service = Robolectric.buildService(AudioListenService::class.java, Intent(app, AudioListenService::class.java))
            .create().startCommand(0, 1).get()
        idle()
        // Zero channels after startup proves the service relied on the created flag and did not
        // create the channel again.
        assertEquals(0, nm.notificationChannels.size)
        val n = shadowOf(service).lastForegroundNotification
        assertEquals(channel.id, n.channelId)
        assertEquals(2, shadowOf(service).lastForegroundNotificationId)
        // Masking with FLAG_ONGOING_EVENT checks that bit alone, whatever other flags the
        // notification carries.
        assertEquals(Notification.FLAG_ONGOING_EVENT, n.flags and Notification.FLAG_ONGOING_EVENT)
    }

    // openAutoStart (as PermissionHintActivity calls it) opens the app details for this package on an
    // unknown maker. Hidden: action, scheme and maker names are blank; only a blank maker reaches a maker screen.
    @Test
    fun autoStart() {
        val act = hint(null)
        AutoStartHelper.openAutoStart(act)
        // nextStartedActivity removes the intent it returns, so the later call reads the second
        // launch, not this one.
        val details = shadowOf(act).nextStartedActivity
        assertEquals("", details.action)
        assertEquals(act.packageName, details.data!!.schemeSpecificPart)
        // Only the NEW_TASK bit is checked; other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, details.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        ShadowBuild.setManufacturer("")
        AutoStartHelper.openAutoStart(act)
        val maker = shadowOf(act).nextStartedActivity
        assertEquals("", maker.component!!.packageName)
        // The maker screen is addressed by component and carries no data URI, unlike the details
        // intent.
        assertNull(maker.data)
    }
}
