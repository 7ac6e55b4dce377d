/*
 * Turns a country code into a country name in the given locale's language, or returns an empty
 * string for a null or empty code.
 */
package app.payment.ui2

import app.ui6.StringProvider
import java.util.Locale
import faq.model.common.uitoolkit.R

object CountryNames {

    @JvmStatic
    fun countryName(locale: Locale, stringProvider: StringProvider, code: String?): String {
        if (code == null || code.isEmpty()) {
            return ""
        }
        // Danish locales take NL's name from a string resource instead.
        if ("NL" == code && "da" == locale.language) {
            return stringProvider.getString(R.string.Recipient_Country_NL)
        }

        val lang: String = locale.isO3Language
        val nl = Locale(lang, code)
        return nl.getDisplayCountry(locale)
    }
}
