package app.text

import java.util.Locale

object StringCase {

    /**
     * [text] in lower case by the rules of [targetLocale]. The callers also hand over the locale
     * they chose ([locale], named [localeName]) and the call's name ([expression]); with a
     * locale-independent lower-casing both locales are Locale.ROOT.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun toLower(locale: Locale, localeName: String, text: String, targetLocale: Locale, expression: String): String =
        text.lowercase(targetLocale)
}
