/*
 * Builds the Completable that loads one week of transactions for an InsightLoader. It derives the
 * week's dates from the insight, stores them in weekRange, and fills the loader's shared
 * transactions list, which SwitchRunnable's branch 0 reads to render rows.
 */
package app.finance

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import app.tink.model.TinkTransaction
import app.tink.model.TransactionResult
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Supplier

class WeekRangeLoader(val state: InsightLoader) : Supplier<CompletableSource> {
    override fun get(): CompletableSource {
        val weekNumber = state.insight.data?.weeklyUncategorizedTransactions?.week?.week
        val year = state.insight.data?.weeklyUncategorizedTransactions?.week?.year
        var from: String? = null
        var to: String? = null
        // Both the week number and the year must be present; otherwise no dates are set and no
        // request is made.
        if (weekNumber != null && year != null) {
            // Monday to Sunday of the insight's ISO week
            val monday = LocalDate.now().withYear(year)
                .with(WeekFields.ISO.weekOfYear(), weekNumber.toLong())
                .with(DayOfWeek.MONDAY)
            // The pair runs Monday to Sunday inclusive; to is derived from its end plus one day,
            // so it is the following Monday.
            val range = monday to monday.plusDays(6)
            state.weekRange = range
            from = range.first.format(DateTimeFormatter.ISO_LOCAL_DATE)
            // queried up to the day after Sunday
            to = state.weekRange?.second?.plusDays(1)?.format(DateTimeFormatter.ISO_LOCAL_DATE)
        }

        // Clearing first drops any previous week's rows, so a missing week or a failed request
        // leaves the list empty.
        state.transactions.clear()
        if (from != null && to != null) {
            // doOnSuccess sits before onErrorReturn, so on failure nothing is added and the error
            // becomes an empty list instead of failing the stream.
            val transactions = state.tinkService
                .getTransactions(null, 0, 500, from, to)
                .map(TransactionResult::tinkTransactions)
                .doOnSuccess { state.transactions.addAll(it) }
                .onErrorReturn { emptyList<TinkTransaction>() }
            return F8.a_2.l(S8.n_2(transactions) { state.view.showEmpty() })
        }
        return N8.h_2.a
    }
}
