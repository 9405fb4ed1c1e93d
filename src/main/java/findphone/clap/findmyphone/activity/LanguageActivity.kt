/*
 * Shows a LanguageFragment under a toolbar and lets another object handle the back key before the
 * default back handling. onCreate runs the startup and crash initializers before the base
 * onCreate, then logs analytics events (one more for premium users) and sets up the bars. It then
 * places the fragment in container R.id.cb through replaceFragment, without a back stack entry. A
 * BackInterceptor registered with setBackInterceptor is asked first in onBackPressed, and only a
 * false answer or no interceptor lets super.onBackPressed run.
 */
package findphone.clap.findmyphone.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import base.BaseActivity
import strings.StringDecoder
import app.util.ActivityUiHelper
import app.util.Analytics
import startup.ActivityInitializer
import crash.CrashReporterInitializer
import premium.PremiumManager
import findphone.clap.findmyphone.R
import ui.LanguageFragment

class LanguageActivity : BaseActivity() {
    /**
     * Holds at most one interceptor; a later call replaces it and null clears it, restoring plain
     * back behaviour.
     */
    private var backInterceptor: BackInterceptor? = null

    /**
     * 可以设置这个回调，在用户点击返回键时先交给它处理，若它返回true则不再执行默认的返回。
     */
    fun setBackInterceptor(interceptor: BackInterceptor?) {
        backInterceptor = interceptor
    }

    override fun onBackPressed() {
        if (null != backInterceptor) {
            if (backInterceptor!!.interceptBack()) {
                return
            }
        }
        super.onBackPressed()
    }

    private var toolbar: Toolbar? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Both initializers run ahead of super.onCreate, so they are already done when the base
        // class setup runs.
        ActivityInitializer.init(this)
        CrashReporterInitializer.init(this)
        super.onCreate(savedInstanceState)
        Analytics.logEventWithParamAndUser(
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            true
        )
        if (PremiumManager.getInstance().isPremium()) {
            Analytics.logEventWithParamAndUser(
                StringDecoder.decode("", ""), StringDecoder.decode("", ""), true
            )
        }
        setContentView(R.layout.a4)
        toolbar = findViewById(R.id.ov)
        setSupportActionBar(toolbar)
        ActivityUiHelper.setupStatusBar(this)
        ActivityUiHelper.setupNavigationBar(this)
        ActivityUiHelper.setupToolbar(toolbar, false)
        // The fragment's flag comes from a boolean intent extra and is false when the launching
        // intent lacks it.
        replaceFragment(supportFragmentManager,
            LanguageFragment.newInstance(intent.getBooleanExtra(StringDecoder.decode("", ""), false)), false)
    }

    interface BackInterceptor {
        /** 返回true表示返回键已被处理 */
        fun interceptBack(): Boolean
    }

    companion object {
        /**
         * Swaps whatever fragment is in R.id.cb for the given one; with addToBackStack the entry
         * is named after the fragment's simple class name, so Back returns to the previous
         * fragment.
         */
        fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, addToBackStack: Boolean) {
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.cb, fragment)
            if (addToBackStack) {
                transaction.addToBackStack(fragment.javaClass.simpleName)
            }
            // commitAllowingStateLoss does not throw after the state is saved, but such a change
            // can be lost if the activity is later restored.
            transaction.commitAllowingStateLoss()
        }
    }

}
