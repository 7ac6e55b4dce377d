/*
 * Display data for a period's total, with an optional average and a flag to hide the total.
 */
package pfm.data

import java.math.BigDecimal

data class PfmTotalViewData(
    val periodString: CharSequence,
    val total: BigDecimal,
    val viewType: Int,
    val showTotal: Boolean = true,
    val averageAmount: BigDecimal?
)
