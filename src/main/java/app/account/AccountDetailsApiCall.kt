package app.account

import app.deposit.Account

/**
 * The request for one account of a [CachedAccountsRepository] as a deferred call: invoke asks the
 * API for the account under the repository's prefix, delivered on the main thread as
 * [CachedAccountsRepository.getItemFlow] delivers it.
 */
class AccountDetailsApiCall(
    private val kind: Int,
    private val repository: CachedAccountsRepository,
) : (String) -> F8.n_2<Account> {

    override fun invoke(accountId: String): F8.n_2<Account> =
        F8.Rx.single(repository.accountsApi.getAccount(repository.prefix, accountId).observeOn(E8.b_2.a()))
}
