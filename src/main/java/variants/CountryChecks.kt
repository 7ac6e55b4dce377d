package variants

import nb.common.config.AppVariant

/** True when the variant's country (0 Denmark, 1 Finland, 2 Norway, 3 Sweden) is one of [countries]. */
fun isCountryIn(variant: AppVariant, countries: Set<Int>): Boolean = variant.country in countries
