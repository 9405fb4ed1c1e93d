/*
 * Shows a tap-to-dismiss animation. A tap logs analytics events chosen by a stored connect type,
 * where 1 and 2 have their own events and any other value logs nothing, then posts
 * ShowResponseEvent and finishes. The activity is registered on the default EventBus from onCreate
 * to onDestroy and also finishes when a LongTimeEvent arrives. Each onStart brings
 * AdLoadingActivity forward while the application reports ad loading as active.
 */
package findphone.clap.findmyphone.activity

import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import app.binding.AnimatedTextBinding
import strings.StringDecoder
import events.LongTimeEvent
import events.ShowResponseEvent
import findphone.clap.findmyphone.MyApplication
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import premium.PremiumManager
import app.util.ActivityUiHelper
import app.util.Analytics
import app.util.PreferenceStore

/**
 * Screen that posts [ShowResponseEvent] and closes when its animation is tapped.
 */
class ResponseActivity : BaseActivity() {
    private lateinit var binding: AnimatedTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnimatedTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityUiHelper.setupStatusBar(this)
        ActivityUiHelper.setupNavigationBar(this)

        // Registration is required for the @Subscribe method to receive events; the matching
        // unregister in onDestroy stops delivery to a destroyed activity.
        EventBus.getDefault().register(this)

        binding.animationView.setOnClickListener {
            // The stored type defaults to 1. Each branch logs a plain event and a user event, plus
            // a third event only for premium users.
            when(PreferenceStore.getInt(StringDecoder.decode("", ""),1)){
                1 -> {
                    Analytics.logEventWithParam(
                        StringDecoder.decode("",""),
                        StringDecoder.decode("","")
                    )
                    Analytics.logEventWithParamAndUser(
                        StringDecoder.decode("",""),
                        StringDecoder.decode("",""),true)
                    if(PremiumManager.getInstance().isPremium()) {
                        Analytics
                            .logEventWithParamAndUser(
                                StringDecoder.decode("",""),
                                StringDecoder.decode("",""),true)
                    }
                }
                2 -> {
                    Analytics.logEventWithParam(
                        StringDecoder.decode("",""),
                        StringDecoder.decode("",""))
                    Analytics.logEventWithParamAndUser(
                        StringDecoder.decode("",""),
                        StringDecoder.decode("",""),true
                    )
                    if(PremiumManager.getInstance().isPremium()) {
                        Analytics.logEventWithParamAndUser(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("",""),true
                        )
                    }
                }
            }

            // The event is posted before finish, so subscribers receive it while this screen is
            // closing.
            EventBus.getDefault().post(ShowResponseEvent())
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN makes finish run on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResponseLongTime(event: LongTimeEvent) {
        finish()
    }

    override fun onStart() {
        super.onStart()
        if (MyApplication.isAdLoadingActive()) {
            val intent = Intent(this, AdLoadingActivity::class.java)
            // REORDER_TO_FRONT brings an existing AdLoadingActivity in the task to the front
            // instead of creating another instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }
    }
}
