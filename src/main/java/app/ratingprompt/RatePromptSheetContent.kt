/*
 * Holds the sheet state, expanded flag, scope and dismiss callback, and composes RatePromptContent
 * inside a column. The primary click is a SheetHideAction and the secondary click a
 * PaymentDialogAction, both built from that held state.
 */
package app.ratingprompt

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.actions4.PaymentDialogAction
import compose.theme.Dimens
import kotlinx.coroutines.CoroutineScope

class RatePromptSheetContent(
    private val sheetState: ModalBottomSheetState,
    private val expandedState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit
) {
    @Composable
    fun ColumnScope.Content() {
        val hideAction = remember(onDismiss, scope, sheetState) {
            // Rebuilt only when onDismiss, scope or sheetState changes, so recompositions pass the
            // same callback instance down.
            SheetHideAction(sheetState, expandedState, scope, onDismiss)
        }
        val showAction = remember(scope, sheetState) {
            // Remembered on scope and sheetState so the same instance survives recomposition.
            PaymentDialogAction(2, scope, sheetState)
        }
        RatePromptContent(
            onPrimaryClick = hideAction,
            onSecondaryClick = showAction,
            modifier = Modifier
                .padding(horizontal = Dimens.contentPadding)
        )
    }
}
