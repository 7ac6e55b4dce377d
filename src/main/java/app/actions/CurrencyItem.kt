/*
 * Pairs a currency code with a country name and orders items by that name.
 */
package app.actions

import java.io.Serializable
import java.util.Locale

class CurrencyItem(@JvmField val currency: String, @JvmField val countryName: String?) {
    class CurrencyComparator : Comparator<CurrencyItem?>, Serializable {
        override fun compare(lhs: CurrencyItem?, rhs: CurrencyItem?): Int {
            // Case is folded with Locale.ROOT. A null item or null name compares as an empty
            // string, so it sorts first.
            val lhsCountry = lhs?.countryName?.lowercase(Locale.ROOT) ?: ""
            val rhsCountry = rhs?.countryName?.lowercase(Locale.ROOT) ?: ""
            return lhsCountry.compareTo(rhsCountry)
        }
    }
}
