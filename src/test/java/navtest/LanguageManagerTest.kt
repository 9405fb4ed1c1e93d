/*
 * Checks how LanguageManager orders its 37 languages and maps each index to a locale. The current
 * language comes first: the saved index, or the system's language when none is saved. Languages
 * sharing its country or its language follow, then all others in index order. The second test
 * checks that every index has a distinct locale and samples names against their locale strings.
 */
package navtest

import app.util.LanguageManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageManagerTest {

    private fun order() = LanguageManager.getLanguages().map { it.index }

    @Test
    @Config(qualifiers = "pt-rBR")
    fun currentLanguageFirstThenPartialMatchesThenTheRest() {
        val app = RuntimeEnvironment.getApplication()
        // Nothing saved: the system's language (pt-BR) is the current one; the rest keep their order.
        assertEquals(Locale("pt", "BR"), LanguageManager.getLocaleAt(app, LanguageManager.getSavedLanguageIndex(app)))
        // pt-BR is index 6, so it moves to the front and indexes 0 to 36 follow without it.
        assertEquals(listOf(6) + (0..36).filter { it != 6 }, order())
        // Hindi (hi-IN) saved: Hindi, then the other languages of India (same country), then the rest.
        LanguageManager.saveLanguageIndex(app, 8)
        // Indexes 8 to 15 keep their order at the front, followed by 0 to 7 and then 16 to 36.
        assertEquals((8..15).toList() + (0..7) + (16..36), order())
        // Traditional Chinese saved: it, then Simplified Chinese (same language), then the rest.
        LanguageManager.saveLanguageIndex(app, 36)
        assertEquals(listOf(36, 35) + (0..34), order())
    }

    @Test
    fun eachLanguageNameHasItsOwnLocale() {
        val app = RuntimeEnvironment.getApplication()
        val locales = (0..36).map { LanguageManager.getLocaleAt(app, it) }
        assertEquals(37, LanguageManager.languageNames.size)
        // A set of the 37 locales still has 37 entries, so no two indexes share a locale.
        assertEquals(37, locales.toSet().size)
        val shown = listOf(0, 2, 4, 8, 17, 28, 35, 36).map { LanguageManager.languageNames[it] to locales[it].toString() }
        assertEquals(listOf("English" to "en", "Español" to "es", "Deutsch" to "de_DE", "हिन्दी" to "hi_IN",
            "日本語" to "ja", "Українська" to "uk", "简体中文" to "zh_CN", "繁體中文" to "zh_TW"), shown)
    }
}
