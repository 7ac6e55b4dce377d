/*
 * Implements SavingsRepository with the SAVINGS_V2 prefix. Savings-state calls go to the shared
 * SavingsService, and the rest go to SavingsApi. Customer data is kept as an f_2 in the
 * StateResetHandler's secondState field. When a new entry is needed, it is stored there first and
 * then passed to a(...) on the fetchCustomer result. clearCache only empties that field, while
 * refreshSavings clears the SavingsService cache instead.
 */
package savings.api

import F8.n_2
import S8.w_2
import app.serialization.SavingsAccounts
import agreement3.AgreementStatus
import agreement3.AgreementUpdateRequest
import app.savings3.SavingsService
import app.content.LocalizedContentParcel
import app.content.LocalizedContentResponse
import customer2.Customer
import d9.f_2
import app.common.features.ServiceType
import app.state3.StateResetHandler
import io.reactivex.rxjava3.core.Single

internal class SavingsRepositoryImpl(
  private val savingsApi: SavingsApi,
  private val cache: StateResetHandler,
  private val commonSavingsService: SavingsService
) : SavingsRepository {

  // URL prefix of the savings service, resolved once
  private val servicePrefix = ServiceType.keyOf(ServiceType.SAVINGS_V2)

  override fun observeSavingsState(forceRefresh: Boolean): Single<SavingsAccounts> =
      commonSavingsService.getSettingsState(forceRefresh)

  override fun refreshSavings() =
      commonSavingsService.clearCache()

  override suspend fun classifyCustomer(status: AgreementStatus, signatureId: String?, signingCode: String?) =
      savingsApi.updateAgreementStatus(
        servicePrefix,
        "fi_customer_classification",
        signatureId,
        signingCode,
        AgreementUpdateRequest(status)
      )

  /**
   * With refresh set, a new f_2 always replaces secondState and a fetch starts. Otherwise the
   * stored entry is reused unless its v() returns true. In that case it is dropped and replaced
   * like a missing one.
   */
  override fun observeCachedSavings(refresh: Boolean): w_2<Customer> =
      w_2(when {
          refresh -> f_2<Customer>().apply {
            with(cache) {
              secondState = this@apply
            }
          }.also {
              savingsApi.fetchCustomer(
                servicePrefix
              ).a(it)
          }
          else -> with(cache.secondState) {
              if (this?.v() == true) {
                cache.secondState = null
              }
              cache.secondState
          }
            ?: f_2<Customer>().apply {
                with(cache) {
                  secondState = this@apply
                }
              }.also {
                savingsApi.fetchCustomer(
                  servicePrefix
                ).a(it)
              }
      }, E8.b_2.a())

  override suspend fun fetchTradingTerms(): LocalizedContentResponse = savingsApi.fetchContent(
    servicePrefix,
    LocalizedContentParcel.FI_TRADING_TERMS.name
  )

  override fun clearCache() {
    cache.secondState = null
  }
}
