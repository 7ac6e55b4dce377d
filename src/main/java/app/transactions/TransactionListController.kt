/*
 * Loads transactions for a list screen, either as subtransactions of a pending parent or as a
 * regular filtered query. loadTransactions picks the path from pendingSubtransactionId. The first
 * path hands the stored detailsState to a LoadTransactionsContinuation. The second builds query
 * parameters from listState and passes the results to a TransactionsConsumer. listState is shared
 * with that consumer, which applies results to it and reads its eligible value.
 */
package app.transactions

import app.actions.DispatchLambda
import bank.transactions.TransactionSource
import app.common.features.FeatureFlags
import app.finance.CallbackDispatcher
import app.handlers.ActionLambda
import app.handlers.FlowLambda
import app.handlers.ResultLambda
import app.transactions4.SubtransactionQueryParams
import app.actions.DispatchingFunction0

class TransactionListController(val transactionService: TransactionSource,
                                val disposables: G8.a_2,
                                val features: FeatureFlags,
                                val showError: DispatchingFunction0,
                                val prepareToGetTransactions: ActionLambda,
                                val showTransactions: ResultLambda,
                                val updateTransactions: FlowLambda,
                                val updateTransactionListItem: DispatchLambda)
{
    var pendingSubtransactionId: String? = null
    var detailsState: TransactionsStore? = null

    val listState: EntitlementState = EntitlementState()

    fun loadTransactions(filterKey: String?, notifyOnly: Boolean, refresh: Boolean)
    {
        // Read once, so the null test and the query parameters use the same value.
        val subtransactionId = pendingSubtransactionId

        with(listState)
        {
            when
            {
                subtransactionId != null ->
                {
                    // With no detailsState nothing is loaded on this path, yet pending is still
                    // cleared below.
                    val entitlements = detailsState

                    entitlements?.let {

                        // For example, product P, parent S and cursor C give a query for S's
                        // subtransactions under P starting from C.
                        val params = SubtransactionQueryParams(entitlements.productId,
                                                               subtransactionId,
                                                               entitlements.cursor)

                        g9.g_2.c(entitlements.scope, null, null,
                                 { LoadTransactionsContinuation(entitlements, refresh, params, notifyOnly).invoke() }, 3)

                    }

                    pending = false
                }

                else ->
                {
                    val queryParams = buildRecord()

                    // purchaseDate changes only after buildRecord, so this query's parameters are
                    // built with the earlier date.
                    purchaseDate = transactionStartDate

                    transactionService.getQueryTransactions(refresh, queryParams)

                                      .l(TransactionsConsumer<Any>(this@TransactionListController,
                                                                   filterKey,
                                                                   notifyOnly), CallbackDispatcher(1, this@TransactionListController))

                                      .let(disposables::b)
                }
            }
        }

    }
}
