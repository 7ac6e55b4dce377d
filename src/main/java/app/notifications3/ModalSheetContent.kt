/*
 * Wraps the item list and click callback in a column-scoped composable lambda that renders
 * HiddenBottomSheet, so sheet content can be passed as a value.
 */
package app.notifications3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import notifications3.DismissType

fun ModalSheetContent(
    messageItems: ArrayList<DismissType>,
    onMessageClicked: (DismissType) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    HiddenBottomSheet(messageItems, onMessageClicked)
}
