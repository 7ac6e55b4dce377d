/*
 * Loads a spending summary for a current and a previous period and publishes it as UI state on the
 * view model. If the caller supplies both periods they are stored as given. Otherwise they come
 * from the server clock: today's calendar period is fetched, the month before it becomes current,
 * and the month before that becomes previous. PeriodDataLoader then loads the data, and its result
 * is turned into formatted strings and change indicators in a SummaryState.Data. Any
 * non-cancellation failure publishes SummaryState.Error instead, and both outcomes are written
 * through a compare-and-set loop on mutableState.
 */
package app.period

import app.coroutine.CoroutineRunner
import app.factories.NumberFormats
import app.factories.formatOrDefault
import app.factories.formatWithSymbolOrDefault
import app.session2.ServerClock
import app.dispatch7.InsightsUtils
import Np.TransactionCategoryMapper
import app.ui.insets.ParcelHelper
import com.cydalia.ncc.R as NccResources
import java.math.BigDecimal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources

internal suspend fun CoroutineScope.loadSummaryAction(
    firstValue: String?,
    secondValue: String?,
    viewModel: SpendingSummaryViewModel,
) {
    runCatching {
        // Both values must be non-null to be used. If either one is null, both periods are
        // recomputed and the non-null one is ignored.
        if (firstValue != null && secondValue != null) {
            viewModel.currentPeriod = firstValue
            viewModel.previousPeriod = secondValue
        } else {
            CoroutineRunner.execute {
                // The date is built as year-month-day with zero-padded fields, so a monthValue of
                // 3 and a dayOfMonth of 5 render as "03" and "05".
                val localDate = ServerClock.timeForVariant(viewModel.variantConfig).toLocalDate()
                val dateString =
                    "${localDate.year}-${"%02d".format(localDate.monthValue)}-${"%02d".format(localDate.dayOfMonth)}"
                val fetchedPeriods = viewModel.pfmService.fetchCalendarPeriod(dateString).getPeriodDetails()
                // first() throws if no periods come back, and runCatching turns that into the
                // Error state. If previousMonthOf returns null, currentPeriod becomes null and
                // previousPeriod keeps whatever value it held before.
                val previousMonth = viewModel.previousMonthOf(fetchedPeriods.first().name)
                viewModel.currentPeriod = previousMonth
                previousMonth?.let { viewModel.previousPeriod = viewModel.previousMonthOf(it) }
            }
        }
        // These are read after the branch so that whichever source set them is used, and they are
        // copied into locals before the loader lambda captures them.
        val currentPeriod = viewModel.currentPeriod
        val previousPeriod = viewModel.previousPeriod
        // The loader's result becomes the runCatching value, which onSuccess destructures into
        // period, summary, previous summary and category data.
        CoroutineRunner.execute {
            app.period.PeriodDataLoader(
                key = currentPeriod,
                label = previousPeriod,
                repository = viewModel
            ).load()
        }
    }.onSuccess { (period, summary, prevSummary, categoryData) ->
        val zero = BigDecimal.ZERO
        // Previous minus current, so a positive delta means less was left this period. For
        // example, 500 before and 300 now gives 200.
        val leftFromIncomeDelta = prevSummary.leftFromIncome.subtract(summary.leftFromIncome)
        // Branches are tested in order and the first match wins. Current -50 with previous -100
        // hits the first branch (caret up). Current 300 with previous 500 hits the fourth (caret
        // down, LessThan). Current 300 with previous -20 falls through to UpFromPrevious. Equal
        // values reach the else branch.
        var changeInfo = when {
            summary.leftFromIncome < zero && summary.leftFromIncome > prevSummary.leftFromIncome -> LeftFromIncomeChangeInfo(
                icon = PfmResources.drawable.pfm_caret_up,
                labelRes = R.string.PFM_HH_LessThan
            )

            summary.leftFromIncome < zero && prevSummary.leftFromIncome < zero && summary.leftFromIncome < prevSummary.leftFromIncome -> LeftFromIncomeChangeInfo(
                icon = PfmResources.drawable.pfm_caret_down,
                labelRes = R.string.PFM_HH_MoreThan
            )

            summary.leftFromIncome < zero && prevSummary.leftFromIncome >= zero -> LeftFromIncomeChangeInfo(
                icon = PfmResources.drawable.pfm_caret_down,
                labelRes = R.string.PFM_HH_DownFromPrevious
            )

            summary.leftFromIncome >= zero && summary.leftFromIncome < prevSummary.leftFromIncome -> LeftFromIncomeChangeInfo(
                icon = PfmResources.drawable.pfm_caret_down,
                labelRes = R.string.PFM_HH_LessThan
            )

            // Only this branch and the next set tintColor, so only a rise while the current value
            // is non-negative gets the accent colour.
            summary.leftFromIncome >= zero && prevSummary.leftFromIncome >= zero && summary.leftFromIncome > prevSummary.leftFromIncome -> LeftFromIncomeChangeInfo(
                icon = PfmResources.drawable.pfm_caret_up,
                labelRes = R.string.PFM_HH_MoreThan,
                tintColor = NccResources.color.ncc_accent
            )

            summary.leftFromIncome >= zero && prevSummary.leftFromIncome < zero -> LeftFromIncomeChangeInfo(
                icon = PfmResources.drawable.pfm_caret_up,
                labelRes = R.string.PFM_HH_UpFromPrevious,
                tintColor = NccResources.color.ncc_accent
            )

            else -> LeftFromIncomeChangeInfo(
                icon = PfmResources.drawable.pfm_caret_right,
                labelRes = R.string.PFM_HH_Equal
            )
        }
        // compareTo is used because BigDecimal equals also compares scale, so 0.00 would not equal
        // ZERO. A zero delta is passed as null, and formatOrDefault decides what null produces.
        val leftFromIncomeChangeText =
            (if (leftFromIncomeDelta.abs().compareTo(BigDecimal.ZERO) == 0) null else leftFromIncomeDelta.abs()).formatOrDefault()
        // The diff text is attached only when it is non-null. The icon, label and tint chosen
        // above are carried over unchanged.
        if (leftFromIncomeChangeText != null) {
            changeInfo = LeftFromIncomeChangeInfo(
                icon = changeInfo.icon,
                labelRes = changeInfo.labelRes,
                tintColor = changeInfo.tintColor,
                diffValue = leftFromIncomeChangeText
            )
        }
        // Same sign convention as above. For example, 400 before and 250 now gives 150, which is
        // formatted to two decimals with the MoreThan title. A negative delta takes LessThan, and
        // zero leaves the text null.
        val totalExpenseDelta = prevSummary.totalExpenseAmount.subtract(summary.totalExpenseAmount)
        val (totalExpensesChangeText, totalExpensesChangeTitleRes) = when {
            totalExpenseDelta < zero -> NumberFormats.formatWithUnit(
                2,
                unit = null,
                amount = totalExpenseDelta.abs()
            ) to R.string.PFM_HH_LessThan
            totalExpenseDelta > zero -> NumberFormats.formatWithUnit(
                2,
                unit = null,
                amount = totalExpenseDelta.abs()
            ) to R.string.PFM_HH_MoreThan
            else -> null to R.string.PFM_HH_Equal
        }
        // The update is rebuilt on every pass inside the loop condition. The loop retries until
        // the swap lands without a concurrent change to the state, and the new value never depends
        // on the old one.
        var currentState: SummaryState
        do {
            currentState = viewModel.mutableState.value
        } while (!viewModel.mutableState.compareAndSet(
                expect = currentState,
                update = SummaryState.Data(
                    dateInterval = ParcelHelper.formatPeriod(
                        period,
                        period.resolution
                    ),
                    leftFromIncomeTitle = if (summary.leftFromIncome >= zero) R.string.PFM_HH_LeftFromIncome else R.string.PFM_HH_IncomeExceededBy,
                    leftFromIncome = summary.leftFromIncome.abs().formatWithSymbolOrDefault(),
                    changeInfo = changeInfo,
                    totalExpenses = summary.totalExpenseAmount.abs().formatWithSymbolOrDefault(),
                    totalExpensesChange = totalExpensesChangeText,
                    totalExpensesChangeTitle = totalExpensesChangeTitleRes,
                    transactionCountAvg = summary.dailyTransactionCount,
                    dailySpendingAvg = summary.dailySpendingAverage.abs().formatWithSymbolOrDefault(),
                    mostCommonTxn = summary.mostCommonTxnDescription,
                    transactionCount = summary.transactionCount.toString(),
                    largestExpenseDate = summary.largestExpense?.let {
                        // Runs only when largestExpense exists. Its millisecond timestamp is
                        // converted to a local date before formatting.
                        DateFormatter.instance()
                            .format(InsightsUtils.toLocalDateFromMillis(it.date), false)
                    },
                    largestExpense = summary.largestExpense?.transactionDescription,
                    largestExpenseAmount = summary.largestExpense?.amount?.abs().formatOrDefault(),
                    biggestCategories = summary.largestSpendingCategories?.run {
                        // Each spending category is matched to the first transaction category
                        // whose code equals its description. Unmatched items and matched
                        // categories with no parent are skipped, and a null list becomes an empty
                        // one through orEmpty.
                        ArrayList<BiggestCategoryInfo>().apply {
                            for (item in this@run) {
                                categoryData.transactionCategories.firstOrNull { item.description == it.code }?.let {
                                    if (it.parent != null) {
                                        add(
                                            BiggestCategoryInfo(
                                                drawableRes = TransactionCategoryMapper.getCategoryIcon(
                                                    it.code
                                                ),
                                                drawableColor = TransactionCategoryMapper.getCategoryColor(
                                                    it.code
                                                ),
                                                categoryName = it.name!!,
                                                amount = NumberFormats.formatWithUnit(
                                                    2,
                                                    unit = null,
                                                    amount = item.value.abs()
                                                )
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }.orEmpty(),
                    excludedSum = summary.largestSpendingExcludedSum?.abs().formatOrDefault(),
                    period = viewModel.currentPeriod
                )
            ))
    }.onFailure {
        var currentState: SummaryState
        // Cancellation is rethrown so that coroutine cancellation propagates instead of being
        // shown as an error state.
        if (it is CancellationException) throw it
        // Same retry loop as on success; it swaps in Error whatever the current state is.
        do {
            currentState = viewModel.mutableState.value
        } while (!viewModel.mutableState.compareAndSet(
                expect = currentState,
                update = SummaryState.Error
            ))
    }
}
