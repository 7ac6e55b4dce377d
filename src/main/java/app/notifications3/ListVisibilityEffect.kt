/*
 * Maps an index read from the list state to an at-last-item flag and passes only changes to the
 * callback, suspending until its coroutine is cancelled.
 */
package app.notifications3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.actions.CallbackInvoker
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import notifications3.NotificationUiState

/**
 * Reports whether the observed index has reached the last item of [list].
 */
internal suspend fun ListVisibilityEffect(
    state: LazyListState,
    list: List<NotificationUiState>,
    callback: (Boolean) -> Unit,
) {
    // For an empty list lastIndex is -1, so any non-negative index gives false.
    snapshotFlow(CallbackInvoker(7, state))
        .map { (it as Number).toInt() == list.lastIndex }
        .distinctUntilChanged()
        .collectLatest { callback(it) }
}
