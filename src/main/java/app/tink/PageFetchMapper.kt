/*
 * Maps a page index to a Single that fetches that page of transactions with the repository's
 * productsKey, fixed categories and dates, and pairs the response with its index so
 * HasMorePagesPredicate can tell when paging ends.
 */
package app.tink

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.tink.model.TransactionResult

class PageFetchMapper<T, R> constructor(
    private val repository: TinkRepository2,
    private val categories: List<String>,
    private val fromDate: String?,
    private val toDate: String?
) : Function<Int, Single<Pair<Int, TransactionResult>>> {

    override fun apply(multiplier: Int): Single<Pair<Int, TransactionResult>> {
        // Index 2 asks for offset 1000 and limit 500; the index is kept in the pair so the total
        // can be checked against it.
        return repository.tinkApi.listTransactions(
                        repository.productsKey,
                        offset = multiplier * 500,
                        limit = 500,
                        categoryIds = categories, startDate = fromDate, endDate = toDate
                ).map { Pair(multiplier, it) }
    }

}
