package app.common.callbacks

import app.agreement.AgreementProposal
import directdebit.AgreementCacheInvalidator
import directdebit.DirectDebitRepository
import io.reactivex.rxjava3.functions.Consumer

/**
 * Success callback of a repository call, chosen by [kind]. Kind 4: a new signed direct debit
 * agreement was created, so the cached agreement list is dropped and the next read refetches it.
 */
internal class RepositoryCallback(private val kind: Int, private val repository: DirectDebitRepository) :
    Consumer<AgreementProposal> {
    override fun accept(result: AgreementProposal) {
        when (kind) {
            4 -> {
                val invalidator = AgreementCacheInvalidator.instance
                    ?: AgreementCacheInvalidator(repository.rxBus).also { AgreementCacheInvalidator.instance = it }
                invalidator.cachedAgreements = null
            }
            else -> throw IllegalArgumentException("Unknown repository callback kind $kind")
        }
    }
}
