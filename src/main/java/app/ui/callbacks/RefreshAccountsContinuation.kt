package app.ui.callbacks

import i1.A_2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending callback that ignores the scope it is given and only calls A_2.b on the stored
 * accountStore.
 */
class RefreshAccountsContinuation(
    val accountStore: A_2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        A_2.b(accountStore)
    }
}
