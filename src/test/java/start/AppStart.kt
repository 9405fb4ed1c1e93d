/*
 * Walks the app's launch path under Robolectric. It builds the launcher activity, runs its main
 * looper for up to 90 simulated seconds, follows the next activity started, and repeats for at
 * most six screens. Each screen's visible texts are printed, and a 720 by 1280 PNG, named by step
 * and class, is written to target/screens using native graphics. The walk ends when a screen fails
 * to open, nothing is started within the wait, or six steps are done. Nothing is asserted.
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * The app's start in its host (README: "Start"), not a test: run it with
 * `mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 * Sends the launcher intent, lets the app's own timers run, follows every Activity the app starts,
 * prints each one with the texts it shows and writes a picture of it to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the run at once if the package has no launcher activity.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        File("target/screens").mkdirs()
        for (step in 1..6) {
            // Only Intents with an explicit component are followed. asSubclass throws
            // ClassCastException if that class is not an Activity.
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = try {
                Robolectric.buildActivity(cls, intent).setup().get()
            } catch (e: Throwable) {
                println("== ${cls.simpleName}: stops while opening: $e"); return
            }
            var next: android.content.Intent? = null
            for (second in 0 until 90) {
                // Each pass advances the simulated clock by one second and runs the tasks that
                // fall due, so app timers up to 90 s fire. An exception from posted work is
                // printed, and the wait goes on.
                try { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) } catch (e: Throwable) {
                    println("   (the app threw on its main thread: $e)")
                }
                // A start through the application context is taken first. The activity's own
                // record is read only when the application has none.
                next = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
                // An Intent without a component does not end the wait. If it is the last one seen,
                // the walk stops below as waiting for the user.
                if (next != null && next.component != null) break
            }
            show(step, activity)
            if (next?.component == null) { println("== waits for the user here"); return }
            intent = next
        }
    }

    private fun show(step: Int, activity: Activity) {
        println("== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finished)" else ""}")
        val root = activity.window.decorView
        texts(root).forEach { println("   $it") }
        // Measuring and drawing are guarded, so a view that fails to render still leaves its
        // printed texts.
        try {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 720, 1280)
            val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screens/$step-${activity.javaClass.simpleName}.png").outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: Throwable) {
            println("   (no picture: $e)")
        }
    }

    /**
     * Depth-first over visible views only: a hidden parent hides its whole subtree, and blank
     * texts are dropped. A GONE layout holding a TextView adds nothing.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
