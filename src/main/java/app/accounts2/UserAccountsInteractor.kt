package app.accounts2

import F8.n_2
import app.agreements.model.Agreement
import app.agreements.model.ReAuthorizationData
import app.agreements.model.UserAuthorization
import app.common.bus.RxBus
import app.events.AgreementSwitchedEvent
import bank.transactions.TransactionCache
import nb.common.config.AppVariant

/**
 * The user's agreements from [accountsSource], plus what an agreement switch means for the rest of
 * the app: once the user is authorised for another agreement, the cached transactions (which
 * belong to the previous agreement) are dropped and an [AgreementSwitchedEvent] goes out on [bus].
 */
class UserAccountsInteractor(
    private val accountsSource: UserAccountsService,
    private val transactionCache: TransactionCache,
    private val bus: RxBus,
) : UserAccountsService {

    override fun getAgreements(variant: AppVariant): n_2<List<Agreement>> =
        accountsSource.getAgreements(variant)

    override fun reAuthorize(agreementId: String, reAuthorizationData: ReAuthorizationData): n_2<UserAuthorization> =
        F8.Rx.single(
            accountsSource.reAuthorize(agreementId, reAuthorizationData).doOnSuccess {
                transactionCache.invalidate()
                bus.post(AgreementSwitchedEvent())
            }
        )
}
