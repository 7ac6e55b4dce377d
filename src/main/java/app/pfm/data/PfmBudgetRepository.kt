/*
 * PfmBudgetRepository fronts PfmApi for the personal-finance and budget features and adds caching
 * and change notifications. Every API call carries one of three service ids resolved from
 * ServiceType. Suspend fetches go through keyed caches in PfmCache. observeTransaction and
 * observePeriods keep one reactive subject per key in PfmCache maps, so repeated callers share one
 * request. Budget create and update post an event on RxBus, and the remaining calls pass straight
 * through to the API. The loaded flag lives in PfmCache and is shared with anything else holding
 * that cache.
 */
package app.pfm.data

import E8.b_2
import F8.a_2
import F8.n_2
import F8.q_2
import S8.w_2
import app.account.RxHelpers
import app.budget.model.BudgetCreateRequest
import app.budget.model.BudgetResponse
import app.budget.model.BudgetSpecification
import app.budget.model.BudgetSummariesResponse
import app.budget.model.TransactionList
import app.mellenix.ui.ProviderActionLambda
import app.common.bus.RxBus
import app.common.features.ServiceType
import app.dispatch6.DispatchedLoader
import app.dispatch6.SummaryLoadBlock
import app.insights2.ActionableInsightsEnvelope
import app.insights2.InsightAction
import app.overview.SwitchLambda
import d9.d_2
import d9.f_2
import app.tink.model.TinkTransaction
import io.reactivex.rxjava3.core.Observable
import nl.PfmPeriodSummaryEnvelope
import pfm.data.FinancialSummariesResponse
import pfm.data.PeriodType
import pfm.data.SummaryRequest
import pfm.data.PeriodDetailsResponse
import pfm.data.PeriodSettings

