/*
 * A callable object bound to a CardLimitSettingsViewModel; invoking it replaces the view model's
 * status with None, whatever the previous status was.
 */
package app.cards3

import kotlinx.coroutines.flow.update
import viewmodel.CardLimitSettingsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Sets the view model's status to [CardLimitSettingsViewModel.Status.None].
 */
class ResetCardStateHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    /**
     * The receiver cast throws ClassCastException if this is bound to any other type.
     */
    override fun invoke() {
        (receiver as CardLimitSettingsViewModel)._statusState.update {
            // None differs from Cleared, which ClearCardStatusHandler sets.
            CardLimitSettingsViewModel.Status.None
        }
    }
}
