/*
 * Loads every page of a transaction's subtransactions, counts those matching the title search, and
 * pushes progress rows to the account list. syncProductTransactions recurses on each continuation
 * key with a running count, keeps tracked keys in activeIds until done, and then removes the key
 * from transactionsFlow. SyncTransactionsJob, started at construction on the given scope, reads
 * that map and activeIds.
 */
package app.transactions

import app.accountlist.UpdateAccountTransactionListItem
import kotlinx.coroutines.CoroutineScope
import app.ui6.ResourceStringProvider
import app.di.modules2.SearchTextUtils
import app.subtransactions.LoadState
import app.deposit.TransactionState
import app.deposit.SubtransactionListItem
import app.subtransactions.TransactionListItem
import app.transactions4.Subtransaction
import app.transactions4.SubtransactionQueryParams
import app.transactions4.Transaction
import bank.transactions.TransactionSource
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nb.common.config.AppVariant

/**
 * Loads the subtransactions of a product's transactions and reports their progress.
 */
class TransactionRepository(
    val productId: String,
    val variant: AppVariant,
    val transactionService: TransactionSource,
    val stringProvider: ResourceStringProvider?,
    val subtransactionHandlerScope: CoroutineScope,
    val updateAccountTransactionListItem: UpdateAccountTransactionListItem,
) {
    /**
     * Pending loads by key; each finished sync removes its own key.
     */
    val transactionsFlow = MutableStateFlow<Map<String, Deferred<*>>>(emptyMap())

    /**
     * Keys of tracked syncs in flight; SyncTransactionsJob subtracts their number from five.
     */
    var activeIds: List<String> = emptyList()

    /**
     * Notes of transactions still loading: added on InProgress, removed on Finished with zero
     * results.
     */
    var processingIds: Set<String> = emptySet()

    init {
        subtransactionHandlerScope.launch { SyncTransactionsJob(this@TransactionRepository).run() }
    }

    suspend fun syncProductTransactions(
        key: String,
        transaction: Transaction,
        title: String?,
        count: Int,
        pageKey: String?,
        track: Boolean,
    ) {
        // Only the first call of a chain passes true; page recursions pass false, so the key is
        // added once.
        if (track) {
            activeIds = activeIds + key
        }

        // Each page reports InProgress with the count gathered so far.
        reportResult(transaction, TransactionState.InProgress(count))

        val params = SubtransactionQueryParams(this.productId, key, pageKey)
        try {
            val transactions = transactionService.loadTransactions(false, params)
            val list = transactions.filterIsInstance<Subtransaction>()
            val findings = list.map { SubtransactionListItem(it) }
            val list2 = findings.filter {
                SearchTextUtils.matchesTransaction(
                    it.transaction, variant, title, stringProvider
                )
            }
            // Example: count 3 plus 2 matches on this page gives 5, passed to the next page or
            // reported as Finished.
            val i = count + list2.size

            val nextKey = transactions.continuationKey

            // A null continuation key marks the last page.
            if (nextKey == null) {
                reportResult(transaction, TransactionState.Finished(i))
            } else {
                syncProductTransactions(key, transaction, title, i, nextKey, false)
            }
        } catch (e: Exception) {
            // A failed load reports Finished with the count gathered so far. The removal below
            // still runs.
            e.toString()
            reportResult(transaction, TransactionState.Finished(count))
        }

        // After a recursion, the inner call has already removed the key, so this removal leaves
        // the list as it is.
        activeIds = activeIds - key
        transactionsFlow.apply { value = value.filterKeys { it != key } }
    }

    fun reportResult(transaction: Transaction, state: LoadState) {
        val item = TransactionListItem(
            transaction,
            state,
        )
        // The row goes to the account list before processingIds is updated.
        updateAccountTransactionListItem.invoke(item)

        when {
            // A finished load with matches keeps its note in processingIds.
            state is TransactionState.Finished && state.foundSubtransactions == 0 -> {
                transaction.getNote()?.let {
                    processingIds -= it
                }
            }

            state is TransactionState.InProgress -> {
                transaction.getNote()?.let {
                    processingIds += it
                }
            }
        }
    }
}