class PfmBudgetRepository internal constructor(
    internal val pfmApi: PfmApi,
    private val pfmCache: PfmCache,
    private val rxBus: RxBus
) : PfmRepository {

  /**
   * Resolved once per instance: tinkId serves the user-profile calls, pfmId the calendar, income
   * and expense calls, and productsId the insight and budget calls.
   */
  private val tinkId: String = ServiceType.idOf(ServiceType.TINK)
  internal val pfmId: String = ServiceType.idOf(ServiceType.TINK_PFM)
  internal val productsId: String = ServiceType.idOf(ServiceType.TINK_PRODUCTS)

  /**
   * invalidate and clearCaches both delegate to PfmCache.clearCaches, so here the two behave
   * identically.
   */
  override fun invalidate() {
    pfmCache.clearCaches()
  }

  override fun clearCaches() {
    pfmCache.clearCaches()
  }

  /** True once the pfm data were loaded for the current agreement (reset on switch and logout). */
  val isLoaded: Boolean
    get() = pfmCache.loaded

  /**
   * Sets the shared flag read by isLoaded and isStale; nothing in this class sets it back to
   * false.
   */
  fun markLoaded() {
    pfmCache.loaded = true
  }

  /** The opposite of [isLoaded]: nothing has been loaded since the last agreement switch or logout. */
  override fun isStale(): Boolean = !pfmCache.loaded

  override fun updateUserProfile(periodSettings: PeriodSettings): n_2<PeriodSettings> {
    return pfmApi.updateUserProfile(tinkId, periodSettings)
  }

  override suspend fun fetchTransaction(transactionId: String): TinkTransaction {
    // The lambda is handed to transactionCache as the loader for transactionId, with
    // pfmCache.scope passed as the scope.
    val policy = FetchTransactionLambda(this)
    return pfmCache.transactionCache.load(pfmCache.scope, transactionId) { id -> policy(id) }
  }

  override suspend fun fetchPeriodSummary(date: String): PfmPeriodSummaryEnvelope {
    val policy = FetchPeriodSummaryLambda(this)
    return pfmCache.periodSummaryCache.load(pfmCache.scope, date) { period -> policy(period) }
  }

  override fun observeTransaction(transactionId: String): d_2<TinkTransaction?> {
    val apiCall = ProviderActionLambda(2, this, transactionId)
    val cache = pfmCache.requestsByKey
    // Reuse the cached subject unless E() rejects it; otherwise start a new request.
    (cache[transactionId] as d_2<TinkTransaction?>?)?.takeUnless { it.E() }?.let { return it }
    // The new subject is stored under transactionId before the API observable is subscribed to it,
    // so a later caller receives this same subject instead of issuing a second request.
    return d_2.F<TinkTransaction?>().also {
      cache[transactionId] = it
      (apiCall.invoke() as Observable<TinkTransaction?>).subscribe(it)
    }
  }

  override fun observePeriods(dates: List<String>): f_2<FinancialSummariesResponse> {
    val resolution = PeriodType.MONTHLY
    val apiCall = SwitchLambda(this, dates)
    val cache = pfmCache.resultsByKey
    // The key pairs MONTHLY with the list, and list equality compares elements in order: asking
    // for [a, b] twice hits one entry, while [b, a] starts a separate request.
    val key = resolution to dates
    // Reuse the cached subject unless v() rejects it; otherwise start a new request.
    (cache[key] as f_2<FinancialSummariesResponse>?)?.takeUnless { it.v() }?.let { return it }
    return f_2<FinancialSummariesResponse>().also {
      cache[key] = it
      (apiCall.invoke() as n_2<FinancialSummariesResponse>).subscribe(it)
    }
  }

  override suspend fun fetchCalendarPeriod(date: String): PeriodDetailsResponse {
    return pfmApi.getCalendarPeriod(pfmId, date)
  }

  override fun observeInsights(): w_2<ActionableInsightsEnvelope> {
    // The same observable is passed as both inputs to createZipWithTag, together with b_2.a() and
    // a tag string.
    val insights = pfmApi.getInsights(productsId)
    return RxHelpers.createZipWithTag(
      insights,
      insights,
      b_2.a(),
      "observeOn(...)"
    )
  }

  override fun observeUserProfile(): w_2<PeriodSettings> {
    val profile = pfmApi.getUserProfile(tinkId)
    return RxHelpers.createZipWithTag(
      profile,
      profile,
      b_2.a(),
      "observeOn(...)"
    )
  }

  override fun postInsightAction(insightAction: InsightAction): a_2 {
    return pfmApi.postInsightAction(productsId, insightAction)
  }

  override fun createBudget(budget: BudgetCreateRequest): n_2<BudgetSpecification> {
    // The change event is posted when this method runs, before and regardless of the outcome of
    // the returned request.
    rxBus.post(PfmBudgetsChangedEvent(false))
    return pfmApi.createRecurringBudget(productsId, budget)
  }

  override fun updateBudget(budgetSpecification: BudgetSpecification): n_2<BudgetSpecification> {
    rxBus.post(PfmBudgetsChangedEvent(false))
    return pfmApi.updateBudget(productsId, budgetSpecification.budgetId, budgetSpecification)
  }

  override fun deleteBudget(budgetId: String): a_2 {
    return pfmApi.deleteBudget(productsId, budgetId, "application/json")
  }

  override fun getBudgetSummaries(): n_2<BudgetSummariesResponse> {
    return pfmApi.getBudgetSummaries(productsId, "application/json")
  }

  /**
   * Parameter order differs from the API call's (budgetId, end, start); the timestamps are mapped
   * by name.
   */
  override fun getBudgetDetails(startTimestamp: Long, budgetId: String, endTimestamp: Long): n_2<BudgetResponse> {
    return pfmApi.getBudgetDetails(productsId, budgetId, endTimestamp, startTimestamp, "application/json")
  }

  /**
   * Timestamps are reordered as in getBudgetDetails: start 100, id b and end 200 reach the API as
   * (productsId, b, 200, 100, ...).
   */
  override fun getBudgetTransactions(startTimestamp: Long, budgetId: String, endTimestamp: Long): n_2<TransactionList> {
    return pfmApi.getBudgetTransactions(productsId, budgetId, endTimestamp, startTimestamp, "application/json")
  }

  override fun getIncome(request: SummaryRequest): n_2<FinancialSummariesResponse> {
    return pfmApi.getIncome(pfmId, request)
  }

  override fun getExpenses(request: SummaryRequest): n_2<FinancialSummariesResponse> {
    return pfmApi.getExpenses(pfmId, request)
  }

  /**
   * SummaryLoadBlock is built with the period, a fresh DispatchedLoader, this repository and the
   * request, then invoked; its result is cast unchecked to q_2<Any>, which the suppression covers.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun getSummaryV2(request: SummaryRequest, period: Int): q_2<Any> =
    SummaryLoadBlock(period, DispatchedLoader(), this, request)() as q_2<Any>
}
