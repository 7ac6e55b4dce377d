/*
 * Receives a loaded transaction list, stores it in the controller's listState and turns each
 * Transaction into a list item. When subtransaction search is allowed and a filter key is given,
 * it also starts one job per keyed item and publishes those jobs in the loader's transactionsFlow
 * map. The items then go to showTransactions or updateTransactions, depending on notifyOnly.
 */
package app.transactions

import bank.transactions.TransactionList
import app.deposit.AccountTransactionListItem
import app.deposit.TransactionState
import app.di.modules2.TransactionSearchRules
import app.transactions4.Transaction

class TransactionsConsumer<T> (val controller: TransactionListController,
                               val filterKey: String?,
                               val notifyOnly: Boolean) : I8.e_2<TransactionList>
{
    override fun accept(transactions: TransactionList)
    {
        with(controller)
        {
            with(transactions)
            {
                size

                map {  it.title }.toString()

                // The whole list is applied, including entries that are not Transaction and so get
                // no item.
                listState.applyTransactions(transactions)

                val items = filterIsInstance<Transaction>()
                                              .map { transaction -> AccountTransactionListItem(transaction) }

                with(features)
                {
                    if (TransactionSearchRules.canSearchSubtransactions(this) && filterKey != null)
                    {
                        detailsState?.loader?.let {

                                loader ->

                                val withKey = items.filterIsInstance<AccountTransactionListItem>().filter { transaction -> transaction.transaction.key != null }

                                // For example, three entries holding two Transactions, one of them
                                // keyless, yield two items and one job.
                                val jobs = ArrayList<Pair<String, Any?>>()
                                for (item in withKey)
                                {
                                    // A key missing at this point leaves the stored jobs unchanged.
                                    val key = item.transaction.key ?: return@let
                                    // Each item is reported in progress before its job is created.
                                    loader.reportResult(item.transaction, TransactionState.InProgress(0))
                                    jobs.add(key to g9.g_2.a(loader.subtransactionHandlerScope, null, { SubmitTransactionJob(loader, key, item, filterKey).run() }, 1))
                                }

                                val jobsByKey = jobs.toMap()
                                @Suppress("UNCHECKED_CAST")
                                val updated = (loader.transactionsFlow.value as Map<String, Any?>).toMutableMap()
                                // Existing entries are kept, and a new job replaces any earlier
                                // one under the same key.
                                updated.putAll(jobsByKey)
                                loader.transactionsFlow.value = updated as Map<String, kotlinx.coroutines.Deferred<*>>
                            }
                    }
                }

                // Both callbacks get the same items and listState's eligible value; only the
                // target differs.
                listState.run{ if (notifyOnly) showTransactions(items, eligible)
                               else            updateTransactions(items, eligible) }

            }
        }

    }
}
