/*
 * Picks the app's language code either from a stored test override or from the device locale
 * combined with country, and records which of the two it used. resolveLanguage runs from init, so
 * it writes language and isTestLanguage of BaseAppConfig while the object is still being
 * constructed.
 */
package app.bootstrap

import android.content.SharedPreferences
import java.util.Locale
import nb.common.config.AppVariant

abstract class LanguageSettings(
    userPreferences: SharedPreferences,
    appPreferences: SharedPreferences
) : BaseAppConfig() {
    /**
     * userPrefs is declared above the init block, so it is assigned before resolveLanguage reads
     * it. Moving it below init would leave it unset at that point.
     */
    val userPrefs = userPreferences

    init {
        resolveLanguage()
    }

    final override fun getSelectedLanguage(): AppVariant.ProductLine {
        return productLine

    }

    final override fun resolveLanguage() {
        // A stored test language takes precedence over the locale-based choice.
        val testLang = userPrefs.getInt("testLanguage", TEST_LANGUAGE_OVERRIDE_NOT_SET)
        if (testLang != TEST_LANGUAGE_OVERRIDE_NOT_SET) {
            language = testLang
            isTestLanguage = true
            return
        }

        isTestLanguage = false
        // The default locale is read only when resolveLanguage runs, so a later locale change
        // takes effect only after another call.
        val lang: String = Locale.getDefault().language
        // For example, country 1 with a Swedish locale gives 4, and so does country 3. Country 1
        // with an English locale falls through to 1.
        language = (when {
            country == 0 && AppVariant.LanguageMatcher.matches(lang, "da")  -> {
                0
            }
            country == 1 && AppVariant.LanguageMatcher.matches(lang, "fi") -> {
                2
            }
            country == 1 && AppVariant.LanguageMatcher.matches(lang, "sv") -> {
                4
            }
            country == 2     && AppVariant.LanguageMatcher.matches(lang, "nb") -> {
                3
            }
            country == 3 && AppVariant.LanguageMatcher.matches(lang, "sv") -> {
                4
            }
            else -> {
                1
            }
        })
    }

    companion object {
        private const val TEST_LANGUAGE_OVERRIDE_NOT_SET = -1
    }

}
