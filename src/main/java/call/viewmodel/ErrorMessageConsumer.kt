/*
 * On an error, sets uiState to an Error flagged noCallPermission with no service-center number,
 * retrying compareAndSet until the swap succeeds.
 */
package call.viewmodel

import func.throwing.ThrowingConsumer

class ErrorMessageConsumer(val viewModel: CallViewModel) : ThrowingConsumer<Throwable> {
    override fun accept(t: Throwable) {
        t.message
        do {
            val current = viewModel.uiState.value
        } while (!viewModel.uiState.compareAndSet(
                current,
                CallViewModel.CallStatus.Error(noCallPermission = true)
            )
        )
    }
}
