/*
 * Rx success consumer for a pre-authenticated call request, turning the returned phone info's dial
 * number into a LaunchCall action on the view model.
 */
package app.calls

import app.servicecenter.PhoneInfo
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.update

internal class CallInfoObserver(private val viewModel: CallViewModel) : Consumer<PhoneInfo> {
    override fun accept(phoneInfo: PhoneInfo) {
        viewModel.callInfo.update{ CallViewModel.CallAction.LaunchCall(phoneInfo.dialNumber) }
    }
}
