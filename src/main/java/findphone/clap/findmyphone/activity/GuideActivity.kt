/*
 * Shows a four-page swipe guide in a ViewPager2 whose next button advances the pages and, on the
 * last page, records completion, opens StartActivity and closes the guide. On the last page the
 * button stays hidden behind a progress view while adPending is true. setupAds sets that flag when
 * a banner is still loading, and every ad callback goes to refreshAds, which clears the flag and
 * reveals the button if page index 3 is showing. While started, the activity binds to
 * AudioListenService so the final click can check whether it is already listening before choosing
 * which analytics events to log.
 */
package findphone.clap.findmyphone.activity

import banner.BannerListener
import app.ads3.AdGate
import ads.AdContainer
import ads.AdPoolListener
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import core.AppContextHolder
import audio.AudioBinder
import app.ads2.AdConfig
import app.ads2.BannerAdCache
import app.ads2.BannerAdView
import base.BaseActivity
import databinding.ActivityGuideBinding
import strings.StringDecoder
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.service.AudioListenService
import app.ads.BannerHolder
import premium.PremiumManager
import recycler.ItemAdapter
import recycler.ItemViewHolder
import app.util.ActivityUiHelper
import app.util.Analytics
import app.util.PreferenceStore
import util.ResourceStrings

class GuideActivity : BaseActivity(), View.OnClickListener, AdPoolListener<BannerAdView>, BannerListener, ServiceConnection {

    private lateinit var binding: ActivityGuideBinding

    /**
     * Container fed by the shared BannerAdCache; it is created only on the AdGate path of
     * setupAds, so it is null otherwise.
     */
    private var pagerAd: AdContainer<BannerAdView>? = null
    /**
     * True while the last page must wait for an ad to load, fail or be discarded before showing
     * its button; refreshAds clears it once.
     */
    private var adPending = false
    /**
     * Fallback banner used when AdGate is off; it fills nativeAdContainer.
     */
    private var banner: BannerHolder? = null
    /**
     * Non-null only while the service is bound and connected; when it is null the final click
     * treats the service as not listening.
     */
    private var audioService: AudioBinder? = null
    private var serviceBound = false
    /**
     * Kept in a field so the same instance can be unregistered in onDestroy.
     */
    private val pageListener = PageChangeListener(this)

    /**
     * Picks one of three ad paths. Ad-free hides the whole ad layout and leaves adPending false,
     * so the last page shows its button at once. AdGate uses the shared cache. Otherwise a
     * BannerHolder is used, and it is always pending until it reports back.
     */
    private fun setupAds() {
        if (AppContextHolder.isAdFree()) {
            binding.adLayout.visibility = View.GONE
            return
        }

        if (AdGate.isAdsEnabled()) {
            // For example, if the cache already holds a ready ad, adPending stays false and page 3
            // shows its button immediately.
            adPending = !BannerAdCache.getInstance().isAdReady()
            // The listener is registered before the container refreshes, so callbacks from the
            // cache reach refreshAds.
            BannerAdCache.getInstance().setListener(this)
            pagerAd =
                AdContainer(binding.bannerContainer, BannerAdCache.getInstance(), false, false)
                    .also { it.refresh() }
            return
        }

        binding.bannerContainer.visibility = View.GONE
        if (AppContextHolder.isAdFree()) {
            adPending = false
            return
        }

        // Pending until the BannerHolder reports a load or a failure.
        adPending = true
        banner = BannerHolder(this, binding.nativeAdContainer, AdConfig.getTertiarySpec(), false).also {
            it.setListener(this)
            it.resume()
        }
    }

    /**
     * Does nothing unless a wait is pending. If the user is on an earlier page, the flag is only
     * cleared, and selecting page 3 later shows the button straight away.
     */
    private fun refreshAds() {
        if (!adPending) return
        adPending = false
        if (binding.viewPager.currentItem == 3) {
            showDoneButton()
        }
    }

    private fun showDoneButton() {
        // Skips UI changes when a late ad callback arrives after the activity has started
        // finishing.
        if (isFinishing) return
        binding.progressView.visibility = View.INVISIBLE
        binding.nextButton.visibility = View.VISIBLE
        // The last page uses a different label from the f1 text used on pages 0 to 2.
        binding.nextButton.setText(R.string.gk)
    }

    /**
     * A discarded or failed ad ends the wait the same way a loaded one does.
     */
    override fun onAdDiscarded(ad: BannerAdView?) = refreshAds()

    override fun onAdLoaded(ad: BannerAdView?) = refreshAds()

    /**
     * The argument-free variant also reveals nativeAdContainer, which the BannerHolder fills.
     */
    override fun onAdLoaded() {
        binding.nativeAdContainer.visibility = View.VISIBLE
        refreshAds()
    }

    override fun onAdFailed(code: Int) = refreshAds()

    override fun onAdClicked() {}



