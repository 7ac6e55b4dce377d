/*
 * Error consumer for the Rx stream: it invalidates the PFM repository, then puts the view model
 * into Error.
 */
package app.callback

import io.reactivex.rxjava3.functions.Consumer

class LoadErrorHandler(
    private val viewModel: SimilarTransactionsViewModel,
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        viewModel.pfmService.invalidate()
        viewModel.state.value = SimilarTransactionsState.Error
    }

}
