package app.ratingprompt

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The primary button's action: runs [onDismiss] and hides the sheet. [expandedState] is set first,
 * so the sheet's hidden-state listener knows the sheet was closed by this action and does not also
 * report a close click.
 */
class SheetHideAction(
    private val sheetState: ModalBottomSheetState,
    private val expandedState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        expandedState.value = true
        onDismiss()
        scope.launch { sheetState.hide() }
    }
}
