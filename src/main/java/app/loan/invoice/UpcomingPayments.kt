/*
 * Collects per-key payment totals, a payment count and an optional date range, all filled in by
 * callers through mutable fields. toString formats set dates with DateFormatter and prints null
 * for unset ones.
 */
package app.loan.invoice

import app.products.CurrencyUtils
import java.math.BigDecimal
import java.time.LocalDate
import java.util.TreeMap
import nb.common.format.DateFormatter

class UpcomingPayments(comparator: CurrencyUtils.CurrencyComparator? = null) {
    /**
     * Totals ordered by [comparator]; natural key order when none is given.
     */
    val totals = TreeMap<String, BigDecimal>(comparator)
    var totalCount: Int = 0
    var startDate: LocalDate? = null
    var endDate: LocalDate? = null

    override fun toString(): String {
        val startDateString = startDate?.let { DateFormatter.getInstance().formatDate(it, false) }
        val endDateString = endDate?.let { DateFormatter.getInstance().formatDate(it, false) }
        return "UpcomingPayments(totals=$totals, totalCount=$totalCount, " +
                "startDate=$startDateString, endDate=$endDateString)"
    }
}
