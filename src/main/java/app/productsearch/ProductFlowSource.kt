package app.productsearch

import app.flow2.SearchOptionWithAction
import app.functions.ContextualProductNameProvider
import kotlinx.coroutines.flow.Flow

/**
 * A source of product search options: the options of the customer's accounts and of the linked
 * (Tink) products, named by the provider set through [attachNameProvider] before either flow is
 * collected.
 */
interface ProductFlowSource {

    fun flowAccounts(): Flow<List<SearchOptionWithAction>>

    fun attachNameProvider(contextualProductNameProvider: ContextualProductNameProvider)

    fun flowTinkProducts(): Flow<List<SearchOptionWithAction>>
}
