/*
 * Passes only approved CountryInfo entries that carry a non-null ISO code.
 */
package app.crossborder

import payment.countries.CountryInfo

object ValidResultPredicate : I8.h_2<CountryInfo> {
    override fun test(it: CountryInfo): Boolean {
        return it.approved && it.isoCountryCode != null
    }
}
