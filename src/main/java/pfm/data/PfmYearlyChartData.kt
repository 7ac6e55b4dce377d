/*
 * Chart data for a row of periods, with labeled entry amounts, the selected index, two colors and
 * an optional budget.
 */
package pfm.data

import java.math.BigDecimal
import java.math.RoundingMode

data class PfmYearlyChartData(
    val periods: List<FinancialPeriod>,
    val selectedIndex: Int,
    val entries: List<Pair<String, BigDecimal>>,
    val selectedColor: Int,
    val unselectedColor: Int,
    val budgetAmount: BigDecimal?,
) {
    // Average of the absolute entry amounts, leaving out the last period's entry.
    fun getAverageAmount(): BigDecimal {
        var average = BigDecimal.ZERO
        entries.forEach { entry ->
            if (entry.first != periods.last().name) {
                average += entry.second.abs()
            }
        }
        // The divisor is the number of periods minus one. For entries 10, -15 and a last one, the
        // sum is 25, and 25 / 2 rounds HALF_EVEN at the sum's scale 0 to 12. With a single period
        // there is no division.
        if (periods.size > 1) {
            average = average.divide(
                BigDecimal.valueOf((periods.size - 1).toLong()),
                RoundingMode.HALF_EVEN
            )
        }
        return average
    }
}
