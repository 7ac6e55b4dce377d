package app.tink

import jobs.joinOrStart
import credentials.CredentialsResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Uses tinkKey as the path prefix, unlike transaction page requests, which use productsKey. The
 * load runs under the transactionsJobs holder.
 */
class TransactionSyncLambda(private val repository: TinkRepository2) {
    // Loads the credentials through the shared job holder and emits each of them.
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        (repository.cache.transactionsJobs.joinOrStart { repository.tinkApi.listCredentials(repository.tinkKey, "application/json") } as CredentialsResponse)
            .items.forEach { collector.emit(it) }
    }
}
