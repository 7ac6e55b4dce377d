package app.dispatch6

import K8.a_2
import P8.i_2
import S8.x_2
import io.reactivex.rxjava3.internal.util.HashMapSupplier
import app.pfm.data.PfmRepository
import pfm.data.SummaryRequest

/**
 * Both branches share one chain shape and differ only in the service call and mapper objects.
 * Never mix expense and income objects.
 */
class SummaryLoadBlock(
    private val type: Int,
    private val owner: DispatchedLoader,
    private val service: PfmRepository,
    private val summaryRequest: SummaryRequest
) {

    private val scheduler = HashMapSupplier.INSTANCE
    // RxJava's identity function, typed to the summaries it passes on unchanged as map values.
    @Suppress("UNCHECKED_CAST")
    private val errorHandler = a_2.a as I8.g_2<pfm.data.FinancialSummary, pfm.data.FinancialSummary>

    // type 1 sums expenses per key, any other type sums income
    suspend operator fun invoke() = if (type == 1) {
        // Yields period-to-total pairs, matching ExpenseTotalMapper's output type.
        i_2(x_2(service.getExpenses(summaryRequest)), SummaryListMapper)
            .k(ExpenseCategoryFilter)
            .C(ExpenseItemsExtractor, errorHandler, scheduler)
            .h(ExpenseEntriesExtractor)
            .r(ExpenseTotalMapper)
            .B()
    } else {
        i_2(x_2(service.getIncome(summaryRequest)), GroupListMapper)
            .k(IncomeCategoryFilter)
            .C(IncomeItemsExtractor, errorHandler, scheduler)
            .h(IncomeEntriesExtractor)
            .r(IncomeTotalMapper)
            .B()
    }
}
