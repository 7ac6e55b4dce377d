/*
 * Bundles chart bars with a maximum value, an optional current date and a selected index.
 */
package nl

import java.time.LocalDate

data class PfmOverTimeChartData(
    val today: LocalDate?,
    val barData: List<PfmOverTimeBarData>,
    val maxValue: Float,
    val selectedMonthIndex: Int
)
