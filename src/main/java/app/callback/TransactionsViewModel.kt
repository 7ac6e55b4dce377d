/*
 * Holds the transaction list's state as a read-only StateFlow that starts at Loading and is
 * written through mutableState; period and category must be set before loading.
 */
package app.callback

import androidx.lifecycle.ViewModel
import app.tink.TinkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import pfm.data.FinancialPeriod

class TransactionsViewModel(
    val tinkService: TinkRepository
) : ViewModel() {

    internal val mutableState = MutableStateFlow<ListUiState>(ListUiState.Loading)
    val state: StateFlow<ListUiState> = mutableState.asStateFlow()

    lateinit var period: FinancialPeriod
    lateinit var category: String
}
