package app.pfm.data

import E8.b_2
import F8.a_2
import F8.i_2
import F8.n_2
import F8.q_2
import S8.w_2
import app.account.RxHelpers
import app.budget.model.BudgetCreateRequest
import app.budget.model.BudgetSpecification
import app.budget.model.BudgetSummariesResponse
import app.cache.CacheLoadTask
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
import app.coroutine.F_2
import pfm.data.FinancialSummariesResponse
import pfm.data.PeriodType
import pfm.data.SummaryRequest
import pfm.data.UserProfile
import pfm.data.FinancialSummary

/**
 * Implements PfmRepository over pfmApi; pfmCache holds the loaded flag and per-key caches, and
 * rxBus carries budget change events.
 */
class PfmBudgetRepository(
    internal val pfmApi: PfmApi,
    private val pfmCache: PfmCache,
    private val rxBus: RxBus
) : PfmRepository {

  /**
   * Service ids are resolved once; profile calls use tinkId, calendar, income and expenses use
   * pfmId, and insights and budgets use productsId.
   */
  private val tinkId: String = ServiceType.idOf(ServiceType.TINK)
  internal val pfmId: String = ServiceType.idOf(ServiceType.TINK_PFM)
  internal val productsId: String = ServiceType.idOf(ServiceType.TINK_PRODUCTS)

  override fun invalidate() {
    pfmCache.clearCaches()
  }

  override val isLoaded: Boolean
    get() = pfmCache.loaded

  override fun markLoaded() {
    pfmCache.loaded = true
  }

  override fun updateUserProfile(profile: UserProfile): n_2<UserProfile> {
    return pfmApi.updateUserProfile(tinkId, profile)
  }

  override suspend fun fetchTransaction(transactionId: String): FinancialTransaction {
    val policy = FetchTransactionLambda(this, null)
    return F_2.c(CacheLoadTask(pfmCache.transactionCache, transactionId, null, policy))
  }

  override suspend fun fetchPeriodSummary(period: String): FinancialSummary? {
    val policy = FetchPeriodSummaryLambda(this, null)
    val result = F_2.c(CacheLoadTask(pfmCache.periodSummaryCache, period, null, policy))
    // Only the first period summary is used; null when the response holds none.
    return result.periodSummaries.firstOrNull()
  }

  override fun observeTransaction(transactionId: String): d_2<FinancialTransaction> {
    val apiCall = ProviderActionLambda(2, this, transactionId)
    val cache = pfmCache.transactionCaches
    // Reuse the cached subject unless E() rejects it; otherwise start a new request.
    cache[transactionId]?.takeUnless { it.E() }?.let { return it }
    return d_2.F<FinancialTransaction>().also {
      // Stored before the request is started, so a repeat call for the same id reuses this subject
      // instead of sending a second request.
      cache[transactionId] = it
      @Suppress("UNCHECKED_CAST")
      (apiCall.invoke() as i_2<FinancialTransaction>).e(it)
    }
  }

  override fun observePeriod(periods: List<Period>): f_2<FinancialCards> {
    val resolution = PeriodType.MONTHLY
    val apiCall = SwitchLambda(this, periods)
    val cache = pfmCache.spaceCaches
    // Resolution is always MONTHLY; List equality is by content, so equal period lists share one
    // cache entry.
    val key = resolution to periods
    // Reuse the cached subject unless v() rejects it; otherwise start a new request.
    cache[key]?.takeUnless { it.v() }?.let { return it }
    return f_2<FinancialCards>().also {
      cache[key] = it
      apiCall.invoke().a(it)
    }
  }

  override suspend fun fetchCalendarPeriod(period: String): FinancialSummary {
    return pfmApi.getCalendarPeriod(pfmId, period).periodDetails
  }

  override fun observeInsights(): w_2<ActionableInsightsEnvelope> {
    val insights = pfmApi.getInsights(productsId)
    return RxHelpers.createZipWithTag(
      insights,
      insights,
      b_2.a(),
      "observeOn(...)"
    )
  }

  override fun observeUserProfile(): w_2<UserProfile> {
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
    // Posted before the API call is made, so listeners get the event even if the call fails.
    rxBus.post(PfmBudgetsChangedEvent(false))
    return pfmApi.createRecurringBudget(productsId, budget)
  }

  override fun updateBudget(budgetSpecification: BudgetSpecification): n_2<BudgetSpecification> {
    rxBus.post(PfmBudgetsChangedEvent(false))
    // The path id comes from the specification itself, which is also sent whole as the body.
    return pfmApi.updateBudget(productsId, budgetSpecification.budgetId, budgetSpecification)
  }

  override fun deleteBudget(budgetId: String): a_2 {
    return pfmApi.deleteBudget(productsId, budgetId, "application/json")
  }

  override fun getBudgetSummaries(): n_2<BudgetSummariesResponse> {
    return pfmApi.getBudgetSummaries(productsId, "application/json")
  }

  /**
   * Parameter order differs from the API call's (budgetId, endTime, startTime); keep the mapping
   * when editing.
   */
  override fun getBudgetDetails(endTime: Long, budgetId: String, startTime: Long): n_2<BudgetDetailsResponse> {
    return pfmApi.getBudgetDetails(productsId, budgetId, endTime, startTime, "application/json")
  }

  override fun getBudgetTransactions(endTime: Long, budgetId: String, startTime: Long): n_2<BudgetTransactionsResponse> {
    return pfmApi.getBudgetTransactions(productsId, budgetId, endTime, startTime, "application/json")
  }

  override fun getIncome(request: SummaryRequest): n_2<FinancialSummariesResponse> {
    return pfmApi.getIncome(pfmId, request)
  }

  override fun getExpenses(request: SummaryRequest): n_2<FinancialSummariesResponse> {
    return pfmApi.getExpenses(pfmId, request)
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getSummaryV2(request: SummaryRequest, period: Int): q_2<Any> =
    SummaryLoadBlock(period, DispatchedLoader(), this, request)() as q_2<Any>
}
