package app.transactions

import app.mellenix.ui.EInvoiceTypeCallback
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
    val showTransactions: EInvoiceTypeCallback,
    val updateTransactions: DispatchFunction2,
    val updateCurrency: DispatchFunction1,
    val showError: TransactionErrorHandler,
    val updateAccountTransactionListItem: ClickActionDispatcher,
) : pr.a_2 {
    val scope = app.coroutine.F_2.a(l9.q_2.a.plus(I1.f_2.a()))
    /**
     * Null before the first page loads and again after the last page.
     */
    var cursor: String? = null

    // The repository is always built, but only kept when transaction search is enabled.
    val loader: TransactionRepository? =
        TransactionRepository(
                productId = productId,
                variant = run {
                    // Any lets the runtime check compile. A store that is pr.b_2 supplies the
                    // lookup through K0(), others use the shared one; anything that is not an
                    // AppVariant makes the cast throw.
                    val component: Any = this
                    if (component is pr.b_2) component.K0() else pr.a_2.a_3.a().a.d
                }.b(AppVariant::class, null, null) as AppVariant,
                transactionService = transactionService,
                stringProvider = resourceStringProvider,
                subtransactionHandlerScope = scope,
                updateAccountTransactionListItem = { transaction ->
                    updateAccountTransactionListItem.invoke(transaction)
                },
            )
            .takeIf { TransactionSearchRules.isEnabled(features) }
}
