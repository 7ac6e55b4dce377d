package app.tink

import app.cache.AtomicLoadTask
import credentials.CredentialsResponse
import app.coroutine.F_2

/**
 * Uses tinkKey as the path prefix, unlike transaction page requests, which use productsKey. The
 * load runs under the transactionsJobs holder.
 */
class TransactionSyncLambda(private val repository: TinkRepository2) {
    // Loads the credentials through the shared job holder and emits each of them.
    suspend operator fun invoke(collector: i9.u_2) {
        (F_2.c(AtomicLoadTask(repository.cache.transactionsJobs, { repository.tinkApi.listCredentials(repository.tinkKey, "application/json") }, null)) as CredentialsResponse)
            .items.forEach { collector.h(it) }
    }
}
