/*
 * Loads the over-time overview for one selected period and exposes the outcome as a read-only flow
 * of OverviewState. Construction starts a load at once. Each load sets Loading, then runs the
 * chart report, highlights, latest transactions and aggregation-info check concurrently. It then
 * publishes either the combined data or Error. The factory builds the loaders from Koin and reads
 * the period list, period mode and optional initial period from the saved state handle.
 */
package app.chart

import app.analytics2.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.common.features.FeatureFlags
import app.dispatch.MultiHandler2
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import org.koin.java.KoinJavaComponent
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import permissions.UserAuthorisationPermissions
import app.pfm.data.PfmRepository
import app.tink.TinkRepository
import app.budget2.FeatureChecker
import app.budget2.ReportLoader
import app.budget2.StatementFetcher
import app.budget2.LoadAndMergeLambda
import app.budget2.PeriodPage
import nl.PfmOverTimeLatestTransactions
import payment.ui.PfmOverTimeShowAllItem

class OverviewViewModel internal constructor(
  internal val chartDataUseCase: ReportLoader,
  val highlightsUseCase: MultiHandler2,
  val transactionsUseCase: StatementFetcher,
  val showAggregationInfoUseCase: FeatureChecker,
  val calendarPeriods: List<FinancialPeriod>,
  initialPeriod: FinancialPeriod?,
) : ViewModel() {
  /**
   * The initial period is matched by name to the instance inside calendarPeriods, so the later
   * indexOf and getValue calls find it. A name with no match throws, and a null initial period
   * falls back to the last entry; for example, [Jan, Feb, Mar] with none given selects Mar. An
   * empty list throws here.
   */
  var selectedPeriod = initialPeriod
    ?.let { initialPeriod -> calendarPeriods.first { it.name == initialPeriod.name } }
    ?: calendarPeriods.last()
  /**
   * Starts as Loading; only this class writes it, and observers see it through the read-only
   * stateFlow.
   */
  private val state: MutableStateFlow<OverviewState> = MutableStateFlow(OverviewState.Loading)
  val stateFlow = state.asStateFlow()

  init {
    loadOverview()
  }

  /**
   * Reads selectedPeriod each time it runs, so assigning a new period and calling this again
   * reloads for that period; a repeat call also retries after Error.
   */
  fun loadOverview() {
    viewModelScope.launch {
      state.update { OverviewState.Loading }
      // coroutineScope cancels the other loads and rethrows when any one of them fails, so a
      // single failure is caught here and ends in Error.
      runCatching {
        // load all parts of the overview in parallel
        coroutineScope {
          // The report's bar for the selected period starts selected (-1 when it is not listed).
          val chartData = async { chartDataUseCase.loadReport().copy(selectedMonthIndex = calendarPeriods.indexOf(selectedPeriod)) }
          val highlights = async { highlightsUseCase.loadHighlights(selectedPeriod) }
          // The latest 10 transactions of every period are loaded; the selected period's are shown.
          val transactionData = async {
            // The inner coroutineScope gives LoadAndMergeLambda a scope and returns only when its
            // work is done; getValue throws if the selected period has no entry, which ends in
            // Error.
            val merged = coroutineScope { LoadAndMergeLambda(transactionsUseCase, PeriodPage(10, calendarPeriods))(this) }
            PfmOverTimeLatestTransactions(merged.getValue(selectedPeriod), PfmOverTimeShowAllItem(calendarPeriods.indexOf(selectedPeriod), calendarPeriods))
          }
          val showAggregationInfo = async { showAggregationInfoUseCase.isAllowed() }
          // The four loads already run concurrently; awaiting them in this order only collects
          // their results.
          OverviewState.OverTimeData(
            chartData = chartData.await(),
            highlights = highlights.await(),
            transactionData = transactionData.await(),
            showAggregationInfo = showAggregationInfo.await(),
          )
        }
      }.onSuccess { overTimeData ->
        state.update { overTimeData }
      }.onFailure { throwable ->
        Analytics.logException(throwable, "tink_error", "failed to get overview data", null)
        state.update { OverviewState.Error }
      }
    }
  }

  companion object {
    val FACTORY = object : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val savedStateHandle = extras.createSavedStateHandle()
        val pfmRepository: PfmRepository = KoinJavaComponent.get(PfmRepository::class.java)
        val appVariant: AppVariant = KoinJavaComponent.get(AppVariant::class.java)
        // The period list and period mode are required extras; a missing key makes !! throw while
        // the view model is being created.
        val calendarPeriods = savedStateHandle.get<List<FinancialPeriod>>("EXTRA_PFM_PERIODS")!!
        val savedPeriodMode = savedStateHandle.get<PeriodMode>("EXTRA_PFM_PERIOD_MODE")!!
        val chartDataUseCase = ReportLoader(
          pfmService = pfmRepository,
          variant = appVariant,
          calendarPeriods = calendarPeriods,
          periodMode = savedPeriodMode,
        )
        val highlightsUseCase = MultiHandler2(pfmService = KoinJavaComponent.get(PfmRepository::class.java))
        val tinkRepository: TinkRepository = KoinJavaComponent.get(TinkRepository::class.java)
        val transactionsUseCase = StatementFetcher(tinkRepository)
        val featureFlags: FeatureFlags = KoinJavaComponent.get(FeatureFlags::class.java)
        val userPermissions: UserAuthorisationPermissions =
          KoinJavaComponent.get(UserAuthorisationPermissions::class.java)
        val tinkRepository2: TinkRepository = KoinJavaComponent.get(TinkRepository::class.java)
        val showAggregationInfoUseCase = FeatureChecker(featureFlags, userPermissions, tinkRepository2)
        val calendarPeriods2 = savedStateHandle.get<List<FinancialPeriod>>("EXTRA_PFM_PERIODS")!!
        // The initial period extra is optional; without it the view model selects the last period.
        return OverviewViewModel(
          chartDataUseCase = chartDataUseCase,
          highlightsUseCase = highlightsUseCase,
          transactionsUseCase = transactionsUseCase,
          showAggregationInfoUseCase = showAggregationInfoUseCase,
          calendarPeriods = calendarPeriods2,
          initialPeriod = savedStateHandle.get<FinancialPeriod>("EXTRA_PFM_PERIOD"),
        ) as T
      }
    }
  }
}
