/*
 * Savings service backed by the API that keeps loads in shared cache slots: custodies go into
 * firstState, and custody availability reads customerState. Each load is a SingleSubject
 * subscribed to its request at once, so the call starts before anyone subscribes and later
 * subscribers share its one result. A failed subject is dropped from its slot before reuse, and
 * clearCache empties only firstState. Settings fetch and trade confirmation go straight to the API
 * without caching.
 */
package app.savings3

import app.state3.StateResetHandler
import app.serialization.SavingsAccounts
import customer2.Customer
import app.dispatch4.ActionRouter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.SingleSubject
import nb.common.config.AppVariant
import app.common.features.ServiceType
import dradevik.DradeVik
import dradevik.DradeVikMethod
import dradevik.DradeVikUpdateRequest

class SavingsRepository(
    private val savingsApi: SavingsApi,
    private val cache: StateResetHandler,
    val variant: AppVariant
) : SavingsService {

    private val productCode = ServiceType.productCode(ServiceType.SAVINGS_V2)

    override fun getSettingsState(forceRefresh: Boolean): Single<SavingsAccounts> {
        // A forced refresh always starts a new request and replaces the cached one.
        val cacheUsed: SingleSubject<SavingsAccounts> = if (forceRefresh) {
            SingleSubject.create<SavingsAccounts>().also {
                cache.firstState = it
                savingsApi.getCustodies(productCode).subscribe(it)
            }
        } else {
            // A cached request that failed is dropped so that it is fetched again
            val cachedStateData = cache.firstState
            if (cachedStateData != null && cachedStateData.hasThrowable()) cache.firstState = null
            cache.firstState ?: SingleSubject.create<SavingsAccounts>().also {
                cache.firstState = it
                savingsApi.getCustodies(productCode).subscribe(it)
            }
        }
        // Results pass through ActionRouter(6, this) and are cast to SavingsAccounts, where any
        // other type ends in an error, then are delivered on the main thread.
        return cacheUsed.map(ActionRouter(6, this)).cast(SavingsAccounts::class.java).observeOn(
            AndroidSchedulers.mainThread()
        )
    }

    override fun getCustodyAvailability(): Single<Boolean> {
        val cachedCustomer = cache.customerState
        if (cachedCustomer != null && cachedCustomer.hasThrowable()) cache.customerState = null
        val customerData = cache.customerState
        if (customerData != null) {
            return customerData.map(CustomerEligibilityMapper)
        }
        // With no cached customer the answer is false and nothing is requested.
        return Single.just(false)
    }

    override fun clearCache() {
        this.cache.firstState = null
    }

    override suspend fun fetchSettings(): DradeVik {
        return savingsApi.getSavingsSettings(productCode)
    }

    override fun confirmTrade(confirmationMethod: DradeVikMethod, authorizationCode: String?, signingOrderId: String?
    ): Completable {
        val updateRequest = DradeVikUpdateRequest(confirmationMethod)
        return savingsApi.confirmDradeVik(authorizationCode, signingOrderId, productCode, updateRequest)
    }

    object CustomerEligibilityMapper : Function<Customer, Boolean> {
        override fun apply(customer: Customer): Boolean {
            // True only when access is neither restricted nor view-only, the customer is not
            // restricted or a minor, and the customer has an account or savings goal.
            return java.lang.Boolean.valueOf(!customer.restrictedAccess && !customer.viewOnlyAccountsAccess && !customer.isRestrictedOrMinor && customer.hasAccountOrSavingsGoal)
        }
    }
}
