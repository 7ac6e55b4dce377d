/*
 * Holds the income screen's state and starts its loads. loadIncomes maps the category code to a
 * number, cancels any running load and launches an IncomeLoader in viewModelScope. The loader
 * calls loadTransactions, reads items, category and consented, and writes state; the UI reads the
 * read-only uiState.
 */
package pfm.income

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.features.FeatureFlags
import app.support.ActionHandler
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import pfm.data.FinancialPeriod
import permissions.UserAuthorisationPermissions
import app.tink.TinkRepository
import java.time.format.DateTimeFormatter

class IncomeViewModel(
    val features: FeatureFlags,
    val permissions: UserAuthorisationPermissions,
    val tinkService: TinkRepository
) : ViewModel() {

    /**
     * FlagSetter sets consented; category is set by loadIncomes and read by IncomeLoader to pick
     * the disclaimer and the empty state.
     */
    var consented = false
    var category = 3

    /**
     * The flow is public and mutable because IncomeLoader writes to it; observers use uiState.
     */
    val state = MutableStateFlow<IncomeState>(IncomeState.Loading)
    val uiState: StateFlow<IncomeState> = state.asStateFlow()

    private val _items: ArrayList<Any> = arrayListOf()

    private var loadJob: Job? = null

    /**
     * Clears items, then zips the first emission of both streams. Dates are sent as yyyy-MM-dd,
     * with one day added to the end date: a period ending on the 31st sends the 1st of the next
     * month. An empty stream or an error fails the await, and the caller's runCatching receives
     * it.
     */
    suspend fun loadTransactions(accountId: String, period: FinancialPeriod) {
        _items.clear()
        @Suppress("UNCHECKED_CAST")
        Single.zip(
            tinkService.getConsentUrl(
                period.startDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                period.endDate.plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")), listOf(accountId)
            ).firstOrError() as Single<List<*>>,
            tinkService.getCategoriesSubject().firstOrError() as Single<List<*>>,
            ListPairCombiner
        ).doOnSuccess(ActionHandler(6, this)).await()
    }

    val items: ArrayList<Any>
        get() = _items

    /**
     * Loads the transactions of one transfers category for the shown period into [state]. The
     * category code picks the empty state: "transfers:savings" 4, "transfers:exclude" 5, any other
     * transfers 3.
     */
    fun loadIncomes(categoryId: String, categoryCode: String, shownPeriod: FinancialPeriod) {
        // Cancels any load still running before the next one starts.
        loadJob?.cancel()
        // Prefix matching lets sub-codes count too: "transfers:savings:x" gives 4.
        category = when {
            categoryCode.startsWith("transfers:savings") -> 4
            categoryCode.startsWith("transfers:exclude") -> 5
            else -> 3
        }
        loadJob = viewModelScope.launch {
            IncomeLoader(this@IncomeViewModel, categoryId, shownPeriod).invoke()
        }
    }

}
