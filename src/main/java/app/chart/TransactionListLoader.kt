/*
 * Loads the transaction list for one period and writes it into the given TransactionsViewModel's
 * state flow as Content. On success the period's rows are written, with a placeholder row when
 * there are none, plus a trailing true only when the extra item is requested. On failure the error
 * is logged and a single error row is written instead.
 */
package app.chart

import app.analytics2.Analytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources
import pfm.data.FinancialPeriod

class TransactionListLoader(
    private val store: TransactionsViewModel,
    private val period: FinancialPeriod,
) {
  suspend fun loadData() {
    runCatching {
      // fetch the transactions per period and whether to append the extra item
      LoadScreenData(store, period).load()
    }.onSuccess { (transactionsByPeriod, showExtraItem) ->
      store.stateFlow.update {
        TransactionsUiState.Content(
          transactionsByPeriod.getValue(period).ifEmpty {
            listOf(PfmResources.drawable.no_transactions to R.string.PFM_HH_Overview_Transactions_Empty)
          } + listOfNotNull(if (showExtraItem) true else null),
        )
      }
    }.onFailure { throwable ->
      // track error
      Analytics.logException(throwable, "tink_error", "failed to get transaction list", null)
      // set error state
      store.stateFlow.update {
        TransactionsUiState.Content(
          listOf(PfmResources.drawable.ic_could_not_load_data to R.string.PFM_HH_InsightsWidgets_Error_Title)
        )
      }
    }
  }
}
