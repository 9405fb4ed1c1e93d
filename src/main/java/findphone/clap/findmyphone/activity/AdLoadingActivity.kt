/*
 * Waits for an ad to load, then starts AdActivity and finishes itself without a transition. If
 * AdDisplayHelper already reports ready it hands off at once. Otherwise it shows a loading layout,
 * registers as loading listener, starts a load and arms a timeout that finishes the screen. A load
 * that arrives while paused is held in launchPending until onResume, and a failure finishes the
 * screen.
 */
package findphone.clap.findmyphone.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.util.ActivityUiHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import findphone.clap.findmyphone.R
import strings.StringDecoder
import core.AppContextHolder
import ads.AdDisplayHelper
import ads.AdEventListener
import ads.AdLoadingListener

class AdLoadingActivity : AppCompatActivity(),
    AdEventListener,
    AdLoadingListener {


    private var resumed = false
    private var launchPending = false
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val helper = AdDisplayHelper.getInstance()
        if (helper.isReady()) {
            launchAdAndFinish()
        } else {
            setContentView(R.layout.a5)
            helper.addLoadingListener(this)
            AdDisplayHelper.getInstance().load(applicationContext)
            lifecycleScope.launch {
                // The timeout comes from config with a default of 15 seconds, so 15 becomes
                // delay(15000). lifecycleScope cancels the wait if the activity is destroyed
                // first.
                val timeoutSeconds = AppContextHolder.getConfig().getInt(StringDecoder.decode("", ""), 15)
                delay(timeoutSeconds.toLong() * 1000)
                if (!isFinishing) {
                    finish()
                }
            }
        }

        ActivityUiHelper.prepare(this)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (launchPending) {
            launchPending = false
            launchAdAndFinish()
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregisters so the singleton helper keeps no reference to a destroyed activity.
        AdDisplayHelper.getInstance().removeLoadingListener(this)
    }

    override fun onBackPressed() {
        // Do nothing.
    }

    override fun onAdLoaded() {
        if (isFinishing) {
            return
        }
        // Starting an activity while paused is deferred: launchPending makes onResume perform the
        // hand-off instead.
        if (resumed) {
            launchAdAndFinish()
        } else {
            launchPending = true
        }
    }

    override fun onAdFailed() {
        if (isFinishing) {
            return
        }
        finish()
    }

    private fun launchAdAndFinish() {
        startActivity(Intent(this, AdActivity::class.java))
        finish()
        // Calling this right after finish removes the exit animation, so the switch to AdActivity
        // shows no transition.
        overridePendingTransition(0, 0)
    }

}
