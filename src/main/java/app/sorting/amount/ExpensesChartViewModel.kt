/*
 * Holds the expenses chart data that LoadChartJob fills in: the category profile, the comparison
 * chart, the total and the category rows, plus a state flow the UI observes. loadChart builds a
 * one-period summary request from the profile's category values. It then sends the repository's
 * expenses stream through a chain that takes out the summaries, keys them by description in a hash
 * map, takes the map's values and orders them with AmountComparator. The profile is read by the
 * category helpers as it is, so it should be loaded before loadChart runs.
 */
package app.sorting.amount

import K8.a_2
import io.reactivex.rxjava3.internal.util.HashMapSupplier
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.asStateFlow
import app.dispatch6.DispatchedLoader
import app.handlers.ResultHandler
import app.pfm.data.PfmRepository
import app.support.ActionHandler
import app.tink.TinkRepository
import app.tink.model.TinkTransactionCategories
import app.tracking.store.CallbackHolder
import app.util2.AppUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nb.common.config.AppVariant
import app.common.coroutines.b
import pfm.data.FinancialPeriod
import pfm.data.PfmCategoryViewData
import pfm.data.PfmYearlyChartData
import pfm.data.SummaryRequest
import java.math.BigDecimal

class ExpensesChartViewModel(
    val pfmService: PfmRepository,
    val tinkService: TinkRepository,
    val variant: AppVariant,
    val getYearlyChartDataUseCase: DispatchedLoader
) : ViewModel() {

    var profile: TinkTransactionCategories? = null
    var comparisonChart: PfmYearlyChartData? = null
    var total: BigDecimal? = null
    /**
     * Starts as Loading; LoadChartJob writes to it directly, and observers read it through
     * stateFlow.
     */
    val mutableState = MutableStateFlow<ExpensesChartState>(ExpensesChartState.Loading)

    val stateFlow: StateFlow<ExpensesChartState> = mutableState.asStateFlow()
    /**
     * LoadChartJob clears this before each load and reads it right after loadChart returns, to
     * compute totals.
     */
    val categories = ArrayList<PfmCategoryViewData>()

    // Loads the summaries of the selected period, grouped by description and sorted
    suspend fun loadChart(periodKey: String, selectedItem: FinancialPeriod, period: String) {
        // Category-level values are added only when the variant enables categories; subtype values
        // are always included.
        val categoryValues = if (variant.categoriesEnabled) {
            AppUtils.getValuesByCategory(profile, periodKey)
        } else {
            emptyList()
        }
        // The request covers a single period, the selected item's name.
        val request = SummaryRequest(
            period,
            categoryValues + AppUtils.getValuesByCategoryAndSubtype(profile, periodKey),
            listOf(selectedItem.name),
            true
        )
        pfmService.getExpenses(request)
            .h(ItemsSelector)
            .k(ResultHandler(7, selectedItem))
            .C(DescriptionMapper, a_2.a, HashMapSupplier.INSTANCE)
            .h(ValuesMapper)
            .r(CallbackHolder(7, this)::apply)
            .D(AmountComparator<Any?>())
            .j(ActionHandler(7, this)::apply)
            .b()
    }
}
