/*
 * Serves loan data to the app, reading through LoanCache. Suspend fetches hand the cache a small
 * loader object built around this repository, which runs against LoansApi. Observe methods keep
 * one shared stream or request per key in the cache and start an API call only when none can be
 * reused. Invalidation clears the cache, and completed own-transfer payments that touch a loan
 * account mark that account through clearLoan.
 */
package app.loans3

import app.common.bus.Subscribe
import app.common.features.ServiceType
import app.loan.LoanApplicationsResponse
import app.loan.invoice.AccountType
import app.loan.invoice.PaymentType
import app.loan.invoice.PelriVanV2
import app.payment6.PaymentCompleteEvent
import permissions.UserAuthorisationPermissions

internal class LoansRepository(
    val cache: LoanCache,
    val api: LoansApi,
    val permissions: UserAuthorisationPermissions
) : LoansService {

    val loansKey = ServiceType.keyFor(ServiceType.LOANS)
    val loanApplicationsKey = ServiceType.keyFor(ServiceType.LOAN_APPLICATIONS)

    override fun observeLoans(): d9.d_2<*> {
        // Held as a lambda so that api.getLoans runs only after the reuse check below fails.
        val apiCall = { api.getLoans(loansKey).j { ValueExtractor.apply(it) }.r().s(E8.b_2.a()) }
        // reuse the cached subject unless it has expired
        cache.loansSource?.takeUnless { it.E() }?.let { return it }
        val subject = d9.d_2.create<Any>()
        // Stored before the call is wired in, so later callers find this subject and share it.
        cache.loansSource = subject
        apiCall().e(subject)
        return subject
    }

    override suspend fun fetchLoans(forced: Boolean): LoanApplicationsResponse {
        // Without read permission an empty response is returned, and neither the cache nor the API
        // is touched.
        if (!permissions.hasPermission(UserAuthorisationPermissions.PermissionType.LOANS_READ)) return LoanApplicationsResponse("", "", "", "", "", emptyList())
        if (forced)
            invalidate()
        return cache.getSummary(FetchInvoicesLambda(this))
    }

    override suspend fun fetchPayPlans(accountNumber: String): List<PelriVanV2> {
        // UnpaidLoansLambda loads the account's unpaid invoices through the api with loansKey; the
        // cache decides when to call it.
        return cache.getPayPlans(accountNumber, UnpaidLoansLambda(this))
    }

    override suspend fun fetchInvoice(accountNumber: String, invoiceId: String): PelriVanV2 {
        return cache.getInvoice(
            accountNumber,
            invoiceId,
            LoansFetchLambda(this)
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeLoan(productId: String): d9.f_2<*> {
        val apiCall = LoanActionFunction(0, this, productId)
        val loanRequests = cache.loanRequests
        // reuse the cached request unless it has expired
        loanRequests[productId]?.takeUnless { it.v() }?.let { return it }
        val request = d9.f_2<Any>()
        // Registered per productId before the call, so repeat calls for the same product share one
        // request; observeInvoice keeps its own map in the same way.
        loanRequests[productId] = request
        (apiCall(productId) as F8.q_2<Any>).a(request)
        return request
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeInvoice(productId: String): d9.f_2<*> {
        val apiCall = PayPlansFunction(this, productId)
        val invoiceRequests = cache.invoiceRequests
        // reuse the cached request unless it has expired
        invoiceRequests[productId]?.takeUnless { it.v() }?.let { return it }
        val request = d9.f_2<Any>()
        invoiceRequests[productId] = request
        (apiCall(productId) as F8.q_2<Any>).a(request)
        return request
    }

    override fun clearLoan(productId: String) {
        cache.noCacheLoanIds.add(productId)
    }

    override fun invalidate() {
        cache.clearCache()
    }

    @Subscribe
    fun onTransferEvent(event: PaymentCompleteEvent) {
        // An event without results is ignored.
        val results = event.event?.results ?: return

        for (ownTransferResult in results) {
            // we only want payment done to a loan
            if (!PaymentType.OWN_TRANSFER.equals(ownTransferResult.type)) {
                continue
            }
            // A loan on either side is marked, so one transfer between two loans marks both.
            if (AccountType.LOAN.equals(ownTransferResult.toAccountNumberType)) {
                ownTransferResult.to?.let { clearLoan(it) }
            }
            if (AccountType.LOAN.equals(ownTransferResult.fromAccountNumberType)) {
                ownTransferResult.from?.let { clearLoan(it) }
            }
        }
    }
}
