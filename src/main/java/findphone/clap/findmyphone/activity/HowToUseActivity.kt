/*
 * Hosts a two-tab help screen: a ViewPager2 backed by TabsAdapter, with TabLayoutMediator
 * labelling each tab from the adapter's title list. The toolbar's home button closes the activity.
 */
package findphone.clap.findmyphone.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.ActivityHowToUseBinding
import findphone.clap.findmyphone.MyApplication
import findphone.clap.findmyphone.R
import ui.DetailScrollFragment
import ui.InfoScrollFragment
import app.util.ActivityUiHelper

class HowToUseActivity : BaseActivity() {
    private var tabsAdapter: TabsAdapter? = null

    private lateinit var binding: ActivityHowToUseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHowToUseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityUiHelper.setupStatusBar(this)
        ActivityUiHelper.setupNavigationBar(this)
        setSupportActionBar(binding.toolbar)
        ActivityUiHelper.setupToolbar(binding.toolbar, false)
        setHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ej)

        tabsAdapter = TabsAdapter(this)
        // With only two tabs, a limit of 1 keeps both pages built.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = tabsAdapter
        // Titles are looked up by position, so the title list must match the fragment list in
        // length and order.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabsAdapter?.getTitles()?.get(position)
        }.attach()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item finishes the activity and still passes the event on to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds both fragments once in init and returns the same instances from createFragment
     * instead of creating new ones per position.
     */
    class TabsAdapter(
        private val activity: FragmentActivity
    ) : FragmentStateAdapter(activity) {
        private var fragments: ArrayList<Fragment> = ArrayList()
        private var titles: List<String>

        init {
            fragments.add(DetailScrollFragment())
            fragments.add(InfoScrollFragment())
            // Titles are read through the application instance rather than the hosting activity.
            titles = arrayListOf(
                MyApplication.requireInstance().getString(R.string.ak),
                MyApplication.requireInstance().getString(R.string.hj)
            )
        }


        override fun getItemCount(): Int = fragments.size

        /**
         * The position comes from getItemCount, so it is 0 or 1 here.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        fun getTitles(): List<String> {
            return titles
        }
    }
}
