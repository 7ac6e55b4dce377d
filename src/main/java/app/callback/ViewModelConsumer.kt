package app.callback

import io.reactivex.rxjava3.functions.Action

/**
 * Completion of a similar-transactions request; kind picks the step. Kind 0: the selected
 * transactions were recategorised, so the repository is invalidated (its transactions changed)
 * and Finish is published, which shows the success dialog. Errors of the same request go to
 * LoadErrorHandler.
 */
class ViewModelConsumer(
    private val kind: Int,
    private val viewModel: SimilarTransactionsViewModel,
) : Action {

    override fun run() {
        when (kind) {
            else -> {
                viewModel.pfmService.invalidate()
                viewModel.state.value = SimilarTransactionsState.Finish
            }
        }
    }
}
