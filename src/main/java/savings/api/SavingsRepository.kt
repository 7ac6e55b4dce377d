/*
 * Contract for savings data: savings state comes as an RxJava Single and customer data as a w_2.
 * Agreement classification and trading terms are suspend calls, and refreshSavings and clearCache
 * drop cached data.
 */
package savings.api

import F8.n_2
import S8.w_2
import app.serialization.SavingsAccounts
import agreement3.Agreement
import agreement3.AgreementStatus
import app.content.LocalizedContentResponse
import customer2.Customer
import io.reactivex.rxjava3.core.Single

interface SavingsRepository {
  fun observeSavingsState(forceRefresh: Boolean): Single<SavingsAccounts>
  fun refreshSavings()
  suspend fun classifyCustomer(
    status: AgreementStatus,
    signatureId: String?,
    signingCode: String?
  ): Agreement
  fun observeCachedSavings(refresh: Boolean): w_2<Customer>
  suspend fun fetchTradingTerms(): LocalizedContentResponse
  fun clearCache()
}
