package app.transactions

import app.common.features.FeatureFlags
import app.insights.uncategorized.ClickActionDispatcher
import app.ui6.ResourceStringProvider
import app.di.modules2.TransactionSearchRules
import bank.transactions.TransactionSource
import nb.common.config.AppVariant

class TransactionsStore(
    val productId: String,
    features: FeatureFlags,
    val transactionService: TransactionSource,
    resourceStringProvider: ResourceStringProvider,
    val showTransactions: Function2<Any?, Any?, Any?>,
    val updateTransactions: DispatchFunction2,
    val updateCurrency: DispatchFunction1,
    val showError: Function0<Any?>,
    val updateAccountTransactionListItem: ClickActionDispatcher,
) : org.koin.core.component.KoinComponent {
    val scope = app.coroutine.F_2.a(kotlinx.coroutines.Dispatchers.Main.plus(kotlinx.coroutines.SupervisorJob()))
    /**
     * Null before the first page loads and again after the last page.
     */
    var cursor: String? = null

    // The repository is always built, but only kept when transaction search is enabled.
    val loader: TransactionRepository? =
        TransactionRepository(
                productId = productId,
                variant = run {
                    // Any lets the runtime check compile. A store that is a KoinScopeComponent supplies the
                    // lookup through its scope, others use the shared one; anything that is not an
                    // AppVariant makes the cast throw.
                    val component: Any = this
                    if (component is org.koin.core.component.KoinScopeComponent) component.scope.get<AppVariant>(AppVariant::class, null, null)
                    else getKoin().get<AppVariant>(AppVariant::class, null, null)
                } as AppVariant,
                transactionService = transactionService,
                stringProvider = resourceStringProvider,
                subtransactionHandlerScope = scope,
                updateAccountTransactionListItem = { transaction ->
                    updateAccountTransactionListItem.invoke(transaction)
                },
            )
            .takeIf { TransactionSearchRules.canSearchSubtransactions(features) }
}
