/*
 * Maps a country to its ISO code, which must be non-null.
 */
package app.crossborder

import payment.countries.CountryInfo

object ValueExtractor : I8.g_2<CountryInfo, String> {
    override fun apply_2(value: CountryInfo): String = value.isoCountryCode!!
}
