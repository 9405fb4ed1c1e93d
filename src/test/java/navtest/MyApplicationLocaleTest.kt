/*
 * Checks that the application's locale follows the system until a language is saved, and keeps the
 * saved language afterwards. systemChangesTo switches Robolectric's qualifiers and passes the new
 * system configuration to onConfigurationChanged, as a real system change would. A restart is
 * simulated with a fresh MyApplication whose protected attachBaseContext is called through
 * reflection with the running app's base context.
 */
package navtest

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import app.util.LanguageManager
import findphone.clap.findmyphone.MyApplication
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MyApplicationLocaleTest {

    private fun systemChangesTo(qualifiers: String, app: MyApplication) {
        RuntimeEnvironment.setQualifiers(qualifiers)
        app.onConfigurationChanged(Configuration(Resources.getSystem().configuration))
    }

    private fun assertLocale(expected: Locale, app: MyApplication) {
        assertEquals(expected, app.appLocale)
        // The app's own field and its resources must both report the locale.
        assertEquals(expected, app.resources.configuration.locales[0])
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    fun appliesTheSavedLanguageOrFollowsTheSystem() {
        // Nothing saved: the app follows the system at start and when the system language changes.
        val app = RuntimeEnvironment.getApplication() as MyApplication
        assertLocale(Locale.FRANCE, app)
        systemChangesTo("es-rES", app)
        assertLocale(Locale("es", "ES"), app)

        // Deutsch saved: the next start applies it, and a system change keeps it.
        LanguageManager.saveLanguageIndex(app, 4)
        // A new instance, so its startup reads the saved index instead of reusing the running
        // app's state.
        val restarted = MyApplication()
        ReflectionHelpers.callInstanceMethod<Any>(restarted, "attachBaseContext",
            ClassParameter.from(Context::class.java, app.baseContext))
        assertLocale(Locale.GERMANY, restarted)
        systemChangesTo("it-rIT", restarted)
        assertLocale(Locale.GERMANY, restarted)
    }
}
