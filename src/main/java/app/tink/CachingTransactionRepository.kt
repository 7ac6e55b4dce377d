/*
 * Holds shared data streams for the aggregation backend in nullable fields and sets them back to
 * null when bus events show that the agreement, language, consent or login has changed.
 * Transaction-range caching is handed to transactionCache through Kotlin interface delegation, so
 * BeneficiaryScreen calls go straight to it. A reset cancels the running jobs first, nulls every
 * stream and clears the page-query map. Unless the partner user is kept, it also invalidates the
 * delegate.
 */
package app.tink

import app.actions3.JobHolder
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.ConsentUpdateEvent
import app.events.LanguageChangedEvent
import app.events.LogoutEvent
import app.loan2.LoanSummary
import app.summary.ConsentResult
import app.tink.model.TinkTransactionCategories
import credentials.AuthorisationResult
import app.product2.ProductResults
import app.tink.model.TransactionResult
import provider.ProviderList

class CachingTransactionRepository(private val eventBus: RxBus, private val transactionCache: BeneficiaryScreen) : BeneficiaryScreen by transactionCache {
    var transactionsSubject: d9.d_2<Any>? = null
    var categoriesSubject: d9.d_2<Any>? = null
    var categoriesObservable: d9.f_2<TinkTransactionCategories>? = null
    var loansSubject: d9.d_2<Any>? = null
    var loansObservable: d9.f_2<LoanSummary>? = null
    var partnerUserObservable: d9.f_2<ConsentResult>? = null
    var productsObservable: d9.f_2<ProductResults>? = null
    var providersObservable: d9.f_2<ProviderList>? = null
    var enrollmentObservable: d9.f_2<AuthorisationResult>? = null
    val transactionsJobs = JobHolder()
    val categoriesJobs = JobHolder()
    /**
     * Cached page queries in insertion order; removeCachedQueries drops them either by productId
     * or all at once.
     */
    val queriesByKey = LinkedHashMap<TransactionPageParams, d9.f_2<TransactionResult>>()

    init {
        // Registering here lets the @Subscribe handlers below receive events from the bus.
        eventBus.register(this)
    }

    fun removeCachedQueries(productId: String?) {
        // Posted on every call, including the one inside each reset, before any entry is removed.
        eventBus.post(ErrorNotifier())
        if (productId != null) {
            queriesByKey.keys.removeAll { it.productId == productId }
        } else {
            queriesByKey.clear()
        }
    }

    @Subscribe
    fun onAgreementSwitched(agreementSwitchedEvent: AgreementSwitchedEvent) {
        resetCaches(false)
    }

    @Subscribe
    fun onConsentChanged(consentChangedEvent: ConsentUpdateEvent) {
        // Only this consent category matters: granting it drops just the enrollment stream, while
        // revoking it resets everything, including the partner user.
        if (consentChangedEvent.consentCategory == "tink-data-input") {
            if (consentChangedEvent.granted) {
                enrollmentObservable = null
            } else {
                resetCaches(false)
            }
        }
    }

    @Subscribe
    fun onProfileChanged(event: LanguageChangedEvent) {
        // A language change keeps the partner user and the delegate's transaction cache.
        resetCaches(true)
    }

    @Subscribe
    fun onLogout(logoutEvent: LogoutEvent) {
        resetCaches(false)
    }

    /** Drops every cached stream; [keepPartnerUser] keeps the partner user and the delegate's cache. */
    fun invalidateAll(keepPartnerUser: Boolean) = resetCaches(keepPartnerUser)

    private fun resetCaches(keepPartnerUser: Boolean) {
        // getAndUpdate returns the previous job and leaves null in its place, so a job is
        // cancelled here at most once and a later reset finds nothing to cancel.
        transactionsJobs.job.getAndUpdate { null }?.cancel(null)
        transactionsSubject = null
        categoriesJobs.job.getAndUpdate { null }?.cancel(null)
        categoriesSubject = null
        categoriesObservable = null
        loansSubject = null
        loansObservable = null
        removeCachedQueries(null)
        productsObservable = null
        providersObservable = null
        enrollmentObservable = null
        if (!keepPartnerUser) {
            partnerUserObservable = null
            transactionCache.invalidate(null)
        }
    }
}
