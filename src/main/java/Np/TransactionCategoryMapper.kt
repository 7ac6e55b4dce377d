/*
 * Maps dotted PFM category codes such as "expenses.food.groceries" to drawable and colour
 * resources using the two lookup tables below. Both getters split the code on '.', keep at most
 * the first two fragments, join them with ':' and look up the result. A null code or an absent key
 * falls back to the generic "other" resource. Icons use both fragments as they stand, while
 * colours drop the second fragment except below "expenses" and for "income.uncategorized".
 */
package Np

import nb.features.tink_common.R

object TransactionCategoryMapper {

    @JvmStatic
    fun getCategoryIcon(categoryCode: String?): Int {
        // E.g. "income.salary.monthly" becomes ["income", "salary"], then "income:salary", giving
        // category_salary; "income" alone finds the top-level entry, and "travel" is absent so it
        // gets category_other.
        return categoryCode?.split('.')?.take(2)?.joinToString(":")
            ?.let { categoryIcons[it] }
            ?: R.drawable.category_other
    }

    /**
     * Resolve the colour resource for a given PFM category code from its first two fragments.
     *
     * The second fragment is only kept below "expenses" and for "income:uncategorized";
     * every other code is looked up by its first fragment alone.
     *
     * Missing keys fall back to the generic default colour.
     */
    @JvmStatic
    fun getCategoryColor(categoryCode: String?): Int {
        // scan starts from null, so its output holds one more element than there are fragments and
        // the first fragment is always kept. The second is kept only after "expenses" or as
        // income/uncategorized. E.g. "transfers.savings" yields [null, "transfers", null] and so
        // "transfers", while "expenses.food" yields "expenses:food".
        return categoryCode
            ?.split('.')
            ?.take(2)
            ?.scan(null as String?) { previous, fragment ->
                if (previous == null || previous == "expenses" ||
                    (previous == "income" && fragment == "uncategorized")) fragment else null
            }
            ?.filterNotNull()
            ?.joinToString(":")
            ?.let { key -> categoryColors[key] }
            ?: R.color.pfm_category_color_other
    }

    /**
     * A two-fragment code whose key is missing, such as "expenses.unknown", gets category_other
     * rather than its first-level icon.
     */
    @JvmField
    val categoryIcons = hashMapOf(
        "expenses" to R.drawable.category_other,
        "expenses:shopping" to R.drawable.category_shopping,
        "expenses:entertainment" to R.drawable.category_leisure,
        "expenses:wellness" to R.drawable.category_health_beauty,
        "expenses:home" to R.drawable.category_household_services,
        "expenses:transport" to R.drawable.category_transport,
        "expenses:food" to R.drawable.category_food_drinks,
        "expenses:misc" to R.drawable.category_other,
        "expenses:house" to R.drawable.category_homeimprovements,
        "transfers" to R.drawable.category_transfers,
        "transfers:exclude" to R.drawable.category_exclude,
        "transfers:savings" to R.drawable.category_savings,
        "transfers:other" to R.drawable.category_transfers,
        "income" to R.drawable.category_savings,
        "income:salary" to R.drawable.category_salary,
        "income:benefits" to R.drawable.category_benefits,
        "income:uncategorized" to R.drawable.category_uncategorized,
        "income:refund" to R.drawable.category_refund,
        "income:financial" to R.drawable.category_financial,
        "income:pension" to R.drawable.category_pension,
        "income:other" to R.drawable.category_savings
    )

    /**
     * Colour per category key, as resolved by [getCategoryColor].
     */
    @JvmField
    val categoryColors = hashMapOf(
        "expenses"              to R.color.pfm_category_color_other,
        "transfers"             to R.color.pfm_category_color_other,
        "income"                to R.color.pfm_category_color_income_1,
        "income:uncategorized"  to R.color.pfm_category_color_other,

        // Expenses sub-groups
        "expenses:shopping"     to R.color.pfm_category_color_shopping,
        "expenses:entertainment" to R.color.pfm_category_color_leisure,
        "expenses:wellness"     to R.color.pfm_category_color_health_beauty,
        "expenses:home"         to R.color.pfm_category_color_household_services,
        "expenses:transport"    to R.color.pfm_category_color_transport,
        "expenses:food"         to R.color.pfm_category_color_food_drinks,
        "expenses:misc"         to R.color.pfm_category_color_other,
        "expenses:house"        to R.color.pfm_category_color_home_improvements
    )
}
