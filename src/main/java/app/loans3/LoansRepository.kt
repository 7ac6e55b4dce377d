package app.loans3

import app.cache.CachedValue
import app.cache.CardsSubject
import app.common.bus.Subscribe
import app.common.features.ServiceType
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

    /**
     * Resolved once per repository; each fetch lambda sends loansKey on every API call.
     */
    val loansKey = ServiceType.keyFor(ServiceType.LOANS)
    val loanApplicationsKey = ServiceType.keyFor(ServiceType.LOAN_APPLICATIONS)

    override fun getCache(): CardsSubject {
        val apiCall = CardsFunction(this)
        // reuse the cached subject unless it has expired
        cache.cardsSubject?.takeUnless { it.isExpired() }?.let { return it }
        // The subject is stored before the call is subscribed, so callers arriving meanwhile share
        // it instead of starting a second request.
        val subject = CardsSubject.create()
        cache.cardsSubject = subject
        apiCall().subscribe(subject)
        return subject
    }

    override suspend fun fetchLoans(forced: Boolean): List<Any> {
        // Without LOANS_READ the caller gets an empty list and neither cache nor API is touched.
        if (!permissions.hasPermission(UserAuthorisationPermissions.PermissionType.LOANS_READ)) return emptyList()
        // A forced fetch clears the cache before reading it back.
        if (forced)
            invalidate()
        return cache.getCachedLoans(FetchInvoicesLambda(this)).cases
    }

    override suspend fun fetchPayPlans(accountNumber: String): List<PelriVanV2> {
        return cache.getPayPlans(accountNumber, UnpaidLoansLambda(this))
    }

    override suspend fun fetchInvoice(accountNumber: String, invoiceId: String): PelriVanV2 {
        return cache.getInvoice(
            accountNumber,
            invoiceId,
            LoansFetchLambda(this)
        )
    }

    override fun observeLoan(productId: String): CachedValue<*> {
        val apiCall = LoanActionFunction(this, productId)
        val loanRequests = cache.loanRequests
        // reuse the cached request unless it has expired
        loanRequests[productId]?.takeUnless { it.isExpired() }?.let { return it }
        // Registered under productId before subscribing, so concurrent observers of one product
        // share one request.
        val request = CachedValue<Any>()
        loanRequests[productId] = request
        apiCall(productId).subscribe(request)
        return request
    }

    override fun observeInvoice(productId: String): CachedValue<*> {
        val apiCall = PayPlansFunction(this, productId)
        val invoiceRequests = cache.invoiceRequests
        // reuse the cached request unless it has expired
        invoiceRequests[productId]?.takeUnless { it.isExpired() }?.let { return it }
        val request = CachedValue<Any>()
        invoiceRequests[productId] = request
        apiCall(productId).subscribe(request)
        return request
    }

    override fun clearLoan(productId: String) {
        // This only records the product; no entry is removed from loanRequests or invoiceRequests
        // here.
        cache.clearedLoans.add(productId)
    }

    override fun invalidate() {
        cache.clearCache()
    }

    @Subscribe
    fun onTransferEvent(event: PaymentCompleteEvent) {
        // Events without results are ignored.
        val results = event.event?.results ?: return

        for (ownTransferResult in results) {
            // we only want payment done to a loan
            if (!PaymentType.OWN_TRANSFER.equals(ownTransferResult.type2)) {
                continue
            }
            // Both sides are checked, so a transfer between two loans clears both; a null account
            // number is skipped.
            if (AccountType.LOAN.equals(ownTransferResult.toAccountNumberType)) {
                ownTransferResult.to?.let { clearLoan(it) }
            }
            if (AccountType.LOAN.equals(ownTransferResult.fromAccountNumberType)) {
                ownTransferResult.from?.let { clearLoan(it) }
            }
        }
    }
}
