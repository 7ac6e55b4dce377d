/*
 * A callable object bound to a CardLimitSettingsViewModel that records or clears a pending limit
 * edit in the view model's temporary limits map, keyed by limit property.
 */
package app.cards3

import kotlinx.coroutines.flow.update
import model.CardPropertyLimitInfo
import viewmodel.CardLimitSettingsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Stores a preliminary limit in the view model, or removes it when the value
 * equals one of the limit options of the current content.
 */
class CardLimitChangeHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    (CardPropertyLimitInfo, Int, Boolean) -> Any? {
    /**
     * p1 is the limit property, p2 the new value and p3 the selected flag.
     */
    override fun invoke(p1: CardPropertyLimitInfo, p2: Int, p3: Boolean) {
        // Throws ClassCastException if the bound receiver is not this view model type.
        val viewModel = receiver as CardLimitSettingsViewModel
        // Does nothing unless the card state is Content and limits are loaded.
        val contentState = viewModel.cardState.value as? CardLimitSettingsViewModel.CardState.Content ?: return
        val limitsState = contentState.limits ?: return

        // True only when p2 equals the current temp value for that same property; for example,
        // tempDay value 500 with p2 500 is true, while p2 600 is false.
        val editingDifferIsSelected =
            (limitsState.tempDay.property == p1 && p2 == limitsState.tempDay.value) ||
            (limitsState.tempWeek.property == p1 && p2 == limitsState.tempWeek.value) ||
            (limitsState.tempMonth.property == p1 && p2 == limitsState.tempMonth.value) ||
            (limitsState.tempYear.property == p1 && p2 == limitsState.tempYear.value)

        if (!editingDifferIsSelected) {
            // Map plus replaces any existing entry for p1.
            viewModel._tempLimitsState.update {
                viewModel._tempLimitsState.value +
                    (p1 to CardLimitSettingsViewModel.TempLimit(value = p2, isSelected = p3))
            }
        } else {
            // Removing p1 discards the pending edit, so the property falls back to its temp value.
            viewModel._tempLimitsState.update {
                viewModel._tempLimitsState.value - p1
            }
        }
    }
}
