/*
 * Reads Tink data in two ways. One call maps category codes to icons from the investments
 * response. The other pages through one period's transactions by offset. Each page is sorted
 * before it is appended, so order holds within a page but not across pages.
 */
package app.budget2

import app.common.coroutines.CoroutineAwaiter
import app.tink.TinkRepository
import app.tink.model.TinkTransaction
import Np.TransactionCategoryMapper
import pfm.data.FinancialPeriod
import java.time.format.DateTimeFormatter

class StatementFetcher(private val tinkService: TinkRepository) {
    companion object {
        private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    }

    suspend fun fetchSummary(): Map<String, Int> {
        // If two categories share a code, associate keeps the icon of the last one.
        return CoroutineAwaiter.await(tinkService.getInvestmentsObservable())
            .transactionCategories
            .associate { category -> category.code to TransactionCategoryMapper.getCategoryIcon(category.iconType()) }
    }

    suspend fun fetchPeriods(period: FinancialPeriod, limit: Int): Pair<FinancialPeriod, List<TinkTransaction>> {
        val transactions = ArrayList<TinkTransaction>()
        // A limit of -1 fetches every page, 500 transactions at a time
        val batchSize = if (limit == -1) 500 else limit
        var offset = 0
        while (true) {
            // The end bound sent is the day after period.endDate.
            val page = CoroutineAwaiter.await(
                tinkService.getTransactions(
                    null,
                    offset,
                    batchSize,
                    period.startDate.format(dateFormatter),
                    period.endDate.plusDays(1).format(dateFormatter)
                )
            )
            transactions.addAll(page.transactions.sortedWith(TransactionOrder()))
            offset += batchSize
            // Stops once the server's total is reached. With a positive limit it also stops after
            // the first page, since offset then equals limit. Example: limit 50 and total 200 give
            // one page of 50, while limit -1 and total 1200 give three pages of 500.
            if (offset >= page.total || (limit in 1..offset)) {
                break
            }
        }
        return period to transactions
    }
}
