package app.savings.overview

import app.consent11.SavingsTinkStatus
import app.dispatch2.ModeCallbackHandler
import app.personalization.PersonalizationSettings
import io.reactivex.rxjava3.core.Single
import app.serialization.SavingsAccountsReceiverV2
import customer2.Customer
import func.throwing.ThrowingFunction

class TripleToOverviewMapper(
    private val savingsOverviewPresenter: SavingsOverviewPresenter,
    private val bypassCache: Boolean,
) : ThrowingFunction<Triple<Customer, PersonalizationSettings, SavingsTinkStatus>, Single<*>> {

    /**
     * Customers with accounts get the savings state from the service, honouring bypassCache.
     * Others skip the service call and get a SavingsOverviewInput with a fresh receiver and no other banks.
     */
    override fun apply(triple: Triple<Customer, PersonalizationSettings, SavingsTinkStatus>): Single<*> {
        val hasAccounts = triple.first.hasAccounts
        if (hasAccounts) {
            return savingsOverviewPresenter.savingsService.observeSavingsState(bypassCache)
                .map { ModeCallbackHandler(6, triple).apply(it) as SavingsOverviewInput }
        }
        val customer = triple.first
        val personalizationSettings = triple.second
        val status = triple.third
        val savingsAccounts = SavingsAccountsReceiverV2()
        val input = SavingsOverviewInput(customer, personalizationSettings, status, savingsAccounts, emptyList())
        return Single.just(input)
    }
}
