package app.account

import app.deposit.ResultContainer

/**
 * The accounts request of a [CachedAccountsRepository] as a deferred call: invoke asks the API for
 * the account list under the repository's prefix and hands it back as an observable. A null
 * [cacheControl] sends no Cache-Control header.
 */
class AccountsApiCall(
    private val kind: Int,
    private val repository: CachedAccountsRepository,
    private val cacheControl: String?,
) : () -> F8.i_2<ResultContainer> {

    // Delivered on the main thread, as the repository's account call (getItemFlow) is: the list's subscribers are screens.
    override fun invoke(): F8.i_2<ResultContainer> =
        F8.Rx.single(repository.accountsApi.getAccounts(cacheControl, repository.prefix).observeOn(E8.b_2.a())).r()
}
