/*
 * On a status-fetch error, sets uiState to an Error with failedToFetchCallStatus, the same state
 * an inactive status produces, retrying compareAndSet until it succeeds.
 */
package call.viewmodel

import func.throwing.ThrowingConsumer

class CallStatusErrorConsumer(val viewModel: CallViewModel) : ThrowingConsumer<Throwable> {
    override fun accept(t: Throwable) {
        do {
            val current = viewModel.uiState.value
        } while (!viewModel.uiState.compareAndSet(current, CallViewModel.CallStatus.Error(failedToFetchCallStatus = true)))
    }
}
