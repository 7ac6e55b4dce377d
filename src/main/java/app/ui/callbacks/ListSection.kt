package app.ui.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.insights.model.SharedAccountProductViewData

/** The account page of the settings onboarding (ScreenState.ProductSelectionScreen). */
object ListSection {

    /**
     * The accounts to include, each toggled through [onProductSelectionChanged], above the
     * Continue ([onNextPageClick]) and Back ([onPreviousPageClick]) buttons.
     */
    @JvmStatic
    @Composable
    fun ItemList(
        productListItems: ArrayList<SharedAccountProductViewData>,
        onProductSelectionChanged: (SharedAccountProductViewData) -> Unit,
        onNextPageClick: () -> Unit,
        onPreviousPageClick: () -> Unit,
    ) {
        val focusRequester = remember { FocusRequester() }
        @Suppress("UNCHECKED_CAST")
        ContinueBackButtons(
            focusRequester,
            productListItems as ArrayList<Any>,
            onProductSelectionChanged,
            onNextPageClick,
            onPreviousPageClick,
        )
    }
}
