/*
 * Serves account data from AccountsApi and keeps the resulting subjects in the shared
 * CacheInvalidator. getItem and openItem hand out one subject per request key and reuse it until
 * it reports itself unusable. getItemFlow always makes a fresh request, and invalidate drops every
 * cached subject.
 */
package app.account

import app.deposit.Account
import app.deposit.ResultContainer

class CachedAccountsRepository(
    val accountsApi: AccountsApi,
    val prefix: String,
    val cache: CacheInvalidator
) : DataSource {
    override fun getItem(cacheControl: String?): d9.d_2<ResultContainer> {
        val directApiCall = AccountsApiCall(0, this, cacheControl)
        // Reuse the cached subject while it is still usable
        val cached = cache.accountsSubject
        // A cached subject is reused unless its E() check returns true. In that case a new subject
        // replaces it.
        if (cached != null && !cached.E()) return cached
        val subject: d9.d_2<ResultContainer> = d9.d_2.F()
        // The subject is stored in the cache before the request is wired to it, so a second
        // getItem call in the meantime gets this same subject instead of starting another request.
        cache.accountsSubject = subject
        (directApiCall.invoke() as F8.i_2<ResultContainer>).e(subject)
        return subject
    }

    override fun getItemFlow(accountId: String): S8.w_2<Account> {
        val singleRequest = accountsApi.getAccountWithPaymentLimit(prefix, accountId)
        // The same request object is passed as both arguments, with a fixed tag string. Nothing
        // here is cached.
        return RxHelpers.createZipWithTag(singleRequest, singleRequest, E8.b_2.a(), "observeOn(...)")
    }

    override fun openItem(accountId: String, forceReload: Boolean): d9.f_2<Account> {
        // A forced reload first evicts this account's cached subject, so the lookup below misses
        // and a new request is made.
        if (forceReload) {
            val subjects = cache.accountSubjects
            if (accountId == null) {
                cache.accountsSubject = null
                subjects.clear()
            } else {
                subjects.remove(accountId)
            }
        }
        val directApiCall = AccountDetailsApiCall(0, this)
        // Reuse the cached subject for this account while it is still usable
        val cached = cache.accountSubjects[accountId]
        // Works like getItem but is keyed by accountId, and v() is the unusable check here.
        if (cached != null && !cached.v()) return cached
        val subject = d9.f_2<Account>()
        cache.accountSubjects[accountId] = subject
        (directApiCall.invoke(accountId) as F8.n_2<Account>).a(subject)
        return subject
    }

    /**
     * Clears both the list subject and every per-account subject. The next getItem or openItem
     * always goes to the network.
     */
    override fun invalidate() {
        cache.accountsSubject = null
        cache.accountSubjects.clear()
    }
}
