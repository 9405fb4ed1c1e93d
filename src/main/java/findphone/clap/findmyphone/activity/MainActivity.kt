/*
 * Runs the main screen: two tabs, each backed by a fragment that is found or added by tag in
 * container R.id.dj. onCreate logs analytics, inflates the view binding, sets up the bars,
 * registers with EventBus, and builds the tabs. It then corrects the stored alarm tune selection,
 * registers with BillingManager and connects it, and sets up ads. Selecting a tab shows its
 * fragment and unselecting removes it, so the next selection of that tab adds a fresh instance.
 * Billing state changes are reposted as ProPurchasedEvent, a LanguageChangedEvent finishes the
 * activity, and onDestroy undoes both registrations made in onCreate.
 */
package findphone.clap.findmyphone.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import base.BaseActivity
import ads.AdsLoader
import billing.BillingManager
import databinding.ActivityMainBinding
import events.LanguageChangedEvent
import events.ProPurchasedEvent
import theme.ThemeHelper
import tracking.TrackerInitializer
import premium.PremiumManager
import strings.StringDecoder
import app.util.AdHelper
import app.util.Analytics
import app.util.ActivityUiHelper
import app.util.AlarmSettings
import com.google.android.material.tabs.TabLayout
import findphone.clap.findmyphone.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.HomeFragment
import ui.MainFragment

/**
 * 主界面
 */
class MainActivity : BaseActivity(), BillingManager.PurchaseListener {

    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Refreshed on every onPrepareOptionsMenu, so it points at the item of the menu currently
     * shown.
     */
    private var proMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TrackerInitializer.init(this)
        ThemeHelper.applyTo(this)
        Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), true)
        if (PremiumManager.getInstance().isPremium()) {
            Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), true)
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        ActivityUiHelper.setupStatusBar(this)
        ActivityUiHelper.setupNavigationBar(this)
        ActivityUiHelper.setupToolbar(binding.toolbar, false)

        // EventBus rejects a subscriber with no @Subscribe method, and onLanguageChange is the one
        // that satisfies this; the matching unregister is in unregisterListeners.
        EventBus.getDefault().register(this)

        setupTabs()
        restoreSelection()

        // The listener is added before connect() and removed again in unregisterListeners.
        BillingManager.getInstance().addListener(this)
        BillingManager.getInstance().connect()

        AdHelper.setup(this)

        AdsLoader.load(this, null)
    }

    private fun setupTabs() {
        // The order of these two addTab calls fixes positions 0 and 1, which the listener below
        // maps to fragments.
        binding.tabs.addTab(binding.tabs.newTab()
            .setCustomView(createTabView(R.string.bt, R.drawable.gn)))
        binding.tabs.addTab(binding.tabs.newTab()
            .setCustomView(createTabView(R.string.gc, R.drawable.go)))

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> showFragment(StringDecoder.decode("", ""))
                    1 -> {
                        Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""), true)
                        showFragment(StringDecoder.decode("", ""))
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> removeFragment(StringDecoder.decode("", ""))
                    1 -> removeFragment(StringDecoder.decode("", ""))
                }
            }
        })
        // TabLayout already selected the first tab when it was added, before this listener
        // existed, so this call only reaches onTabReselected, which does nothing. The next line
        // therefore shows the first fragment directly.
        binding.tabs.selectTab(binding.tabs.getTabAt(0))
        showFragment(StringDecoder.decode("", ""))
    }

    private fun createTabView(labelResId: Int, iconResId: Int): View {
        // With a null parent, the layout's root layout parameters are not applied while inflating.
        val view = LayoutInflater.from(this).inflate(R.layout.cx, null)
        view.findViewById<TextView>(R.id.nm).setText(labelResId)
        view.findViewById<ImageView>(R.id.nk).setImageResource(iconResId)
        return view
    }

    // 索引0需要有效的自定义Uri，否则或索引越界时重置为1
    private fun restoreSelection() {
        // Both checks use this value as read, so an index of 0 with no ringtone Uri becomes 1.
        // With three tune items, a stored index of 3 gives 3 >= 3 and is also reset to 1.
        val index: Int = AlarmSettings.getSelectedIndex()
        if (index == 0) {
            val uri: Uri? = AlarmSettings.getRingtoneUri()
            val uriStr: String? = uri?.toString()
            if (uriStr == null || uriStr.isBlank()) {
                AlarmSettings.setSelectedIndex(1)
            }
        }
        if (index >= AlarmSettings.getTuneItems().size) {
            AlarmSettings.setSelectedIndex(1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps the menu from holding duplicate items if it is created again.
        menu.clear()
        menuInflater.inflate(R.menu.a, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        proMenuItem = menu.findItem(R.id.kl)
        proMenuItem?.let {
            // The pro item is hidden whenever PremiumManager.isPro() is true; this is rechecked
            // each time the menu is prepared.
            it.isVisible = !PremiumManager.isPro()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.kl -> {
                Analytics.logEventWithParamAndUser(
                   StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    true
                )
                startActivity(Intent(this, ProActivity::class.java))
            }
        }
        // The super result is returned even after the pro screen is started, so the click is not
        // reported as consumed here.
        return super.onOptionsItemSelected(item)
    }


    /**
     * An existing fragment with this tag is shown again. Otherwise a HomeFragment or MainFragment
     * is created for the tag and added under it, so later lookups find it. A tag matching neither
     * returns without any transaction.
     */
    private fun showFragment(tag: String) {
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)
        val fragmentTransaction = if (fragment == null) {
            fragment = when (tag) {
               StringDecoder.decode("", "") -> HomeFragment()
               StringDecoder.decode("", "") -> MainFragment()
                else -> return
            }
            supportFragmentManager.beginTransaction().add(R.id.dj, fragment, tag)
        } else {
            supportFragmentManager.beginTransaction().show(fragment)
        }
        // commit() throws if the activity state has already been saved.
        fragmentTransaction.commit()
    }

    /**
     * Does nothing when no fragment carries the tag.
     */
    private fun removeFragment(tag: String) {
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterListeners()
    }

    private fun unregisterListeners() {
        EventBus.getDefault().unregister(this)
        BillingManager.getInstance().removeListener(this)
    }

    /**
     * Both events are logged on every resume, including the first one right after onCreate.
     */
    override fun onResume() {
        super.onResume()
        Analytics.logEventSimple(StringDecoder.decode("", ""))
        Analytics.logEventWithParamAndUser(StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), true)
    }

    /**
     * Every state change, whatever the result (including null), is turned into a ProPurchasedEvent
     * for subscribers.
     */
    override fun onPurchaseStateChanged(result: BillingManager.PurchaseResult?) {
        EventBus.getDefault().post(ProPurchasedEvent())
    }

    /**
     * MAIN delivery makes finish() run on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChange(event: LanguageChangedEvent) {
        finish()
    }

    companion object {
        /**
         * Built once when the companion is initialised: four entries on API 33 and above, two
         * below.
         */
        private val PERMISSIONS: Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            } else {
                arrayOf(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            }

        /**
         * Returns the shared array itself, not a copy.
         */
        fun getPermissions(): Array<String> = PERMISSIONS
    }

    override fun onPurchaseFinished(amount: Int, freeTrial: Boolean, id: Int) {

    }

}
