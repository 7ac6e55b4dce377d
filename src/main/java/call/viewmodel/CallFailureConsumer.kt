/*
 * On any error, sets launchState to FailedToCreateCall, retrying compareAndSet until the swap
 * succeeds, whatever the previous value was.
 */
package call.viewmodel

import func.throwing.ThrowingConsumer

class CallFailureConsumer(val viewModel: CallViewModel) : ThrowingConsumer<Throwable> {
    override fun accept(t: Throwable) {
        t.message
        do {
            val current = viewModel.launchState.value
        } while (!viewModel.launchState.compareAndSet(current, CallViewModel.LaunchState.FailedToCreateCall))
    }
}
