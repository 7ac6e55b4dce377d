/*
 * Turns any input into a date header item, ignoring the input and, as a side effect, pushing a
 * paging key that holds the date to the presenter.
 */
package app.transactions5

import adapter.KeyedSingleDetail
import app.ui.util.StringUtils
import func.throwing.ThrowingFunction
import java.time.LocalDate

class DateTitleMapper<T, R>(
    val presenter: TransactionListPresenter,
    val date: LocalDate,
) : ThrowingFunction<T, R> {
    override fun apply(obj: T): R {
        // The cast to R is unchecked, so a type mismatch only surfaces where the caller uses the
        // result.
        return run {
            presenter.run {
                val builder = TransactionListPresenter.PagingKey.Builder()
                builder.date = date
                startKeySubject.onNext(TransactionListPresenter.PagingKey(builder))
                KeyedSingleDetail(StringUtils.capitalize(formatter.format(date, null).toString()))
            }
        } as R
    }
}
