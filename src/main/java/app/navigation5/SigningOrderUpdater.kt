/*
 * Records a chosen search option as the view model's selected order. It then submits that option
 * to the search result processor, with the current search word, the displayed options and the
 * order id as index.
 */
package app.navigation5

import app.flow2.BaseSearchOption
import app.flow2.OptionsItem
import app.searchsuggest.SearchResultProcessor

internal class SigningOrderUpdater(
    private val signingOrder: BaseSearchOption,
    private val viewModel: SignDialogs,
    private val orderId: Int
) {
    suspend fun update() {
        // An options item is only taken while its option list is empty
        if (signingOrder is OptionsItem<*>) {
            val options = signingOrder.options
            // A null list also stops here, as does [x]; only an empty list goes on.
            if (options == null || options.isNotEmpty()) {
                return
            }
        }
        viewModel.selectedOrder = signingOrder
        val parameters = SearchResultProcessor.Parameters(
            searchWord = viewModel.searchResultFlow.value.searchWord,
            displayedResults = viewModel.searchResultFlow.value.options,
            selectedOption = signingOrder,
            selectedIndex = orderId
        )
        val searchResultProcessor = viewModel.searchResultProcessor
        searchResultProcessor.submitResults(parameters)
    }
}
