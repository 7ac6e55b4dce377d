/*
 * Supplies the completable that refills the presenter's periods from its selectedDate, or an
 * already failing one when no date is selected.
 */
package app.insights

import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Supplier
import N8.ErrorCompletable
import l9.EmptyContext
import kotlinx.coroutines.rx3.rxCompletable

class HistoryStartSupplier(private val viewModel: InsightsPresenter) : Supplier<CompletableSource> {

    override fun get(): CompletableSource {
        val historyStart = this.viewModel.selectedDate
        if (historyStart != null) {
            val today = this.viewModel.currentDate
            // The selected date is passed as both the from and the to date.
            return rxCompletable(EmptyContext.INSTANCE, FetchSummariesContinuation(this.viewModel, today, historyStart, historyStart))
        }
        return ErrorCompletable(Throwable("Error"))
    }
}
