/*
 * Ignores its input, records the date on the presenter, and wraps a section title for that date in
 * a KeyedSingleDetail header item.
 */
package app.handlers

import adapter.KeyedSingleDetail
import app.ui.util.StringUtils
import io.reactivex.rxjava3.functions.Function
import java.time.LocalDate

class ImportedSubtransactionTitleMapper<T, R>(val presenter: TransactionFilterPresenter, val date: LocalDate) : Function<Any, Any> {
    // Stores the date and builds the section header for it.
    override fun apply(t: Any): Any {
        presenter.selectedDate = date
        // With no pending subtransaction the title is the capitalized formatted date; otherwise a
        // localized imported-subtransaction title embeds the date, and it is null when resources
        // is null.
        val title = if (presenter.presenterModel.pendingSubtransactionId == null) StringUtils.capitalize(presenter.formatter.format(date, null).toString()) else {
                presenter.resources?.getFormattedString(faq.model.common.uitoolkit.R.string.Transactions_Subtransaction_Imported_Title, presenter.formatter.formatDate(date).toString())
            }
        return KeyedSingleDetail(title)
    }
}
