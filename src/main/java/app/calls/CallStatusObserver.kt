/*
 * Consumes the zipped call status and permissions, sets the view model's call state and, when
 * closed outside hours, its next opening times.
 */
package app.calls

import channel.hours.CallStatus
import channel.hours.ChannelHours
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.update

internal class CallStatusObserver(private val viewModel: CallViewModel) : Consumer<Pair<CallStatus, app.model2.AccessPermissions>> {

    override fun accept(sessionStatusData: Pair<CallStatus, app.model2.AccessPermissions>) {
        val callStatus = sessionStatusData.first
        val telraRixStatus = sessionStatusData.second
        val isCallAllowed = callStatus.isActive
        // Open requires an active status too; an inactive status marked OPEN still counts as not
        // open.
        val isCallOpen = isCallAllowed && callStatus.status == CallStatus.Status.OPEN
        val isTelraRixAllowed = telraRixStatus.onlineAllowed

        if(callStatus.status == CallStatus.Status.CLOSED_OUTSIDE_OPENING_HOURS) {
            val openingTimes = ChannelHours.nextOpeningTimes(viewModel.variant, callStatus.weeklyOpeningHours)
            if(openingTimes != null) viewModel.closeReason.update{ openingTimes }
        }

        // Success if calls are open or online is allowed, e.g. inactive status plus online allowed
        // gives Success(false, false, true, permissions); otherwise Error.
        if(isCallOpen || isTelraRixAllowed) viewModel.callState.update{ CallViewModel.CallUiState.Success(isCallAllowed, isCallOpen, isTelraRixAllowed, telraRixStatus) } else {
            viewModel.callState.update{ CallViewModel.CallUiState.Error }
        }

    }

}
