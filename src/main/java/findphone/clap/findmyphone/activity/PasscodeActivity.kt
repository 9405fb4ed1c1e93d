/*
 * Shows a ToolsFragment in container R.id.dh under a toolbar with its own up icon. The toolbar's
 * home item is routed to the back dispatcher, so it acts like the Back key.
 */
package findphone.clap.findmyphone.activity

import android.os.Bundle
import android.view.MenuItem
import base.BaseActivity
import databinding.ActivityPasscodeBinding
import app.util.ActivityUiHelper
import findphone.clap.findmyphone.R
import ui.ToolsFragment

class PasscodeActivity : BaseActivity() {

    private lateinit var binding: ActivityPasscodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasscodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityUiHelper.setupStatusBar(this)
        ActivityUiHelper.setupNavigationBar(this)
        setSupportActionBar(binding.toolbar)
        ActivityUiHelper.setupToolbar(binding.toolbar, false)
        setHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ej)

        // savedInstanceState is not checked, so on recreation a new ToolsFragment replaces the
        // restored one; commitAllowingStateLoss does not throw after the state is saved.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.dh, ToolsFragment())
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The super result is still returned after this.
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
