/*
 * Maps the view model's product categories to features, builds the use case parameters and
 * collects the resulting flow into the view model's messagesFlow. invoke suspends until the flow
 * completes, so loadMessages returns only after the last emission.
 */
package app.disturbances

import app.common.features.ExpandableState
import app.common.features.Feature
import app.list.GetDisturbanceMessagesUseCaseParameters
import app.payments.accounts.ProductCategory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import usecase.Result2
import usecase.getDataOrNull

class LoadMessagesLambda(private val viewModel: DisturbanceMessagesViewModel, private val forceRefresh: Boolean) {

    suspend operator fun invoke() {
        // Any category other than accounts, cards or loans throws IllegalArgumentException, so one
        // unknown category fails the whole load.
        val mappedCategories = viewModel.productCategories.map { category ->
            when (category) {
                ProductCategory.ACCOUNTS -> Feature.ACCOUNTS
                ProductCategory.CARDS -> Feature.CARDS
                ProductCategory.LOANS -> Feature.LOANS
                else -> throw IllegalArgumentException()
            }
        }

        // Without any categories the accounts messages are loaded.
        val categories = mappedCategories.ifEmpty { listOf(Feature.ACCOUNTS) }

        val destination = "/finances"
        val parameters = GetDisturbanceMessagesUseCaseParameters(destination, categories, forceRefresh)
        val resultFlow = viewModel.getDisturbanceMessagesUseCase.createFlow(parameters)

        resultFlow.collect(DisturbanceMessagesCollector(viewModel))
    }

    class DisturbanceMessagesCollector(
        private val viewModel: DisturbanceMessagesViewModel
    ) : FlowCollector<Result2<List<ExpandableState>>> {
        override suspend fun emit(value: Result2<List<ExpandableState>>) {
            val result = value.getDataOrNull()

            // Results with no data leave the shown list as it is. A result with data replaces the
            // list whole, so an empty list clears the shown messages.
            if (result != null) {
                viewModel.messagesFlow.update {
                    result
                }
            }
        }
    }
}
