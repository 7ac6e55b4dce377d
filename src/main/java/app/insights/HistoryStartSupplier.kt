package app.insights

import I8.ThrowingSupplier
import N8.ErrorCompletable
import l9.EmptyContext
import app.common.coroutines.CompletableBuilders

class HistoryStartSupplier(private val viewModel: InsightsPresenter) : ThrowingSupplier {

    override fun get(): Any {
        val historyStart = this.viewModel.historyStart
        // With no history start there is nothing to fetch, so this returns a failing completable
        // instead of throwing.
        if (historyStart != null) {
            val today = this.viewModel.today
            // historyStart is passed as both fromDate and toDate.
            return CompletableBuilders.completable(EmptyContext.INSTANCE, FetchSummariesContinuation(this.viewModel, today, historyStart, historyStart))
        }
        return ErrorCompletable(Throwable("Error"))
    }
}
