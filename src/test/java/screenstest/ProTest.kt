/*
 * Drives the Pro purchase screen under Robolectric. One test clicks the buy view, follows the
 * failure dialog and presses retry. The other sets the BillingManager singleton to purchased and
 * checks that the open ProActivity finishes and that MainActivity's menu hides item kl. The
 * purchased flag lives in a process-wide singleton, so every test has to leave it false.
 */
package screenstest

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import billing.BillingManager
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.MainActivity
import findphone.clap.findmyphone.activity.ProActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProTest {
    /**
     * Runs after every test, whether it passed or failed, so a purchase set by one test never
     * reaches the next one through the singleton.
     */
    @After
    fun unpaid() = BillingManager.getInstance().setPurchased(false)

    // Buying starts a purchase; billing answers unpaid, so the failure dialog ("fz", retry "g0", cancel
    // "ac") shows, and retry starts the purchase again (a new failure dialog); the screen stays open.
    @Test
    fun unpaidPurchaseShowsRetryDialog() {
        val act = Robolectric.buildActivity(ProActivity::class.java).setup().get()
        act.findViewById<View>(R.id.dl).performClick()
        // Idling the main looper runs the posted billing response, so the failure dialog exists
        // before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(first.isShowing)
        assertEquals(act.getString(R.string.fz), first.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(act.getString(R.string.ac), first.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        val retry = first.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(act.getString(R.string.g0), retry.text.toString())
        retry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val second = ShadowDialog.getLatestDialog() as AlertDialog
        // assertNotSame proves that retry built a new dialog and did not show the first one again.
        assertNotSame(first, second)
        assertTrue(second.isShowing)
        assertFalse(act.isFinishing)
    }

    // Once bought (the test's own setPurchased), the open Pro screen closes and the main menu hides Pro.
    @Test
    fun boughtClosesProAndHidesMenuItem() {
        val pro = Robolectric.buildActivity(ProActivity::class.java).setup().get()
        // Only create() is called. The menu is driven by hand through RoboMenu, calling onCreate
        // and then onPrepare as the framework would.
        val main = Robolectric.buildActivity(MainActivity::class.java).create()
        val menu = RoboMenu(main.get())
        main.get().onCreateOptionsMenu(menu)
        main.get().onPrepareOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.kl).isVisible)
        // No looper idle follows, so the checks below rely on setPurchased reaching the open Pro
        // screen synchronously.
        BillingManager.getInstance().setPurchased(true)
        assertTrue(pro.isFinishing)
        // The same menu object is prepared again, and this second pass is what reads the new
        // purchase state.
        main.get().onPrepareOptionsMenu(menu)
        assertFalse(menu.findItem(R.id.kl).isVisible)
        // Only main is destroyed here; pro has already finished through the purchase.
        main.destroy()
    }
}
