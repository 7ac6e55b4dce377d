/*
 * Maps a fetched call status onto uiState. An active status that is open gives Success. An active
 * status closed outside opening hours gives an Error carrying the next opening times, and any
 * other active status gives an Error with no detail. An inactive status is treated like a failed
 * fetch.
 */
package call.viewmodel

import channel.hours.CallStatus
import channel.hours.ChannelHours
import func.throwing.ThrowingConsumer

class CallStatusConsumer(val viewModel: CallViewModel) : ThrowingConsumer<CallStatus> {
    override fun accept(callStatus: CallStatus) {
        val uiState = viewModel.uiState
        if (callStatus.isActive) {
            // Reasons: open = call can be made, closed outside of the opening hours
            when (callStatus.status) {
                CallStatus.Status.OPEN -> {
                    // Each write rereads the current value and retries compareAndSet until no
                    // other writer has changed it in between.
                    do {
                        val current = uiState.value
                    } while (!uiState.compareAndSet(current, CallViewModel.CallStatus.Success))
                }
                CallStatus.Status.CLOSED_OUTSIDE_OPENING_HOURS -> {
                    val openingHours = callStatus.openingHours
                    // The next opening times are computed from the app variant as well as the
                    // reported hours.
                    val timeText = ChannelHours.nextOpeningTimes(viewModel.variant, openingHours)

                    do {
                        val current = uiState.value
                    } while (!uiState.compareAndSet(current, CallViewModel.CallStatus.Error(callOpenAndCloseTime = timeText)))
                }
                else -> {
                    // Any other reason (emergency closed) yields Error with no detail.
                    do {
                        val current = uiState.value
                    } while (!uiState.compareAndSet(current, CallViewModel.CallStatus.Error()))
                }
            }
        } else {
            do {
                val current = uiState.value
            } while (!uiState.compareAndSet(current, CallViewModel.CallStatus.Error(failedToFetchCallStatus = true)))
        }
    }
}
