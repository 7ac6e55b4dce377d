/*
 * A callable object bound to a CardLimitSettingsViewModel; invoking it starts applyLimits for the
 * shown card on a coroutine, but only when the card state is Content and the device is online.
 */
package app.cards3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import viewmodel.CardLimitSettingsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Starts the update for the card of the current content when the device is online.
 */
class LaunchCardActionHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke() {
        val viewModel = receiver as CardLimitSettingsViewModel
        val cardState = viewModel.cardState
        // For any other card state, nothing happens.
        if (cardState.value is CardLimitSettingsViewModel.CardState.Content) {
            // The !! throws NullPointerException if Content has no loaded limits.
            val id = (cardState.value as CardLimitSettingsViewModel.CardState.Content).limits!!.card.id
            // When the device is offline the call is silently dropped, with no status change.
            if (viewModel.isOnline()) {
                // Runs in viewModelScope on the view model's dispatcher, so the work is cancelled
                // when the view model is cleared.
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    viewModel.applyLimits(id)
                }
            }
        }
    }
}
