package app.tink

import app.actions3.JobHolder
import app.cache.NullOperator
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.ConsentUpdateEvent
import app.events.LanguageChangedEvent
import app.events.LogoutEvent
import app.loan2.LoanSummary
import app.summary.ConsentResult
import app.tink.model.TinkTransactionCategories
import app.uihelpers.CallbackDispatcher
import credentials.AuthorisationResult
import credentials.Credential
import app.coroutine.L_2

/**
 * Forwards BeneficiaryScreen calls to transactionCache by delegation. It also drops its own cached
 * streams and jobs when bus events show session data is stale. It registers on the bus as soon as
 * it is built.
 */
class CachingTransactionRepository(private val eventBus: RxBus, private val transactionCache: BeneficiaryScreen) : BeneficiaryScreen by transactionCache {
    var transactionsSubject: d9.d_2? = null
    var categoriesSubject: d9.d_2? = null
    var categoriesObservable: d9.f_2<TinkTransactionCategories>? = null
    var loansSubject: d9.d_2? = null
    var loansObservable: d9.f_2<LoanSummary>? = null
    var partnerUserObservable: d9.f_2<ConsentResult>? = null
    var credentialsObservable: d9.f_2<Credential>? = null
    var enrollmentObservable: d9.f_2<AuthorisationResult>? = null
    val transactionsJobs = JobHolder()
    val categoriesJobs = JobHolder()
    private val queriesByKey = LinkedHashMap<String, Any>()

    init {
        eventBus.register(this)
    }

    private fun removeCachedQueries(productId: String?) {
        eventBus.post(ErrorNotifier())
        if (productId != null) {
            queriesByKey.keys.removeAll(CallbackDispatcher(10, productId))
        } else {
            queriesByKey.clear()
        }
    }

    @Subscribe
    fun onAgreementSwitched(agreementSwitchedEvent: AgreementSwitchedEvent) {
        resetCaches(false)
    }

    /**
     * Only the "tink-data-input" consent matters. Granting it drops just the enrollment status so
     * it is fetched again. Revoking it clears everything, including the partner user.
     */
    @Subscribe
    fun onConsentChanged(consentChangedEvent: ConsentUpdateEvent) {
        if (consentChangedEvent.consentCategory == "tink-data-input") {
            if (consentChangedEvent.granted) {
                enrollmentObservable = null
            } else {
                resetCaches(false)
            }
        }
    }

    /**
     * A language change keeps the partner user and the delegate's cache. Other resets drop those
     * too.
     */
    @Subscribe
    fun onProfileChanged(event: LanguageChangedEvent) {
        resetCaches(true)
    }

    @Subscribe
    fun onLogout(logoutEvent: LogoutEvent) {
        resetCaches(false)
    }

    private fun resetCaches(keepPartnerUser: Boolean) {
        // getAndUpdate removes the held job atomically, so only the caller that takes it passes it
        // to i(null), and a later reset sees null.
        transactionsJobs.job.getAndUpdate(NullOperator())?.let { (it as L_2).i(null) }
        transactionsSubject = null
        categoriesJobs.job.getAndUpdate(NullOperator())?.let {
            (it as L_2).i(null)
        }
        categoriesSubject = null
        categoriesObservable = null
        loansSubject = null
        loansObservable = null
        // Null clears every cached query key, not just one product's.
        removeCachedQueries(null)
        credentialsObservable = null
        enrollmentObservable = null
        if (!keepPartnerUser) {
            partnerUserObservable = null
            transactionCache.invalidate(null)
        }
    }
}
