/*
 * Checks the main screen's two tabs: their titles and the fragment each one shows. It also checks
 * the Pro menu item, which opens the purchase screen until billing reports a purchase and then
 * hides. The activity is only created, not started, so pending fragment transactions are run by
 * hand before fragments are read. The purchase flag is set on the shared billing singleton and
 * reset in finally.
 */
package navtest

import android.widget.TextView
import billing.BillingManager
import com.google.android.material.tabs.TabLayout
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.MainActivity
import findphone.clap.findmyphone.activity.ProActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import ui.HomeFragment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun tabsAndProMenu() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val main = controller.get()
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf(main.getString(R.string.bt), main.getString(R.string.gc)),
            (0..1).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.nm).text })
        val fm = main.supportFragmentManager
        // The fragment transactions from onCreate are queued; running them lets the lookup find
        // HomeFragment.
        fm.executePendingTransactions()
        assertTrue(fm.findFragmentByTag("") is HomeFragment)
        // Hidden: both tabs' tags are blank, so tab 1 removes HomeFragment and "shows" it again: tab 1 is empty.
        tabs.getTabAt(1)!!.select()
        fm.executePendingTransactions()
        assertEquals(emptyList<Any>(), fm.fragments)

        val menu = RoboMenu(main)
        // The menu is built and prepared by calling the activity's own callbacks on a RoboMenu.
        main.onCreateOptionsMenu(menu)
        main.onPrepareOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.kl).isVisible)
        shadowOf(main).clickMenuItem(R.id.kl)
        assertEquals(ProActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        try {
            BillingManager.getInstance().setPurchased(true)
            // The item's visibility is set only when the menu is prepared, so preparing again is
            // what hides it.
            main.onPrepareOptionsMenu(menu)
            assertFalse(menu.findItem(R.id.kl).isVisible)
        } finally {
            BillingManager.getInstance().setPurchased(false)
            controller.destroy()  // leaves no MainActivity on the app's bus and billing listeners
        }
        // (Hidden: HomeFragment's layout stops at FloatLayout's blank colour, so tab 0 cannot show: ScreenTest.)
    }
}
