package countrycodes

import java.util.Locale

/** The ISO 3166 country codes. */
object CountryCodes {
    /** Every two-letter ISO 3166 country code, in lower case, such as "fi". */
    val codes: Set<String> = Locale.getISOCountries().map { it.lowercase(Locale.ROOT) }.toSet()
}
