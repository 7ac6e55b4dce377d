/*
 * Holds the transactions screen state as a StateFlow and reloads it per period. loadPeriod resets
 * the state to Loading, then starts a TransactionListLoader in viewModelScope and hands it this
 * view model as its store. The loader is given the last non-null period, so a null argument
 * repeats the previous load.
 */
package app.chart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.budget2.FeatureChecker
import app.budget2.StatementFetcher
import app.common.features.FeatureFlags
import app.tink.TinkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permissions.UserAuthorisationPermissions
import pfm.data.FinancialPeriod
import org.koin.java.KoinJavaComponent

class TransactionsViewModel(
    val transactionsUseCase: StatementFetcher,
    val showAggregationInfoUseCase: FeatureChecker,
) : ViewModel() {
    companion object {
        /**
         * Resolves every dependency from Koin at each create call, looking TinkRepository up
         * separately for each of the two use cases.
         */
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return TransactionsViewModel(
                    StatementFetcher(
                        tinkService = KoinJavaComponent.get<TinkRepository>(TinkRepository::class.java, null, null) as TinkRepository
                    ),
                    FeatureChecker(
                        features = KoinJavaComponent.get<FeatureFlags>(FeatureFlags::class.java, null, null) as FeatureFlags,
                        permissions = KoinJavaComponent.get<UserAuthorisationPermissions>(UserAuthorisationPermissions::class.java, null, null) as UserAuthorisationPermissions,
                        tinkService = KoinJavaComponent.get<TinkRepository>(TinkRepository::class.java, null, null) as TinkRepository
                    )
                ) as T
            }
        }
    }

    /**
     * Internal so that code in this module, such as the loader given this view model, can write
     * it, while other code reads only state.
     */
    internal val stateFlow = MutableStateFlow<TransactionsUiState>(TransactionsUiState.Loading)
    val state = stateFlow.asStateFlow()

    /**
     * Must first be set by a non-null loadPeriod argument; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentPeriod: FinancialPeriod

    fun loadPeriod(period: FinancialPeriod?) {
        period?.run {
            currentPeriod = this
        }
        stateFlow.update { TransactionsUiState.Loading }
        val loader = TransactionListLoader(store = this, period = currentPeriod)
        viewModelScope.launch { loader.loadData() }
    }
}
