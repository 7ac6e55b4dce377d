package app.disturbances

import androidx.lifecycle.ViewModel
import app.common.features.ExpandableState
import app.common.features.FeatureFlags
import app.list.GetDisturbanceMessagesUseCase
import app.list.ShowCustomerMessageUseCase
import app.payments.accounts.ProductCategory
import kotlinx.coroutines.flow.MutableStateFlow

class DisturbanceMessagesViewModel(
    val getDisturbanceMessagesUseCase: GetDisturbanceMessagesUseCase,
    val markDisturbanceMessageAsSeenUseCase: ShowCustomerMessageUseCase,
    val features: FeatureFlags,
    val productCategories: List<ProductCategory>
) : ViewModel() {

    /**
     * Starts empty, so observers see no messages until the first successful load replaces the
     * list.
     */
    val messagesFlow = MutableStateFlow(emptyList<ExpandableState>())

    /**
     * The same flow instance as messagesFlow.
     */
    val messages = messagesFlow
}
