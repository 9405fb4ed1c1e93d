/*
 * Screens launch coroutines on the activity itself, and MainScope runs them on the main
 * dispatcher. onDestroy cancels that scope, so work still running stops with the screen.
 */
package base

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Base of the app's screens: an AppCompat activity that is also a coroutine scope on the main thread,
 * cancelled with the activity.
 */
open class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    fun setHomeAsUpEnabled(enabled: Boolean) {
        // Does nothing when the activity has no support action bar; setToolbarTitle below behaves
        // the same way.
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    fun setToolbarTitle(title: CharSequence) {
        supportActionBar?.title = title
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super, so the platform teardown happens first. Anything launched after this
        // is cancelled at once.
        cancel()
    }
}
