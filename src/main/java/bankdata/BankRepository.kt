package bankdata

import app.loan.invoice.Bank
import data.repo.TransactionRepository
import io.reactivex.rxjava3.core.Observable

/**
 * The banks a payment can go to, loaded through [TransactionRepository.observeBanks]. The last
 * list loaded is kept, so later callers get it at once without another request.
 */
class BankRepository(private val transactionRepository: TransactionRepository) {

    @Volatile
    private var cachedBanks: List<Bank>? = null

    /** The cached bank list if there is one, otherwise the list loaded from the service. */
    fun banks(): Observable<List<Bank>> =
        cachedBanks?.let { Observable.just(it) }
            ?: transactionRepository.observeBanks().doOnNext { cachedBanks = it }

}
