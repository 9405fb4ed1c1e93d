/*
 * Builds a settings screen whose controls take their first state from AlarmSettings,
 * LanguageManager and PremiumManager and write changes back as the user acts. The fragment is its
 * own click, seek-bar and switch listener, so each callback dispatches on the view id, and most
 * clicks and every in-range volume change also send an Analytics event. It is registered with
 * EventBus from onViewCreated until onDestroyView, so a ProPurchasedEvent can hide the ad
 * container and a PlaybackStoppedEvent can refresh the flash and vibration labels. The binding
 * exists only between onCreateView and onDestroyView, and the event handlers rely on that span.
 */
package ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import app.binding.SettingsTabBinding
import app.util.Analytics
import app.util.ActionHelper
import app.util.AlarmSettings
import device.DeviceInfo
import app.util.DialogManager
import app.util.LanguageManager
import app.util.PromptHelper
import b8.BannerHelper
import d8.InterstitialHelper
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.LanguageActivity
import findphone.clap.findmyphone.activity.ProActivity
import findphone.clap.findmyphone.activity.SelectItemActivity
import findphone.clap.findmyphone.activity.WebActivity
import findphone.clap.findmyphone.service.AudioListenService
import strings.StringDecoder
import org.greenrobot.eventbus.ThreadMode
import events.PlaybackStoppedEvent
import events.ProPurchasedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import premium.PremiumManager

