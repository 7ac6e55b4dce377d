/*
 * In-memory loan cache, subscribed to the RxBus on construction so that bus events wipe it. The
 * three suspend getters share one pattern: return the stored value if present, otherwise run the
 * caller's fetch, store the result and return it. clearCache empties every value and map,
 * including the request maps. noCacheLoanIds is emptied only on agreement switch or logout, not on
 * a plain cache-clear event.
 */
package app.loans3

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.ClearLoansCacheEvent
import app.events.LogoutEvent
import app.loan.Loan
import app.loan.LoanApplicationsResponse
import app.loan.invoice.PelriVanV2

class LoanCache(rxBus: RxBus) {
    var loansSource: d9.d_2<*>? = null
    var loanApplications: LoanApplicationsResponse? = null
    val loansById = HashMap<String, Loan>()
    val loanInvoices = HashMap<String, PelriVanV2>()
    val payPlansByLoanId = HashMap<String, List<PelriVanV2>>()
    val invoicesByKey = HashMap<String, PelriVanV2>()

    // Loan ids whose next request has to bypass the HTTP cache
    val noCacheLoanIds = HashSet<String>()

    // Requests in flight or done, per loan id; LoansRepository reuses one until it failed
    val loanRequests = HashMap<String, d9.f_2<Any>>()
    val invoiceRequests = HashMap<String, d9.f_2<Any>>()

    init {
        rxBus.subscribe(this)
    }

    suspend fun getSummary(fetch: suspend () -> LoanApplicationsResponse): LoanApplicationsResponse {
        val cached = this.loanApplications
        if (cached != null) {
            return cached
        }
        // If fetch throws, nothing is stored, so the next call fetches again.
        val response = fetch()
        this.loanApplications = response
        return response
    }

    suspend fun getInvoice(loanId: String, invoiceId: String, fetch: suspend (String, String) -> PelriVanV2): PelriVanV2 {
        // Both ids form the key, e.g. loan "L1" and invoice "7" give "L1/7", so equal invoice ids
        // under different loans are cached apart.
        val key = "$loanId/$invoiceId"
        val cached = this.invoicesByKey[key]
        if (cached != null) {
            return cached
        }
        val invoice = fetch(loanId, invoiceId)
        this.invoicesByKey[key] = invoice
        return invoice
    }

    suspend fun getPayPlans(loanId: String, fetch: suspend (String) -> List<PelriVanV2>): List<PelriVanV2> {
        val cached = this.payPlansByLoanId[loanId]
        if (cached != null) {
            return cached
        }
        val payPlans = fetch(loanId)
        this.payPlansByLoanId[loanId] = payPlans
        return payPlans
    }

    fun clearCache() {
        this.loansSource = null
        this.loanApplications = null
        this.loansById.clear()
        this.loanInvoices.clear()
        this.payPlansByLoanId.clear()
        this.invoicesByKey.clear()
        this.loanRequests.clear()
        this.invoiceRequests.clear()
    }

    @Subscribe
    fun onAccountEvent(event: AgreementSwitchedEvent) {
        clearCache()
        this.noCacheLoanIds.clear()
    }

    @Subscribe
    fun onProfileEvent(event: LogoutEvent) {
        clearCache()
        this.noCacheLoanIds.clear()
    }

    /**
     * Leaves noCacheLoanIds alone, so a loan marked for a fresh fetch still bypasses the HTTP
     * cache after this clear.
     */
    @Subscribe
    fun onSettingsEvent(event: ClearLoansCacheEvent) {
        clearCache()
    }
}
