/*
 * Picks display resources for a budget from its filter categories. Both lookups first call
 * hasMultipleCategories, which compares subtypes. Budgets that span several subtypes get a fixed
 * pair, and single-subtype budgets derive their pair from the first category code. colorAndIconFor
 * returns (color, icon) from TransactionCategoryMapper. iconAndAttrFor returns (icon, text
 * attribute), using the same subtype table as the non-income branch of CategoryIcons.
 */
package app.dispatch7

import app.budget.model.BudgetSpecification
import app.util2.AppUtils
import Np.TransactionCategoryMapper
import com.cydalia.ncc.R as NccResources
import nb.features.pfm.R as PfmResources
import nb.features.products_common.R as ProductsCommonResources
import nb.features.tink_common.R as TinkCommonResources

/** Insight icon + color lookup. */
object InsightIcons {
    fun BudgetSpecification.colorAndIconFor(): Pair<Int, Int> {
        return if (hasMultipleCategories()) {
            Pair(NccResources.color.ncc_chart_progress, TinkCommonResources.drawable.category_refund)
        } else {
            // At least one category is required. An empty list has a distinct subtype count of 0,
            // so it reaches first(), which throws NoSuchElementException.
            val categoryCode = filter.categories.first().code
            Pair(
                TransactionCategoryMapper.getCategoryColor(categoryCode),
                TransactionCategoryMapper.getCategoryIcon(categoryCode),
            )
        }
    }

    fun BudgetSpecification.iconAndAttrFor(): Pair<Int, Int> {
        return if (hasMultipleCategories()) {
            Pair(ProductsCommonResources.drawable.thc_accounts_transactions, NccResources.attr.ncc_appBarText)
        } else {
            // The first code stands for the whole list, because the check above guarantees that
            // every code shares this subtype.
            val subtype = AppUtils.getSubtype(filter.categories.first().code)
            val icon = when (subtype) {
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
            Pair(icon, NccResources.attr.ncc_primaryText)
        }
    }

    /**
     * Codes are compared by subtype, not by full code. Two codes that both have the subtype "food"
     * count as one category and give false.
     */
    fun BudgetSpecification.hasMultipleCategories(): Boolean =
        this.filter.categories.map { f -> AppUtils.getSubtype(f.code) }.distinct().size > 1
}
