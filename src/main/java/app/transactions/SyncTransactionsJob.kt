/*
 * Collects the repository's map of pending loads and, on each emission, awaits only as many of
 * them as the five-slot limit leaves free.
 */
package app.transactions

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.FlowCollector

class SyncTransactionsJob(
    val repository: TransactionRepository,
) {

    suspend fun run() {
        val repo = repository
        // Collecting a StateFlow never completes, so run stays suspended for the scope's lifetime.
        repo.transactionsFlow.collect(TransactionCollector(repo))
    }

    class TransactionCollector(
        val repository: TransactionRepository,
    ) : FlowCollector<Map<String, Deferred<*>>> {
        override suspend fun emit(value: Map<String, Deferred<*>>) {
            // At most five requests run at the same time.
            val i: Int = 5 - repository.activeIds.size
            if (i <= 0) return

            // With three ids active, only the first two entries are awaited.
            value.entries.take(i).map { it.value }.awaitAll()
        }
    }
}
