package app.navigation4

import app.assistant.AccountListError
import app.assistant.ConsentOutcome
import app.flow2.BaseSearchOption
import app.functions.ContextualProductNameProvider
import app.ui6.ResourceStringProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.rx3.asFlow

/**
 * The router's navigation options ([ChartState]): the user's products (with their navigation links, named through the
 * product name provider) and the payment tabs, the same sources the search offers; a new list whenever one of them loads.
 */
internal class NavigationOptionsFetcher(
    private val products: ConsentOutcome,
    private val paymentTabs: AccountListError,
) : ChartState {

    override fun setProductNameProvider(contextualProductNameProvider: ContextualProductNameProvider) {
        products.setContextualProductNameProvider(contextualProductNameProvider)
    }

    override fun fetch(stringProvider: ResourceStringProvider): Flow<List<BaseSearchOption>> =
        combine(products.observeProducts(), paymentTabs.observePaymentTabs(stringProvider).toObservable().asFlow()) { productOptions, tabOptions ->
            productOptions + tabOptions
        }
}
