/*
 * Builds the item list for a period-comparison screen and publishes it as a ComparisonState
 * through a state flow. loadComparisons fetches period totals and keeps them in two private
 * fields: the full series when called as a comparison, and the entry for the request's first
 * period otherwise. publishComparison then reads both fields, so it must run after the loads it
 * depends on. It assembles summary, header, chart, transaction and margin items in display order.
 * State starts as Loading and is replaced whole by Data, while the Loading and Error transitions
 * are set from outside through mutableState.
 */
package app.pfm.comparison

import androidx.lifecycle.ViewModel
import app.common.flow.FlowExtensions
import adapter.KeyedSingleDetail
import app.session2.ServerClock
import app.model.holders.MarginItem
import Np.TransactionCategoryMapper
import app.pfm.data.PfmRepository
import app.dispatch7.InsightsUtils
import pfm.data.FinancialPeriod
import pfm.data.PeriodType
import pfm.data.PfmTotalViewData
import pfm.data.PfmYearlyChartData
import pfm.data.SummaryRequest
import app.dispatch6.DispatchedLoader as GetPeriodDataUseCase
import app.tink.TinkRepository
import app.tink.model.TransactionResult
import kotlinx.coroutines.flow.MutableStateFlow
import nb.common.config.Variant
import faq.model.common.uitoolkit.R
import java.math.BigDecimal
import java.time.format.DateTimeFormatter

/**
 * Formats dates as year-month-day strings, as used for the transaction date bounds in
 * LoadComparisonAction.
 */
val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

class ComparisonViewModel(
    private val pfmService: PfmRepository,
    internal val tinkService: TinkRepository,
    internal val variant: Variant,
    private val getPeriodDataUseCase: GetPeriodDataUseCase,
) : ViewModel() {

    internal val mutableState = MutableStateFlow<ComparisonState>(ComparisonState.Loading)
    val state = FlowExtensions.readOnly(mutableState)

    // Full series of period label and amount from the last comparison load; null until one runs,
    // and kept unchanged by later loads that skip it.
    private var comparisonItems: List<Pair<String, BigDecimal>>? = null
    // Entry for the selected period from the last non-comparison load; null when no entry matched.
    private var selectedItem: Pair<String?, BigDecimal>? = null

    // 1 selects the expense headers, any other value the income headers.
    var transactionType: Int = 1

    /**
     * Executes a use case to load comparison data and stores the appropriate response into
     * [comparisonItems] or [selectedItem].
     */
    internal suspend fun loadComparisons(request: SummaryRequest, isComparison: Boolean) {
        val comparisons =
            getPeriodDataUseCase(pfmService, request, transactionType)

        if (!isComparison) {
            // Matches on the request's first period, and first() throws on an empty period list;
            // no match leaves selectedItem null, so the published total falls back to zero.
            selectedItem =
                comparisons.firstOrNull { it.first == request.getPeriods().first() }
        } else {
            comparisonItems = comparisons
        }
    }

    internal fun publishComparison(
        categoryLabel: String?,
        periodType: PeriodType,
        dateRange: FinancialPeriod,
        selectedPeriods: List<FinancialPeriod>,
        transactionResult: TransactionResult,
    ) {

        val periodText = if (periodType == PeriodType.MONTHLY) {
            InsightsUtils.formatPeriod(
                ServerClock.timeForVariant(variant).toLocalDate(),
                dateRange.startDate,
                dateRange.endDate,
            )
        } else {
            ""
        }

        // Chart data exists only once a comparison load has run and may hold a series from an
        // earlier load, but it is only listed alongside a header, which needs more than one
        // selected period.
        val chartViewData = comparisonItems?.let { comparisonItems ->
            PfmYearlyChartData(
                periods = selectedPeriods.toList(),
                selectedIndex =
                selectedPeriods.toList().indexOfFirst { it.name == dateRange.name },
                entries = comparisonItems,
                selectedColor = TransactionCategoryMapper.getCategoryColor(categoryLabel),
                unselectedColor = 0,
                budgetAmount = null,
            )
        }

        val summaryViewData =
            PfmTotalViewData(
                periodString = periodText,
                total = selectedItem?.second ?: BigDecimal.ZERO,
                viewType = transactionType,
                averageAmount = if (selectedPeriods.size > 1) {
                    // The average is shown only when several periods are compared and chart data
                    // exists.
                    chartViewData?.getAverageAmount()
                } else {
                    null
                }
            )

        // The header picks expense or income wording by transactionType and yearly or other
        // wording by periodType; for example, transactionType 2 with MONTHLY gives the income
        // comparison header.
        val headerViewdata =
            if (selectedPeriods.size > 1) {
                if (transactionType == 1) {
                    if (periodType == PeriodType.YEARLY) {
                        KeyedSingleDetail(R.string.PFM_HH_Expenses_ComparisonChart_Yearly_Header)
                    } else KeyedSingleDetail(R.string.PFM_HH_Expenses_ComparisonChart_Header)
                } else if (periodType == PeriodType.YEARLY) {
                    KeyedSingleDetail(R.string.PFM_HH_Income_ComparisonChart_Yearly_Header)
                } else KeyedSingleDetail(R.string.PFM_HH_Income_ComparisonChart_Header)
            } else {
                null
            }

        val transactionHeaderViewData =
            if (transactionResult.transactions.isNotEmpty()) {
                KeyedSingleDetail(R.string.G_Transactions)
            } else {
                null
            }

        // listOfNotNull drops absent parts, so the order is summary, header, chart, transactions
        // header, each transaction, then the margin item.
        val data =
            listOfNotNull(
                summaryViewData,
                headerViewdata,
                if (headerViewdata == null) null else chartViewData,
                transactionHeaderViewData,
                *transactionResult.transactions.toTypedArray(),
                if (transactionResult.count > 10) {
                    MarginItem()
                } else {
                    null
                },
            )

        // Assigning a new value publishes the whole list to collectors of state.
        mutableState.value = ComparisonState.Data(data)
    }
}
