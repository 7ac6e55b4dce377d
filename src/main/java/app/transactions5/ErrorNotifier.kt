package app.transactions5

import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs a failed category-group fetch of [presenter]'s transaction list, as its other fetch errors are logged.
 */
class ErrorNotifier(private val presenter: TransactionListPresenter) : Consumer<Throwable> {
    override fun accept(th: Throwable) {
        TransactionListPresenter.logFetchError(presenter, th)
    }
}
