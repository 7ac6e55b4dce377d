/*
 * Display data for one category row: an amount, an optional transaction count, labels, icon and
 * color ints, an optional click handler, and a percentage share that can be set after
 * construction.
 */
package pfm.data

import java.math.BigDecimal

data class PfmCategoryViewData(
    val amount: BigDecimal,
    val transactionCount: Int?,
    val categoryId: String? = null,
    val categoryName: String?,
    val categoryCode: String?,
    val categoryIcon: Int,
    val categoryColor: Int,
    val categoryClickListener: (() -> Unit)? = null,
    var percentage: Int = 0,
    val collapsed: Boolean = true,
)
