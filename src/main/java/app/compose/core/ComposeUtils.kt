package app.compose.core

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Small helpers over Compose and androidx.activity that the screens share.
 */
object ComposeUtils {
    /**
     * Calls [onBackPressed] on back presses while [owner] is at least started; the callback is
     * removed when the owner is destroyed.
     */
    fun addBackCallback(
        dispatcher: OnBackPressedDispatcher,
        owner: LifecycleOwner?,
        onBackPressed: OnBackPressedCallback.() -> Unit,
    ): OnBackPressedCallback = dispatcher.addCallback(owner, true, onBackPressed)

    /** The flow's current value as Compose state; recomposes on every new value. */
    @Composable
    fun <T> rememberCollectedState(flow: StateFlow<T>): State<T> = flow.collectAsState()

    fun <T> stateOf(value: T): MutableState<T> = mutableStateOf(value)

    fun <T> createMutableStateHolder(value: T): MutableState<T> = mutableStateOf(value)

    /** A flow of [block]'s result, emitting again whenever the snapshot state it reads changes. */
    fun <T> createDerivedFlow(block: () -> T): Flow<T> = snapshotFlow(block)

    @Composable
    fun spacer(modifier: Modifier) {
        Spacer(modifier)
    }
}