class MainFragment : BaseFragment(), View.OnClickListener, SeekBar.OnSeekBarChangeListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Non-null only from onCreateView until onDestroyView; reading binding outside that span
     * throws.
     */
    private var _binding: SettingsTabBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SettingsTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything below needs a host activity; without one, setup is skipped, including the
        // EventBus registration.
        val ctx = activity ?: return
        BannerHelper.load(ctx)
        InterstitialHelper.load(ctx)
        // Paired with the unregister in onDestroyView; the subscriber methods below write to the
        // binding, so events must stop before it is cleared.
        EventBus.getDefault().register(this)

        // Pro users never see the ad container; for everyone else it becomes clickable and is
        // handled in onClick.
        if (PremiumManager.isPro()) {
            binding.adContainer.visibility = View.GONE
        } else {
            binding.adContainer.setOnClickListener(this)
        }

        // Saved values are applied before each listener is attached, so restoring them does not
        // log analytics, re-save the volume or start the service.
        binding.volumeSeekBar.progress = AlarmSettings.getVolume()
        binding.volumeSeekBar.setOnSeekBarChangeListener(this)

        binding.tutorialRow.setOnClickListener(this)

        binding.flashSwitch.isChecked = AlarmSettings.isFlashEnabled()
        binding.flashSwitch.setOnCheckedChangeListener(this)

        binding.vibrationRow.setOnClickListener(this)
        binding.vibrationSwitch.isChecked = AlarmSettings.isVibrateEnabled()
        binding.vibrationSwitch.setOnCheckedChangeListener(this)

        updateTitles()

        binding.flashItemRow.setOnClickListener(this)

        val langIndex = LanguageManager.getSavedLanguageIndex(ctx)
        // A negative saved index is clamped to 0, so the first language name is shown.
        binding.languageValue.text = LanguageManager.languageNames[langIndex.coerceAtLeast(0)]

        val versionName = DeviceInfo.versionName(ctx)
        // The version name fills the argument of the formatted string resource.
        binding.versionText.text = getString(R.string.he, versionName)

        binding.rateRow.setOnClickListener(this)
        binding.languageRow.setOnClickListener(this)
        binding.helpRow.setOnClickListener(this)
        binding.shareRow.setOnClickListener(this)
    }

    /**
     * Ids not matched by any branch do nothing. Each branch either opens an activity or calls a
     * helper with the host activity, and most log an Analytics event first.
     */
    override fun onClick(v: View) {
        val ctx = activity ?: return
        when (v.id) {
            R.id.kk -> {
                val intent = Intent(ctx, WebActivity::class.java)
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                startActivity(intent)
            }

            R.id.l6 -> {
                Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                startActivity(Intent(ctx, ProActivity::class.java))
            }

            R.id.hh -> {
                startActivity(Intent(ctx, LanguageActivity::class.java).putExtra(StringDecoder.decode("", ""), true))
            }

            R.id.pe -> {
                Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                // The two SelectItemActivity branches differ only in the integer extra they pass:
                // 2 here and 1 in the next branch.
                startActivity(
                    Intent(ctx, SelectItemActivity::class.java)
                        .putExtra(StringDecoder.decode("", ""), 2)
                )
            }

            R.id.fl -> {
                Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                startActivity(
                    Intent(ctx, SelectItemActivity::class.java)
                        .putExtra(StringDecoder.decode("", ""), 1)
                )
            }

            R.id.kx -> {
                Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                PromptHelper.show(ctx)
            }

            R.id.m_ -> {
                Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                ActionHelper.share(ctx)
            }

            R.id.fa -> {
                Analytics.logEventWithParam(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                DialogManager.showDialog(ctx)
            }
        }
    }

    /**
     * Unregisters before dropping the binding, so no EventBus callback can reach a null binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        _binding = null
    }

    /**
     * Both switches save the new state at once; switching one off also sends an action Intent to
     * AudioListenService through startService, while switching on only saves.
     */
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        val ctx = activity ?: return
        when (button.id) {
            R.id.nh -> {
                AlarmSettings.setFlashEnabled(checked)
                if (!checked) ctx.startService(
                    Intent(ctx, AudioListenService::class.java).setAction(StringDecoder.decode("", ""))
                )
            }

            R.id.nf -> {
                AlarmSettings.setVibrateEnabled(checked)
                if (!checked) ctx.startService(
                    Intent(ctx, AudioListenService::class.java).setAction(StringDecoder.decode("", ""))
                )
            }
        }
    }

    /**
     * fromUser is not checked, so progress changes made in code after the listener is set are
     * logged and saved too. For example, progress 35 falls in 31..40 and logs that bucket's code;
     * a value outside 0..100 logs nothing but is still saved.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (seekBar.id == R.id.ko) {
            // One analytics value per tenth of the 0..100 range
            val volumeCode = when (progress) {
                in 0..10 -> StringDecoder.decode("", "")
                in 11..20 -> StringDecoder.decode("", "")
                in 21..30 -> StringDecoder.decode("", "")
                in 31..40 -> StringDecoder.decode("", "")
                in 41..50 -> StringDecoder.decode("", "")
                in 51..60 -> StringDecoder.decode("", "")
                in 61..70 -> StringDecoder.decode("", "")
                in 71..80 -> StringDecoder.decode("", "")
                in 81..90 -> StringDecoder.decode("", "")
                in 91..100 -> StringDecoder.decode("", "")
                else -> null
            }
            volumeCode?.let { Analytics.logEventWithParam(StringDecoder.decode("", ""), it) }
            AlarmSettings.setVolume(progress)
        }
    }

    /**
     * Runs on the main thread and re-reads PremiumManager rather than relying on the event alone,
     * so the container is shown again if pro status is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdRemove(event: ProPurchasedEvent) {
        binding.adContainer.visibility = if (PremiumManager.isPro()) View.GONE else View.VISIBLE
    }

    /**
     * Re-reads the selected flash and vibration items on the main thread whenever a
     * PlaybackStoppedEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionChange(event: PlaybackStoppedEvent) {
        updateTitles()
    }

    /**
     * Each label is the item at the saved index in its list, so each saved index must lie within
     * its list's bounds.
     */
    private fun updateTitles() {
        binding.flashLabel.text = AlarmSettings.getFlashItems()[AlarmSettings.getFlashIndex()].label
        binding.vibrationLabel.text = AlarmSettings.getVibrationItems()[AlarmSettings.getVibrationIndex()].label
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    /**
     * Logs a simple event every time the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        Analytics.logEventSimple(StringDecoder.decode("", ""))
    }

    companion object
}
