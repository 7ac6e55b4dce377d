package app.notifications4

import androidx.lifecycle.ViewModel
import app.common.features.ExpandableState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NotificationCenterViewModel : ViewModel() {
    /**
     * This starts at defaultState, which has empty texts, INFO severity, no items and a null
     * position.
     */
    val state = MutableStateFlow(defaultState)
    val readonlyState: StateFlow<ExpandableState> = state

    val isLoading = MutableStateFlow(false)
    val readonlyLoading: StateFlow<Boolean> = isLoading

    /**
     * -1 is the start value, before any index is set.
     */
    val selectedIndex = MutableStateFlow(-1)
    val readonlySelectedIndex: StateFlow<Int> = selectedIndex

    companion object {
        val defaultState = ExpandableState(
            title = "",
            subtitle = "",
            actionText = "",
            severity = ExpandableState.MessageSeverity.INFO,
            items = emptySet(),
            position = null
        )
    }
}
