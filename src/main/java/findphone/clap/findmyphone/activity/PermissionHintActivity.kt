/*
 * Gates the move to the main or passcode screen behind the permissions listed by
 * MainActivity.getPermissions. The continue button starts enabled only if each listed permission,
 * except one skipped decoded name, is already granted. Otherwise the user flips the switch, which
 * logs analytics, launches the permission request and turns the switch back off. The request
 * callback then either locks the switch on and enables continue, or, for a denial the system will
 * no longer ask about, shows a toast and opens the auto-start helper. A small banner or a native
 * ad is shown depending on AdGate, and the banner follows the activity's resume, pause and
 * destroy.
 */
package findphone.clap.findmyphone.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.ads3.AdGate
import app.ads.BannerHolder
import ads.AdContainer
import app.ads2.AdConfig
import app.ads2.SmallBannerAdCache
import app.ads2.SmallBannerAdView
import core.AppContextHolder
import base.BaseActivity
import app.binding.PermissionHintBinding
import strings.StringDecoder
import findphone.clap.findmyphone.R
import premium.PremiumManager
import app.util.ActivityUiHelper
import app.util.Analytics
import app.util.AutoStartHelper
import app.util.PreferenceStore
import app.util.ToastUtil

/**
 * Shows a permission hint before continuing to [MainActivity] or [PasscodeActivity].
 * Requests [MainActivity.getPermissions] once the user toggles the switch.
 */
class PermissionHintActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private lateinit var binding: PermissionHintBinding

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        var denied = false
        var need = false

        for ((perm, granted) in results) {
            // This decoded permission name is ignored, so its result never counts as a denial;
            // allPermissionsGranted skips the same name.
            if (perm == StringDecoder.decode("", "")) continue

            if (!granted) denied = true
            // After a request, a denial with no rationale to show means the system dialog will not
            // appear again, so need marks a denial that this screen cannot re-ask.
            if (!granted && !shouldShowRequestPermissionRationale(perm)) {
                need = true
            }
        }

        if (!denied) {
            // The listener is detached before the switch is checked; otherwise setting isChecked
            // would call onCheckedChanged and launch the request again.
            binding.permissionSwitch.setOnCheckedChangeListener(null)
            binding.permissionSwitch.isChecked = true
            binding.permissionSwitch.isClickable = false
            binding.permissionSwitch.isFocusable = false
            binding.continueButton.isEnabled = true
        }

        // Example: results {A=true, B=false} with no rationale for B sets denied and need, giving
        // the toast and auto-start screen. If B still has a rationale, only denied is set, nothing
        // happens, and the switch stays off for another try.
        if (denied && need) {
            ToastUtil.show(R.string.fm)
            AutoStartHelper.openAutoStart(this)
        }
    }

    private var bannerAd: AdContainer<SmallBannerAdView>? = null
    private var banner: BannerHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PermissionHintBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        ActivityUiHelper.setupStatusBar(this)
        ActivityUiHelper.setupNavigationBar(this)

        // enabled only when every required permission is already granted
        binding.continueButton.isEnabled = allPermissionsGranted()
        binding.continueButton.setOnClickListener(this)
        binding.permissionSwitch.setOnCheckedChangeListener(this)

        // When ads are enabled, the small banner fills bannerContainer. Otherwise the container is
        // made INVISIBLE, which keeps its space, and a native holder is created unless the app
        // says to skip it.
        if (AdGate.isAdsEnabled()) {
            binding.bannerContainer.clipToOutline = true
            bannerAd = AdContainer<SmallBannerAdView>(binding.bannerContainer, SmallBannerAdCache.getInstance(), false, false)
                .apply {
                    refresh()
                }
        } else {
            binding.bannerContainer.visibility = View.INVISIBLE
            if (!AppContextHolder.shouldSkipNativeAd()) {
                banner = BannerHolder(this, binding.nativeContainer, AdConfig.getTertiarySpec(), false).apply {
                    resume()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        banner?.destroy()
        banner = null
        bannerAd?.clear()
    }

    override fun onPause() {
        super.onPause()
        bannerAd?.stop()
    }

    override fun onResume() {
        super.onResume()
        bannerAd?.start()
    }

    /**
     * filterNot keeps only the permissions still missing, so an empty result, including an empty
     * permission list, means everything needed is granted.
     */
    private fun allPermissionsGranted(): Boolean {
        val required = MainActivity.getPermissions().filterNot { perm ->
            ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED ||
                perm == StringDecoder.decode("", "")
        }
        return required.isEmpty()
    }

    override fun onClick(v: View) {
        // The extra defaults to 1. Only the value 2 leads to PasscodeActivity and any other value
        // to MainActivity; finish removes this screen from the back stack.
        val nextType = intent.getIntExtra(StringDecoder.decode("", ""), 1)
        val target = if (nextType == 2) PasscodeActivity::class.java else MainActivity::class.java
        startActivity(Intent(this, target))
        finish()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // The stored type chooses the analytics event name: 1 and 2 have their own names and
            // any other value gives an empty name. Premium users log a second event with a suffix
            // added.
            val connectType = PreferenceStore.getInt(StringDecoder.decode("", ""), 1)
            val first = when (connectType) {
                1 -> StringDecoder.decode("", "")
                2 -> StringDecoder.decode("", "")
                else -> ""
            }
            Analytics.logEventWithParamAndUser(first, StringDecoder.decode("", ""), true)
            if (PremiumManager.getInstance().isPremium()) {
                Analytics.logEventWithParamAndUser(
                    first + StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    true
                )
            }

            permissionLauncher.launch(MainActivity.getPermissions())
            // The switch is reset to off at once, and only the permission callback turns it on,
            // when nothing was denied. This reset calls the listener again with false, which does
            // nothing.
            buttonView.isChecked = false
        }
    }
}
