/*
 * Shows one ad through AdDisplayHelper and finishes when the ad closes. onSaveInstanceState always
 * stores finishPending as true. A recreated instance therefore never shows the ad again and
 * finishes on its next onResume.
 */
package findphone.clap.findmyphone.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.ActivityUiHelper
import strings.StringDecoder
import ads.AdDisplayHelper
import ads.AdEventListener
import ads.AdStateListener

class AdActivity : AppCompatActivity(),
    AdEventListener,
    AdStateListener {

    companion object {
        private val KEY_FINISH_PENDING = StringDecoder.decode("", "")
        private val KEY_AD_STARTED = StringDecoder.decode("", "")
    }

    private var finishPending = false
    private var adStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUiHelper.prepare(this)

        finishPending = savedInstanceState?.getBoolean(KEY_FINISH_PENDING, false) ?: false
        adStarted = savedInstanceState?.getBoolean(KEY_AD_STARTED, false) ?: false

        // adStarted comes from saved state, which stops a recreated activity from calling showAd a
        // second time.
        if (!adStarted) {
            adStarted = true
            val helper = AdDisplayHelper.getInstance()
            helper.showAd(this, this)
        }

        ActivityUiHelper.release(this)
    }

    override fun onResume() {
        super.onResume()
        if (finishPending && adStarted) {
            finishIfNotFinishing()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_AD_STARTED, adStarted)
        outState.putBoolean(KEY_FINISH_PENDING, true)
    }

    /**
     * This is the ad layer's close callback. The isFinishing check inside finishIfNotFinishing
     * avoids a second finish when onResume has already finished.
     */
    override fun onAdClosed() {
        finishIfNotFinishing()
    }

    private fun finishIfNotFinishing() {
        if (!isFinishing) {
            finish()
        }
    }
}
