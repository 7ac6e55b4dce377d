package app.notifications3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import notifications3.DismissType

/**
 * The top of the notification center's "More" sheet: [ComposeMoreButton] draws the close button
 * and the "More" title, then a divider; closing reports [DismissType.Cancel] through [onItemClick].
 */
fun SheetTopContent(onItemClick: (DismissType) -> Unit): @Composable () -> Unit {
    val header = ComposeMoreButton(onItemClick)
    return { header.invoke(currentComposer, 0) }
}
