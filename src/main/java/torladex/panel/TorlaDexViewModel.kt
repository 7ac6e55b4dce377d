package torladex.panel

import androidx.lifecycle.ViewModel
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import insights.torladex.InsightsTorlaDexState
import app.insights.model.BudgetsPanelViewData
import app.insights.model.InsightsPanelState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.common.bus.Subscribe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import torladex.data.TorlaDexSource
import app.insights.panel.TorlaDexPanelLoader

/**
 * ViewModel of the financial health panel
 *
 * @param getTorlaDexUseCase The use case to get the health status of the user
 */
class TorlaDexViewModel(
    private val getTorlaDexUseCase: TorlaDexPanelLoader,
    val torlaDexService: TorlaDexSource,
    val rxBus: RxBus,
    val featureManager: FeatureFlags,
) : ViewModel() {

    /**
     * Starts as loading so collectors see a loading panel before loadPanel runs.
     */
    private val _panelState = MutableStateFlow<BudgetsPanelViewData?>(
        BudgetsPanelViewData(
            panelState = InsightsPanelState.INSIGHTS_PANEL_LOADING
        )
    )
    val panelStateFlow: StateFlow<BudgetsPanelViewData?> = _panelState

    /**
     * Starts as Loading, matching the state fetchTorlaDex sets before each load.
     */
    private val _healthState = MutableStateFlow<InsightsTorlaDexState?>(
        InsightsTorlaDexState.Loading()
    )

    val healthStateFlow: StateFlow<InsightsTorlaDexState?> = _healthState

    var hasLoaded = false

    /** The budgets panel state without the empty start value, for the planning screen. */
    val budgetsPanelViewDataState: Flow<BudgetsPanelViewData> = panelStateFlow.filterNotNull()

    /** The financial health state without the empty start value, for the planning screen. */
    val insightsPlanningViewDataState: Flow<InsightsTorlaDexState> = healthStateFlow.filterNotNull()

    /** Set when a RefreshEvent is posted; the planning screen clears it and reloads on resume. */
    var shouldReloadOnResume = false

    init {
        rxBus.register(this)
    }

    @Subscribe
    fun onRefreshEvent(event: RefreshEvent) {
        shouldReloadOnResume = true
    }

    override fun onCleared() {
        rxBus.unregister(this)
        super.onCleared()
    }

    /** Loads the panels as StartInsightsLambda does; a resumed screen's load ignores tracking. */
    suspend fun getStartInsights(isFragmentResumed: Boolean) = coroutineScope {
        StartInsightsLambda(this@TorlaDexViewModel, isFragmentResumed)(this)
    }

    /** Loads the panels again after a refresh event. */
    suspend fun refreshInsights() = getStartInsights(isFragmentResumed = true)

    /** Pull to refresh: fetches the health status again, ignoring tracking. */
    fun refreshHealth() {
        viewModelScope.launch { RefreshHealthLambda(this@TorlaDexViewModel)() }
    }

    /**
     * Simulates an asynchronous panel load that ends in the error state.
     */
    suspend fun loadPanel() {
        try {
            val loadingData = BudgetsPanelViewData(panelState = InsightsPanelState.INSIGHTS_PANEL_LOADING)
            _panelState.value = loadingData

            // 3 seconds, converted to 3000 ms, pass before the error state is published.
            delay(TimeUnit.SECONDS.toMillis(3))

            // simulate error
            try {
                throw Exception()
            } catch (e: Exception) {
                val panel = BudgetsPanelViewData(panelState = InsightsPanelState.INSIGHTS_PANEL_ERROR)
                _panelState.value = panel
                return
            }
        } catch (e: Exception) {
            val panel = BudgetsPanelViewData(panelState = InsightsPanelState.INSIGHTS_PANEL_ERROR)
            _panelState.value = panel
        }
    }

    /**
     * Publishes Loading, then the loader's result; any exception from the loader other than
     * cancellation ends in Error instead of reaching the caller.
     */
    suspend fun fetchTorlaDex(ignoreTracking: Boolean) {
        try {
            // Reset on every call, so a refresh replaces an earlier result or Error with Loading.
            _healthState.value = InsightsTorlaDexState.Loading()
            _healthState.value =
                this.getTorlaDexUseCase.loadPanelState(ignoreTracking = ignoreTracking)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _healthState.value = InsightsTorlaDexState.Error
        }
    }
}
