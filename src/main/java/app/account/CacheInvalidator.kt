package app.account

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.deposit.Account
import app.deposit.ResultContainer
import app.events.AgreementSwitchedEvent
import app.events.ClearAccountsCacheEvent
import app.events.LogoutEvent

/**
 * Holds the accounts cache of CachedAccountsRepository: the shared subject of the account list and
 * one subject per account id. Registers itself on the bus at construction; an agreement switch,
 * a logout or a ClearAccountsCacheEvent drops both, so the next reads start fresh requests.
 */
class CacheInvalidator(rxBus: RxBus) {
    var accountsSubject: d9.d_2<ResultContainer>? = null
    val accountSubjects = HashMap<String?, d9.f_2<Account>>()

    init {
        rxBus.register(this)
    }

    fun clearCache() {
        accountsSubject = null
        accountSubjects.clear()
    }

    @Subscribe
    fun onAgreementSwitched(event: AgreementSwitchedEvent) = clearCache()

    @Subscribe
    fun onLogout(event: LogoutEvent) = clearCache()

    @Subscribe
    fun onClearAccountsCache(event: ClearAccountsCacheEvent) = clearCache()
}
