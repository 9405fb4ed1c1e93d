/*
 * Runs the purchase screen. It initializes analytics and crash reporting, shows the price, and
 * customizes a Lottie animation that acts as the buy button. The activity listens to the
 * BillingManager singleton from onCreate to onDestroy. Tapping the animation logs an event and
 * launches the purchase with request code 123. A successful result logs, shows a toast, posts
 * ProPurchasedEvent and closes the screen, while a failure offers a retry dialog that re-enters
 * the same flow. A purchased state reported through onPurchaseStateChanged also closes the screen.
 */
package findphone.clap.findmyphone.activity

import android.graphics.Typeface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import analytics.AnalyticsInitializer
import base.BaseActivity
import billing.BillingManager
import com.airbnb.lottie.TextDelegate
import crash.CrashReporterInitializer
import app.binding.InfoCardBinding
import strings.StringDecoder
import events.ProPurchasedEvent
import findphone.clap.findmyphone.R
import org.greenrobot.eventbus.EventBus
import app.util.ActivityUiHelper
import app.util.Analytics
import app.util.DialogHelper
import app.util.ToastUtil

/**
 * Displays the in-app purchase screen.
 */
class ProActivity : BaseActivity(), BillingManager.PurchaseListener {
    private lateinit var binding: InfoCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsInitializer.init(this)
        CrashReporterInitializer.init(this)

        binding = InfoCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityUiHelper.setupStatusBar(this)
        ActivityUiHelper.setupNavigationBar(this)

        setupViews()
        // The listener is added only after the views exist and is removed in onDestroy, so the
        // singleton stops calling back into a destroyed screen.
        BillingManager.getInstance().addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BillingManager.getInstance().removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        Analytics.logEventSimple(StringDecoder.decode("", ""))
    }

    private fun setupViews() {
        binding.iconRight.setOnClickListener {
            finish()
        }
        binding.captionText.setText(BillingManager.getInstance().getPriceText())

        binding.animationView.apply {
            // The TextDelegate swaps a named text layer in the animation for the uppercased string
            // resource. The font map binds a font family name to a bold typeface so that layer can
            // render.
            val delegate = TextDelegate(this)
            delegate.setText(
                StringDecoder.decode("", ""),
                getString(R.string.b8).uppercase()
            )
            setTextDelegate(delegate)
            Typeface.create(StringDecoder.decode("", ""), Typeface.BOLD).run {
                setFontMap(
                    mapOf(
                        Pair(
                            StringDecoder.decode("", ""),
                            this
                        )
                    )
                )
            }

            setOnClickListener {
                Analytics.logEventWithParam(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
                openPurchaseFlow()
            }
        }
    }

    private fun openPurchaseFlow() {
        BillingManager.getInstance().launchPurchase(this, REQUEST_CODE_PURCHASE, StringDecoder.decode("", ""))
    }

    override fun onPurchaseStateChanged(purchaseResult: BillingManager.PurchaseResult?) {
        // A null result or a state that is not purchased leaves the screen open.
        if (purchaseResult != null && purchaseResult.isPurchased()) {
            finish()
        }
    }

    /**
     * The requestCode is not checked, so any finished purchase reported to this listener is
     * handled the same way.
     */
    override fun onPurchaseFinished(requestCode: Int, success: Boolean, queryType: Int) {
        if (success) {
            Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            ToastUtil.show(R.string.gq)
            EventBus.getDefault().post(ProPurchasedEvent())
            finish()
            return
        }

        Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        // A dialog cannot attach its window to a finishing or destroyed activity, so the failure
        // path stops after logging.
        if (isFinishing || isDestroyed) return
        // The dialog cannot be cancelled, so the user must choose retry or dismiss, and each
        // choice logs its own event.
        DialogHelper.show(
            AlertDialog.Builder(this, R.style.a2a)
                .setMessage(R.string.fz)
                .setPositiveButton(R.string.g0) { _, _ ->
                    Analytics.logEventWithParam(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    openPurchaseFlow()
                }
                .setNegativeButton(R.string.ac) { _, _ ->
                    Analytics.logEventWithParam(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                }
                .setCancelable(false)
                .create()
        )
    }

    companion object {
        /**
         * The same code is passed to every launch from this screen.
         */
        private const val REQUEST_CODE_PURCHASE = 123
    }
}
