/*
 * Holds the state that the load coroutines and the reactive handlers share. Load calls create a
 * new coroutine object per call and run it against this instance. That object writes account,
 * total, comparisonChart, categoryItems and mutableState directly. The fetch methods build a
 * one-period SummaryRequest and await a chain whose handlers receive this view model. The UI reads
 * only the read-only state flow.
 */
package expenses

import androidx.lifecycle.ViewModel
import app.budget2.FeatureChecker
import app.dispatch.CallbackDispatcher
import app.dispatch.MultiHandler
import app.dispatch.MultiHandler2
import app.dispatch2.MultiModeCallbackHandler
import app.dispatch6.DispatchedLoader
import app.finance.ui.CallbackHandler
import app.finance.ui.DispatchingCallback
import app.pfm.data.PfmRepository
import app.tink.TinkRepository
import app.tink.model.TinkTransactionCategories
import app.util2.AppUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.rx3.await
import nb.common.config.AppVariant
import java.math.BigDecimal
import pfm.data.FinancialPeriod
import pfm.data.PeriodType
import pfm.data.PfmYearlyChartData
import pfm.data.SummaryRequest
import app.sorting.amount.DescriptionMapper
import app.sorting.amount.ValuesMapper
import app.sorting.amount.AmountComparator
import io.reactivex.rxjava3.internal.util.HashMapSupplier

class IncomeViewModel(
    val pfmService: PfmRepository,
    val tinkService: TinkRepository,
    val variant: AppVariant,
    val getYearlyChartDataUseCase: DispatchedLoader,
    val showAggregationInfoUseCase: FeatureChecker,
) : ViewModel() {

    /**
     * Null until observeData has run. The income load checks it so that categories are fetched
     * only while it is still null.
     */
    var account: TinkTransactionCategories? = null
    var total: BigDecimal? = null
    var comparisonChart: PfmYearlyChartData? = null
    var aggregationInfoShown: Boolean = false

    /**
     * Starts in Loading. Writers set mutableState, and state is its read-only view for observers.
     */
    val mutableState = MutableStateFlow<ExpensesState2>(ExpensesState2.Loading)
    val state = mutableState.asStateFlow()
    /**
     * Typed as Any because it holds mixed row objects. The income load clears it at the start of
     * each run.
     */
    val categoryItems: MutableList<Any> = mutableListOf()

    /** Loads the expenses overview of [period] (see [ExpensesLoadCoroutine]). */
    suspend fun loadExpenses(
        resolution: PeriodType,
        yearlyPeriods: List<FinancialPeriod>,
        periods: List<FinancialPeriod>,
        period: FinancialPeriod,
    ) = ExpensesLoadCoroutine(this, resolution, yearlyPeriods, periods, period)()

    /** Loads the income overview of [period] (see [IncomeLoadCoroutine]). */
    suspend fun loadIncome(
        resolution: PeriodType,
        yearlyPeriods: List<FinancialPeriod>,
        periods: List<FinancialPeriod>,
        period: FinancialPeriod,
    ) = IncomeLoadCoroutine(this, resolution, yearlyPeriods, periods, period)()

    suspend fun observeData() {
        // account is assigned inside the lambda passed to j, and the function suspends until await
        // returns.
        tinkService.getInvestmentsObservable()
            .j { account = it }
            .await()
    }

    suspend fun fetchMonthlyData(
        date: FinancialPeriod,
        period: String,
    ) {
        // Without loaded categories the request goes out with an empty category list instead of
        // failing.
        val accountIds = account?.let { AppUtils.getExpenseValues(it) } ?: emptyList()
        val periods = listOf(date.name)
        // Only the one period's name is requested, and padResultsUntilToday is false, unlike the
        // chart request, which pads results.
        val spec = SummaryRequest(
            resolution = period,
            categories = accountIds,
            periods = periods,
            padResultsUntilToday = false,
        )
        // Nothing is returned to the caller. Any effect on this view model comes only through the
        // handlers that are given it.
        pfmService.getExpenses(spec)
            .h(ItemsMapper)
            .k(MultiModeCallbackHandler(9, date))
            .C(DescriptionMapper, K8.a_2.a, HashMapSupplier.INSTANCE)
            .h(ValuesMapper)
            .r(DispatchingCallback(5, this@IncomeViewModel))
            .D(AmountComparator<Any?>())
            .j(CallbackHandler(4, this@IncomeViewModel))
            // The mapped value is not used; only completion is awaited.
            .ignoreElement().await()
    }

    suspend fun fetchIncomeData(date: FinancialPeriod, period: String) {
        // The positional arguments are, in order, resolution, categories, periods and
        // padResultsUntilToday, as in the named calls. account may still be null here when it is
        // passed.
        val spec = SummaryRequest(
            period,
            AppUtils.getValuesByCategoryAndSubtype(account, "income"),
            listOf(date.name),
            false,
        )
        // Like fetchMonthlyData, this suspends until the chain completes and hands results to the
        // view model only through the handlers that receive it.
        pfmService.getIncome(spec)
            .h(ItemsMapper)
            .k(CallbackDispatcher(9, date))
            .r(MultiHandler(7, this))
            .D(AmountComparator<Any?>())
            .j(MultiHandler2(8, this))
            // The mapped value is not used; only completion is awaited.
            .ignoreElement().await()
    }
}
