/*
 * Shared fixtures for the settings tests: hosts for the home and settings fragments, a rebuilt
 * tune grid, layout and tap helpers for RecyclerView, and a counter of PlaybackStoppedEvents.
 * Every hosted activity and fragment is added to hosts, so each test class that hosts one must
 * call releaseHosts in @After. Any view holder lookup needs layout to have run first.
 */
package settingstest

import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import events.PlaybackStoppedEvent
import findphone.clap.findmyphone.activity.MainActivity
import model.TuneItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import strings.StringDecoder
import tune.TuneAdapter
import ui.HomeFragment
import ui.MainFragment

/** The extra key the app's screens pass to each other (a hidden string). */
val KEY: String get() = StringDecoder.decode("", "")

/** Counts the PlaybackStoppedEvents posted while [during] runs. */
class Posted {
    var count = 0
    @Subscribe fun on(e: PlaybackStoppedEvent) { count++ }
    fun during(block: () -> Unit) {
        // Registering only for the block means events before or after it are not counted. finally
        // unregisters even when an assertion in the block throws, so a failing test leaves no
        // subscriber behind.
        EventBus.getDefault().register(this)
        try { block() } finally { EventBus.getDefault().unregister(this) }
    }
}

/**
 * EXACTLY specs of 720 by 2400 px fix the size regardless of content. RecyclerView only creates
 * view holders for rows laid out inside that area.
 */
fun layout(v: View): View = v.apply { measure(makeMeasureSpec(720, EXACTLY), makeMeasureSpec(2400, EXACTLY)); layout(0, 0, 720, 2400) }

/**
 * Throws NullPointerException when the position has no view holder, for example before layout or
 * outside the laid-out area.
 */
fun RecyclerView.tap(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

private val hosts = mutableListOf<Any>()

/** Takes a test's screens off the EventBus, which outlives the test. */
fun releaseHosts() {
    // Only objects still registered are unregistered. The list is then emptied, so the next test
    // starts with no hosts.
    hosts.filter { EventBus.getDefault().isRegistered(it) }.forEach { EventBus.getDefault().unregister(it) }
    hosts.clear()
}

/** HomeFragment on MainActivity up to onCreate: its layout cannot inflate (FloatLayout's colour is a hidden string). */
fun hostHome(): Pair<MainActivity, HomeFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
    val home = HomeFragment()
    // CREATED as the max lifecycle, committed now, stops the fragment after onCreate, so
    // onCreateView is never reached.
    main.supportFragmentManager.beginTransaction().add(home, "home").setMaxLifecycle(home, Lifecycle.State.CREATED).commitNow()
    hosts.addAll(listOf(main, home))
    return main to home
}

/** The tune grid as HomeFragment.setupViews builds it: TuneAdapter(this), populateActionList, 3 columns. */
fun tuneGrid(home: HomeFragment): RecyclerView {
    val list = mutableListOf<TuneItem>()
    // The private populateActionList is found by name and parameter type through reflection, so
    // renaming it or changing its signature breaks this at run time, not at compile time.
    HomeFragment::class.java.getDeclaredMethod("populateActionList", MutableList::class.java)
        .apply { isAccessible = true }.invoke(home, list)
    return RecyclerView(home.requireContext()).apply {
        // The list is filled once here, so a grid built before a settings change keeps the old
        // items. Call tuneGrid again afterwards.
        layoutManager = GridLayoutManager(context, 3); adapter = TuneAdapter(home).apply { setItems(list) }; layout(this)
    }
}

val RecyclerView.tunes: List<TuneItem> get() = (adapter as TuneAdapter).getItems()

/** MainFragment added as MainActivity adds its tabs (whose blank tags never pick it there). */
fun hostSettings(): MainFragment {
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    // setup takes the host to resumed, and commitNow attaches the fragment immediately, so
    // requireView works when this returns.
    return MainFragment().also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it, "").commitNow(); hosts.add(it) }
}
