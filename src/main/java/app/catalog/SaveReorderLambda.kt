/*
 * Saves the edited product order through the view model's edit use case with the shared
 * reorderMap, then tracks one save interaction for each category mapped to true.
 */
package app.catalog

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.products2.ProductListEditedUseCaseParameters
import app.ui.util.StringUtils

internal class SaveReorderLambda (private val viewModel: ProductListViewModel, val products : List<Any>) {

    suspend fun invoke() {
        val reorderMap = viewModel.reorderMap
        //save order
        val input = ProductListEditedUseCaseParameters(products, reorderMap)
        // Tracking happens only after execute returns; if it throws, no events are sent.
        viewModel.productListEditedUseCase.execute(input)
        reorderMap.forEach {
            //track save button analytics event, one for each reordered category
            if(it.value) {
                // The event value is the category's name, capitalized.
                Analytics.trackInteraction(
                    "Product-Reorder-Save",
                    InteractionEvent.ComponentType.BUTTON,
                    value = StringUtils.capitalize(it.key.getName())
                )
            }
        }
    }
    
}
