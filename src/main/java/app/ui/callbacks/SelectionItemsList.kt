package app.ui.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.insights.model.SharedAccountProductViewData

/**
 * The shared-account page of the settings onboarding (ScreenState.SharedProductSelectionScreen):
 * the accounts, each toggled through [onProductSelectionChanged], above the Save
 * ([onSaveClicked]) and Back ([onPreviousPageClick]) buttons, drawn by [SaveBackButtons].
 */
@Composable
fun SelectionItemsList(
    productListItems: ArrayList<SharedAccountProductViewData>,
    onProductSelectionChanged: (SharedAccountProductViewData) -> Unit,
    onSaveClicked: () -> Unit,
    onPreviousPageClick: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    SaveBackButtons(
        focusRequester,
        productListItems,
        onProductSelectionChanged,
        onSaveClicked,
        onPreviousPageClick,
    ).invoke(currentComposer, 0)
}
