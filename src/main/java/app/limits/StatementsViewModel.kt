/*
 * Loads the list of statement PDFs on creation and again on each loadStatements call, and exposes
 * Loading, Success or Error through stateFlow. The request spans from two years before the
 * server's date for the app variant to the end of the next month. On success, incomplete entries
 * are dropped and one date per month is derived for grouping. On error, the failure is marked as a
 * network error or not. Each subscription is kept in disposables so onCleared can release them.
 */
package app.limits

import android.content.Context
import androidx.lifecycle.ViewModel
import app.billing.LoadState
import nb.common.config.AppVariant
import app.session2.ServerClock
import app.session2.NetworkUtils
import data.repo.TransactionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import java.io.IOException
import java.time.format.DateTimeFormatter

class StatementsViewModel(
    private val context: Context,
    private val paymentService: TransactionRepository,
    private val variant: AppVariant,
) : ViewModel() {

    // Holds the Rx subscriptions of this view model
    private val disposables: G8.a_2 = G8.a_2()
    private val state = MutableStateFlow<LoadState>(LoadState.Loading)
    val stateFlow = state as StateFlow<LoadState>

    init {
        loadStatements()
    }

    override fun onCleared() {
        // Releases the held subscriptions
        disposables.e()
    }

    /**
     * Each call first resets the state to Loading, so a retry shows progress again.
     */
    fun loadStatements() {
        state.update { LoadState.Loading }
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val now = ServerClock.timeForVariant(variant).toLocalDate()
        val nowPlusOne = now.plusMonths(1)
        val twoYearsAgo = formatter.format(now.minusYears(2))
        // Last day of the month after the current one: for a server date in mid-March, the window
        // ends on the last day of April and starts on the same March day two years earlier.
        val endOfNextMonth =
            formatter.format(nowPlusOne.withDayOfMonth(nowPlusOne.lengthOfMonth()))
        // Subscribes with a success and an error callback
        val loadStatements = paymentService.fetchPdfList(twoYearsAgo, endOfNextMonth).l(
            { pdfs ->
                val contentPdfs = pdfs.pinkPdfList
                    .filter { pdf ->
                        pdf.getEffectiveToDate() != null && pdf.materialName != null && pdf.matKey != null
                    }
                // One entry per year and month, newest first, keeping whichever date of that month
                // comes first in the list.
                val dates = contentPdfs
                    .mapNotNull { pdf -> pdf.getEffectiveToDate() }
                    .distinctBy { date -> date.year to date.month }
                    .sortedDescending()
                state.update { LoadState.Success(contentPdfs, dates) }
            },
            { error ->
                state.update {
                    LoadState.Error(
                        isNetworkError = !NetworkUtils.isNetworkAvailable(context) || error is IOException
                    )
                }
            })
        disposables.b(loadStatements)
    }
}
