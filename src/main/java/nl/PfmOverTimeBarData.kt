/*
 * Holds one chart bar's labels, covered date range, and its income and spending totals.
 */
package nl

import java.math.BigDecimal
import java.time.LocalDate

class PfmOverTimeBarData(
    val xAxisLabel: CharSequence,
    val titleLabel: CharSequence,
    val periodStartDate: LocalDate,
    val periodEndDate: LocalDate,
    val income: BigDecimal,
    val spending: BigDecimal
)
