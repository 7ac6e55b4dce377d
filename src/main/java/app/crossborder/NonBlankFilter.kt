/*
 * Passes only approved countries whose ISO code is present and non-empty.
 */
package app.crossborder

import payment.countries.CountryInfo

object NonBlankFilter : I8.h_2<CountryInfo> {
    override fun test(value: CountryInfo): Boolean =
        value.isoCountryCode != null && value.isoCountryCode!!
            .isNotEmpty() && value.approved
}
