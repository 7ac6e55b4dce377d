/*
 * Holds the disturbance messages for the given product categories in a state flow and lets the
 * user close one. Loading goes through LoadMessagesLambda, which fills messagesFlow. Closing
 * removes the message from the list at once and then marks it as seen in the view model's
 * coroutine scope.
 */
package app.disturbances

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.features.ExpandableState
import app.common.features.FeatureFlags
import app.list.GetDisturbanceMessagesUseCase
import app.list.ShowCustomerMessageUseCase
import app.payments.accounts.ProductCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DisturbanceMessagesViewModel(
    val getDisturbanceMessagesUseCase: GetDisturbanceMessagesUseCase,
    val markDisturbanceMessageAsSeenUseCase: ShowCustomerMessageUseCase,
    val features: FeatureFlags,
    val productCategories: List<ProductCategory>
) : ViewModel() {

    val messagesFlow = MutableStateFlow(emptyList<ExpandableState>())

    /**
     * This is the same MutableStateFlow object, not a read-only copy.
     */
    val messages = messagesFlow

    /** Loads the messages of [productCategories] into [messagesFlow] (see [LoadMessagesLambda]). */
    suspend fun loadMessages(forceRefresh: Boolean) {
        LoadMessagesLambda(this, forceRefresh)()
    }

    /** Takes the closed message off the shown list and marks it as seen. */
    fun closeDisturbance(message: ExpandableState) {
        // List minus removes only the first element equal to message, and leaves the list
        // unchanged when none matches.
        messagesFlow.update { messages -> messages - message }
        viewModelScope.launch { MarkMessageSeenLambda(this@DisturbanceMessagesViewModel, message)() }
    }
}
