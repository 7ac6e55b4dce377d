/*
 * Builds the notification center screen as a themed box on the screen background holding a lazy
 * column of notification rows. The column's scroll state drives two effects, which report through
 * the caller's callbacks whether the observed index is at the last item and whether the first
 * visible item is scrolled away from its start.
 */
package app.notifications3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.Dimens
import kotlinx.coroutines.flow.collectLatest
import notifications3.NotificationItem
import notifications3.NotificationUiState

@Composable
fun NotificationCenterScreen(
    notifications: List<NotificationUiState>,
    onNotificationClick: (NotificationItem) -> Unit,
    onListTopVisibility: (Boolean) -> Unit,
    onListBottomVisibility: (Boolean) -> Unit,
) = AppTheme(false) {
    Box(
        modifier = Modifier
            .background(AppColors.screenBackground()),
    ) {
        NotificationList(
            items = notifications,
            onTopVisibilityChange = onListTopVisibility,
            onBottomVisibilityChange = onListBottomVisibility,
            onNotificationTap = onNotificationClick,
        )
    }
}

@Composable
fun NotificationList(
    items: List<NotificationUiState>,
    onTopVisibilityChange: (Boolean) -> Unit,
    onBottomVisibilityChange: (Boolean) -> Unit,
    onNotificationTap: (NotificationItem) -> Unit,
) {
    val listState = rememberLazyListState()
    // keeps the list clear of the system bars and display cutout at the bottom
    val insetsPadding = WindowInsets.systemBars
        .union(WindowInsets.displayCutout)
        .only(WindowInsetsSides.Bottom)
        .asPaddingValues()

    // Keyed on items too, so a new list restarts collection with the new lastIndex; for example,
    // growing from 5 to 8 items moves the target from 4 to 7.
    LaunchedEffect(listState, items) {
        ListVisibilityEffect(
            state = listState,
            list = items,
            callback = onBottomVisibilityChange,
        )
    }

    // True while the first visible item is partly scrolled out. It is keyed on the state only, so
    // it keeps running across list changes.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemScrollOffset != 0 }
            .collectLatest { onTopVisibilityChange(it) }
    }

    // Remembering keeps one content instance across recompositions until items or the tap callback
    // change. Kind 0 casts first to the list and second to the callback, so the argument order
    // matters.
    @Suppress("UNCHECKED_CAST")
    val listContent = remember(items, onNotificationTap) {
        CompositeLambda(0, items, onNotificationTap)
    } as LazyListScope.() -> Unit

    LazyColumn(
        modifier = Modifier
            .padding(insetsPadding)
            .padding(horizontal = Dimens.horizontalPadding),
        state = listState,
        content = listContent,
    )
}