    /**
     * Back steps to the previous page, and only page 0 leaves the activity.
     */
    override fun onBackPressed() {
        val currentItem = binding.viewPager.currentItem
        if (currentItem > 0) {
            binding.viewPager.setCurrentItem(currentItem - 1)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reports each page to analytics the first time it is selected, then sets the button and
     * progress view for that page.
     */
    class PageChangeListener(private val activity: GuideActivity) : ViewPager2.OnPageChangeCallback() {
        // Pages already reported to analytics
        private val shown = Array(4) { false }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (!shown[position]) {
                // The value is suffixed with position + 1, so pages are reported as 1 to 4.
                // Premium users also get a second event.
                Analytics.logEventWithParamAndUser(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + (position + 1),
                    true
                )
                if (PremiumManager.getInstance().isPremium()) {
                    Analytics.logEventWithParamAndUser(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + (position + 1),
                        true
                    )
                }
                shown[position] = true
            }

            when (position) {
                0, 1, 2 -> {
                    activity.binding.nextButton.setText(R.string.f1)
                    activity.binding.progressView.visibility = View.INVISIBLE
                    activity.binding.nextButton.visibility = View.VISIBLE
                }

                // The button is hidden behind the progress view until the ad wait ends. It is
                // shown at once if nothing is pending or the app is ad-free.
                3 -> {
                    activity.binding.progressView.visibility = View.VISIBLE
                    activity.binding.nextButton.visibility = View.INVISIBLE
                    if (!activity.adPending || AppContextHolder.isAdFree()) {
                        activity.showDoneButton()
                    }
                }
            }
        }
    }

    /**
     * On pages 0 to 2 the click advances one page. On page 3 it logs completion, persists a flag,
     * opens StartActivity and finishes.
     */
    override fun onClick(view: View) {
        val currentItem = binding.viewPager.currentItem
        when (currentItem) {
            0, 1, 2 -> {
                this.binding.viewPager.currentItem = currentItem + 1
            }

            3 -> {
                Analytics.logEventWithParamAndUser(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    true
                )
                if (PremiumManager.getInstance().isPremium()) {
                    Analytics.logEventWithParamAndUser(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        true
                    )
                }
                // Persists a true boolean preference before leaving the guide.
                PreferenceStore.putBool(StringDecoder.decode("", ""), true)
                startActivity(Intent(this@GuideActivity, StartActivity::class.java))
                // The safe call plus != true means a missing binder counts as not listening.
                if (audioService?.isListening() != true) {
                    // The stored int defaults to 1 when unset; values other than 1 or 2 log
                    // nothing here.
                    when (PreferenceStore.getInt(StringDecoder.decode("", ""), 1)) {
                        1 -> {
                            Analytics.logEventWithParamAndUser(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                true
                            )
                            if (PremiumManager.getInstance().isPremium()) {
                                Analytics.logEventWithParamAndUser(
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    true
                                )
                            }
                        }

                        2 -> {
                            Analytics.logEventWithParamAndUser(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                true
                            )
                            if (PremiumManager.getInstance().isPremium()) {
                                Analytics.logEventWithParamAndUser(
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    true
                                )
                            }
                        }
                    }
                }
                // Finishing after starting StartActivity removes the guide from the back stack.
                finish()
            }
        }
    }

    /**
     * Each page is a Triple of an image resource, a title and a body. The indicator count comes
     * from the adapter's item count, and setupAds runs last, once the binding exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityUiHelper.setupStatusBar(this)
        ActivityUiHelper.setupNavigationBar(this)
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val adapter = GuideAdapter()
        adapter.setItems(
            listOf(
                Triple(R.drawable.c3, ResourceStrings.getString(R.string.ai), ResourceStrings.getString(R.string.bv)),
                Triple(R.mipmap.c, ResourceStrings.getString(R.string.hj), ResourceStrings.getString(R.string.hh)),
                Triple(R.mipmap.a, ResourceStrings.getString(R.string.bz), ResourceStrings.getString(R.string.bx)),
                Triple(R.mipmap.b, ResourceStrings.getString(R.string.gi), ResourceStrings.getString(R.string.bb))
            )
        )
        binding.nextButton.setText(R.string.f1)
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(pageListener)
        binding.indicator.count = adapter.getItems().size
        binding.indicator.setViewPager(binding.viewPager)
        binding.nextButton.setOnClickListener(this)
        setupAds()

    }

    /**
     * Releases both ad paths and detaches from the shared cache, so the cache stops calling back
     * into this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        banner?.destroy()
        banner = null
        binding.viewPager.unregisterOnPageChangeCallback(pageListener)
        pagerAd?.clear()
        BannerAdCache.getInstance().setListener(null)
        BannerAdCache.getInstance().destroyBanner()
    }

    override fun onPause() {
        super.onPause()
        pagerAd?.stop()
        // When finishing, the cached banner is destroyed at pause instead of waiting for
        // onDestroy.
        if (isFinishing) {
            BannerAdCache.getInstance().destroyBanner()
        }
    }

    override fun onResume() {
        super.onResume()
        pagerAd?.start()
    }

    /**
     * Only an AudioBinder is kept; any other binder leaves audioService null.
     */
    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
        if (iBinder is AudioBinder) {
            audioService = iBinder
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        audioService = null
    }

    override fun onStart() {
        super.onStart()
        // Records whether binding succeeded, so onStop unbinds only a live binding.
        serviceBound = bindService(Intent(this, AudioListenService::class.java), this, BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()
        if (serviceBound) {
            unbindService(this)
            serviceBound = false
            // Cleared here because an explicit unbind does not trigger onServiceDisconnected.
            audioService = null
        }
    }

    /**
     * Binds each Triple into the b9 layout: first is the image resource, second goes to gg and
     * third goes to gc.
     */
    class GuideAdapter : ItemAdapter<Triple<Int, String, String>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.b9, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.getImageView(R.id.g5).setImageResource(getItem(position).first)
            holder.getTextView(R.id.gg).text = getItem(position).second
            holder.getTextView(R.id.gc).text = getItem(position).third
        }
    }
}
