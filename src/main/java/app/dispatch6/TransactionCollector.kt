/*
 * Collects the calendar periods for a date range. Each needed year is fetched concurrently.
 * Periods that start after the range end are dropped, and so are periods that end before the
 * cutoff when one is given. The rest are sorted by end time.
 */
package app.dispatch6

import app.coroutine.e
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.time.LocalDate
import java.time.temporal.ChronoField
import pfm.data.FinancialPeriod

suspend fun collectTransactions(
    rangeStart: LocalDate,
    rangeEnd: LocalDate,
    repository: SummaryRepository,
    cutoffDate: LocalDate?
): List<FinancialPeriod> {
    var currentYear = rangeStart[ChronoField.YEAR]
    val lastYear = rangeEnd[ChronoField.YEAR]
    return e(repository.defaultDispatcher) {
        // the year after the range end is fetched as well
        val yearsToFetch =
            ((currentYear..lastYear) + rangeEnd.plusMonths(1)[ChronoField.YEAR]).distinct()

        // Each year is fetched once: a range ending in December adds the next year, and otherwise
        // distinct drops the repeated end year.
        awaitAll(*yearsToFetch.map { yearInt ->
            async {
                repository.pfmService.fetchCalendarPeriod(yearInt.toString()).getPeriodDetails()
            }
        }.toTypedArray()).flatten().mapNotNull { period ->
            if (period.startDate.isBefore(rangeEnd.plusDays(1)) &&
                (cutoffDate?.minusDays(1)?.isBefore(period.endDate) ?: true)
            ) {
                period
            } else {
                null
            }
        }.sortedBy { it.endDateMillis }
    }
}
