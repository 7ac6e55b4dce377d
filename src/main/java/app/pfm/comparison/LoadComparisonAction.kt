/*
 * Runs one full load of the comparison screen against a ComparisonViewModel. It sets Loading,
 * fetches period totals, fetches transactions unless the variant disables them, then asks the view
 * model to publish the assembled list. The loads run in sequence because publishComparison reads
 * the fields they fill.
 */
package app.pfm.comparison

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx3.await
import pfm.data.FinancialPeriod
import pfm.data.PeriodType
import pfm.data.SummaryRequest
import app.tink.model.TransactionResult

class LoadComparisonAction(
    private val viewModel: ComparisonViewModel,
    private val accounts: ArrayList<FinancialPeriod>,
    private val accountGroup: SummaryRequest,
    private val accountGroupAll: SummaryRequest,
    private val currencyCode: String?,
    private val dateRange: FinancialPeriod,
    private val dateLabel: String?,
    private val periodTypeValue: PeriodType,
) {
    /**
     * Any failure in loading or publishing, other than cancellation, sets Error, so partial Data is never published.
     */
    suspend operator fun invoke() {
        viewModel.mutableState.value = ComparisonState.Loading

        runCatching {
            // More than one selected period triggers the comparison series load; with one, only
            // the selected period's total is fetched.
            val selectedAccountIsGroup = accounts.size > 1
            if (selectedAccountIsGroup) {
                viewModel.loadComparisons(accountGroup, isComparison = true)
            }
            viewModel.loadComparisons(accountGroupAll, isComparison = false)

            val transactionResult =
                if (viewModel.variant.transactionsDisabled) {
                    TransactionResult(listOf())
                } else {
                    viewModel.tinkService.getConsentUrlAsync(
                        dateRange.startDate.format(DATE_FORMATTER),
                        dateRange.endDate.plusDays(1)
                            .format(DATE_FORMATTER),
                        listOfNotNull(currencyCode),
                    ).await()
                }

            viewModel.publishComparison(
                dateLabel,
                periodTypeValue,
                dateRange,
                accounts,
                transactionResult,
            )
        }.onFailure {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of being
            // shown as Error.
            if (it is CancellationException) throw it
            viewModel.mutableState.value = ComparisonState.Error
        }
    }
}
