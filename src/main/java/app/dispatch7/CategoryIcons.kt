/*
 * Maps a category string to a drawable resource id. Income categories get the income icon unless
 * their subtype is "uncategorized". All other categories are matched on subtype, and unknown
 * subtypes fall back to the "other" icon.
 */
package app.dispatch7

import app.util2.AppUtils
import nb.features.pfm.R as PfmResources

object CategoryIcons {
    fun categoryIconRes(category: String): Int = when {
        // substringBefore returns the whole string when there is no colon, so a bare "income" also
        // takes this branch.
        category.substringBefore(':') == "income" -> {
            if (AppUtils.getSubtype(category) == "uncategorized")
                PfmResources.drawable.thc_other
            else
                PfmResources.drawable.thc_income
        }

        else -> when (AppUtils.getSubtype(category)) {
            "food" -> PfmResources.drawable.thc_food_and_drinks
            "transport" -> PfmResources.drawable.thc_transport
            "shopping" -> PfmResources.drawable.thc_shopping
            "entertainment" -> PfmResources.drawable.thc_leisure
            "wellness" -> PfmResources.drawable.thc_health_and_beauty
            "home" -> PfmResources.drawable.thc_household
            "house" -> PfmResources.drawable.thc_home_improvements
            "misc" -> PfmResources.drawable.thc_other
            else -> PfmResources.drawable.thc_other
        }
    }
}
