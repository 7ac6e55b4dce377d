package app.ui.callbacks

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending callback that ignores the scope it is given and only requests focus for the stored
 * accountStore.
 */
class RefreshAccountsContinuation(
    val accountStore: FocusRequester,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        accountStore.requestFocus()
    }
}
