package app.cache.task

import app.events.BlockingState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Carries the blocking state the network layer detects (an IP geo-block answer) to the screens
 * that show the blocking dialog. Null while nothing blocks.
 */
class StateHolder {
    val state: MutableStateFlow<BlockingState?> = MutableStateFlow(null)
}
