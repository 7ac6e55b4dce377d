/*
 * Carries a period index together with the list of financial periods.
 */
package payment.ui

import pfm.data.FinancialPeriod

data class PfmOverTimeShowAllItem(
    val periodIndex: Int,
    val periods: List<FinancialPeriod>
)
