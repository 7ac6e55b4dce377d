package nb.common.config

import java.util.Locale

/**
 * Provide a locale tag specific to the current [AppVariant].
 */
fun AppVariant.toLocaleTag(): String {
    // Locale.ROOT keeps the match independent of the device locale. Unknown codes fall back to
    // en-US.
    return when (countryCode.lowercase(Locale.ROOT)) {
        "dk" -> "da-DK"
        "fi" -> "fi-FI"
        "no" -> "nb-NO"
        "se" -> "sv-SE"
        else -> "en-US"
    }
}

/**
 * Provide the backend'ish language code specific to the current [AppVariant].
 * Languages other than Danish, Finnish, Norwegian and Swedish map to "en".
 */
fun AppVariant.toLanguageCode(): String {
    val current = language
    // Only 0, 2, 3 and 4 reach the table below. Every other value returns en without throwing.
    if (current != 0 && current != 2 && current != 3 && current != 4) {
        return "en"
    }
    return when (val code = language) {
        0 -> "da"
        1 -> "en"
        2 -> "fi"
        3 -> "nb"
        4 -> "sv"
        5 -> "tlh"
        6 -> ""
        else -> throw IllegalArgumentException("Unsupported language: $code")
    }
}

/**
 * Provide the platformish locale code specific to the current [AppVariant].
 */
fun AppVariant.toLocaleCode(): String? {
    // Returns null for an unknown language, and for languages 1, 5 and 6 with an unknown country.
    return when (language) {
        0 -> "da"
        3 -> "nb"
        2 -> "fi"
        // Swedish gets the Finnish region only for country 1.
        4 -> if (country == 1) "sv_FI" else "sv_SE"
        // English and the remaining languages depend on the country
        1,
        5,
        6 -> when (country) {
            3 -> "en_SE"
            1 -> "en_FI"
            0 -> "en_DK"
            2 -> "en_NO"
            else -> null
        }
        else -> null
    }
}
