package nb.features.microwebapps.view

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * State of the [CalvaFenFragment] screen that outlives its view: whether the web app went full
 * screen, the top inset its content keeps, and the requests to load the web app again. The
 * fragment applies them while its view is started.
 */
class CalvaFenViewModel : ViewModel() {

    /** What the fragment's chrome shows. */
    data class UiState(
        /** True once the page asked to be shown edge to edge; the app bar is then hidden. */
        val isFullscreen: Boolean = false,
        /** Top padding of the web view in pixels; null keeps the layout's own padding. */
        val topInset: Int? = null,
    )

    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    // One-shot: a request is delivered once, and a second one while the first waits is merged in.
    private val _reloadRequests = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /** Emits when the page has to be loaded again (the agreement it shows has changed). */
    val reloadRequests: SharedFlow<Unit> = _reloadRequests.asSharedFlow()

    /** The page asked for full screen: the screen drops its app bar and draws under the status bar. */
    fun enterFullscreen() = _state.update { it.copy(isFullscreen = true) }

    /** Keeps [px] pixels free at the top of the web view (0 lets the page draw under the status bar). */
    fun setTopInset(px: Int) = _state.update { it.copy(topInset = px) }

    /**
     * The user switched to another agreement and saw the confirmation: the web app loads again,
     * so it shows the data of the new agreement.
     */
    fun onChangeAgreementCompleted() {
        _reloadRequests.tryEmit(Unit)
    }

    /** Marks the pending reload as done, so a recreated view does not load the page once more. */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun onReloaded() = _reloadRequests.resetReplayCache()
}
