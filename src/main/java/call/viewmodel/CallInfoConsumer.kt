/*
 * Turns fetched phone info into a LaunchCall carrying its dial number and writes it into
 * launchState, retrying compareAndSet until no concurrent write intervenes.
 */
package call.viewmodel

import app.servicecenter.PhoneInfo
import func.throwing.ThrowingConsumer

class CallInfoConsumer(val viewModel: CallViewModel) : ThrowingConsumer<PhoneInfo> {
    override fun accept(callInfo: PhoneInfo) {
        do {
            val current = viewModel.launchState.value
        } while (!viewModel.launchState.compareAndSet(
                current,
                CallViewModel.LaunchState.LaunchCall(callInfo.dialNumber)))
    }
}
