/*
 * Maps each InsuranceCategory to the icon and the title resource used to show it, through two
 * extension functions that list the categories in the same order. Categories without a branch fall
 * back to a generic insurance icon and the "Others" title, and the else branch keeps each when
 * exhaustive.
 */
package app.insurance

import faq.model.common.uitoolkit.R
import nb.features.insurance.R as InsurancesResources

/**
 * Icons come from the insurance feature's resources under the InsurancesResources alias, while
 * titleRes takes its strings from the toolkit R.
 */
internal fun InsuranceCategory.iconRes() = when (this) {
    InsuranceCategory.HOUSE     -> InsurancesResources.drawable.housing
    InsuranceCategory.CONTENT   -> InsurancesResources.drawable.books
    InsuranceCategory.ACCIDENT  -> InsurancesResources.drawable.broken_leg
    InsuranceCategory.MOTOR     -> InsurancesResources.drawable.car_loan
    InsuranceCategory.PET       -> InsurancesResources.drawable.animal
    InsuranceCategory.CYBER     -> InsurancesResources.drawable.security
    InsuranceCategory.TRAVEL    -> InsurancesResources.drawable.travel_credit
    InsuranceCategory.BOAT      -> InsurancesResources.drawable.boat
    else                        -> InsurancesResources.drawable.insurance
}

/**
 * Returns only a resource id, which the caller must still resolve to text.
 */
internal fun InsuranceCategory.titleRes() = when (this) {
    InsuranceCategory.HOUSE     -> R.string.Insurances_GroupTitle_House
    InsuranceCategory.CONTENT   -> R.string.Insurances_GroupTitle_Content
    InsuranceCategory.ACCIDENT  -> R.string.Insurances_GroupTitle_Accident
    InsuranceCategory.MOTOR     -> R.string.Insurances_GroupTitle_Motor
    InsuranceCategory.PET       -> R.string.Insurances_GroupTitle_Pet
    InsuranceCategory.CYBER     -> R.string.Insurances_GroupTitle_Cyber
    InsuranceCategory.TRAVEL    -> R.string.Insurances_GroupTitle_Travel
    InsuranceCategory.BOAT      -> R.string.Insurances_GroupTitle_Boat
    else                        -> R.string.Insurances_GroupTitle_Others
}
