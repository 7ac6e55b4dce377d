/*
 * Returns the countries held by an ApprovedCountries value as an Iterable.
 */
package app.crossborder

import payment.countries.ApprovedCountries
import payment.countries.CountryInfo

object ItemsExtractor : I8.g_2<ApprovedCountries, Iterable<CountryInfo>> {
    override fun apply_2(value: ApprovedCountries): Iterable<CountryInfo> = value.countries
}
