/*
 * Rx error consumer for a pre-authenticated call request: any failure sets the view model's call
 * action to FailedToCreateCall.
 */
package app.calls

import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.update

internal class CallErrorObserver(private val viewModel: CallViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.callInfo.update{ CallViewModel.CallAction.FailedToCreateCall }
        throwable.message
    }
}
