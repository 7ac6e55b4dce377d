/*
 * Runs one income load and publishes its outcome to IncomeViewModel.state. It sets Loading, asks
 * the view model to load transactions, then awaits the categorisation-access check, whose boolean
 * FlagSetter stores in viewModel.consented. On success it builds the item list from
 * viewModel.items, category and consented, and publishes Data; any exception from either step
 * publishes Error instead.
 */
package pfm.income

import app.bank.logo.observeCategorisationAccess
import disclaimers.DisclaimerItem
import app.insights.model.InsightsPanelViewData
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx3.await
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources
import pfm.data.FinancialPeriod

class IncomeLoader(
    private val viewModel: IncomeViewModel,
    private val accountId: String,
    private val period : FinancialPeriod
) {
    suspend fun invoke() {
        viewModel.state.update { IncomeState.Loading }
        // Both steps share one runCatching, so a failure in loadTransactions skips the access
        // check.
        runCatching {
            viewModel.loadTransactions(accountId, period)

            val consentAndCategories = observeCategorisationAccess(viewModel.features, viewModel.permissions, viewModel.tinkService)
            consentAndCategories.doOnSuccess(FlagSetter(viewModel))
                .ignoreElement()
                .await()
        }.apply {
            onSuccess {
                val list = arrayListOf<Any>().apply {
                    // With items, the list is the items, then a disclaimer (the savings variant
                    // when category is 4), then an insights panel. With no items, it holds one
                    // Pair of drawable to string; for example, category 5 gives the
                    // no-transactions drawable with the no-excluded text, and an unlisted category
                    // gives 0 to 0.
                    when {
                        viewModel.items.isNotEmpty() -> {
                            addAll(viewModel.items)
                            add(
                                DisclaimerItem(
                                    if (viewModel.category == 4) R.string.PFM_HH_TransfersDisclaimer_SubView_Savings
                                    else R.string.PFM_HH_TransfersDisclaimer_SubView
                                )
                            )
                            add(InsightsPanelViewData(viewModel.consented))
                        }
                        else -> {
                            add(
                                when (viewModel.category) {
                                    5 -> PfmResources.drawable.no_transactions to R.string.PFM_HH_Income_NoExcluded_Description
                                    4 -> PfmResources.drawable.monthly_savings to R.string.PFM_HH_Income_NoSavings_Description
                                    3 -> PfmResources.drawable.no_transactions to R.string.PFM_HH_Income_NoTransfers_Description
                                    else -> 0 to 0
                                }
                            )
                        }
                    }
                }
                viewModel.state.update { IncomeState.Data(list) }
            }

            onFailure {
                viewModel.state.update { IncomeState.Error }
            }
        }
    }

    /**
     * Runs in doOnSuccess, so consented is set before await returns and the list is built.
     */
    class FlagSetter(
        private val viewModel: IncomeViewModel,
    ) : Consumer<Boolean> {
        override fun accept(it: Boolean) {
            viewModel.consented = it
        }
    }
}
