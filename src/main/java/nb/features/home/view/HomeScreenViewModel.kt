package nb.features.home.view

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The home screen's state that outlives its view: the index the user last selected on it, kept
 * in the saved state so it survives process death.
 */
class HomeScreenViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /** The selected index; 0 until one is selected. */
    val selectedIndex: StateFlow<Int> = savedStateHandle.getStateFlow(KEY_SELECTED_INDEX, 0)

    private val refreshRequests = MutableSharedFlow<RefreshRequest>(extraBufferCapacity = 1)

    /**
     * The refreshes asked of the home screen (by the screen or one of its widgets); widgets
     * collect it to drop the loads a refresh replaces.
     */
    val refreshEvents: SharedFlow<RefreshRequest> = refreshRequests.asSharedFlow()

    fun onIndexSelected(index: Int) {
        savedStateHandle[KEY_SELECTED_INDEX] = index
    }

    /**
     * Asks the home screen to load its content again; [force] also bypasses cached data and
     * [showLoading] shows the loading state while it loads.
     */
    fun refresh(force: Boolean, showLoading: Boolean) {
        refreshRequests.tryEmit(RefreshRequest(force, showLoading))
    }

    /** One refresh request of the home screen. */
    data class RefreshRequest(val force: Boolean, val showLoading: Boolean)

    private companion object {
        const val KEY_SELECTED_INDEX = "home_selected_index"
    }
}
