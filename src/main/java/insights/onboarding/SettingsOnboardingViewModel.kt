/*
 * Runs a settings onboarding flow in three steps: choosing a period, choosing which products to
 * include, and marking shared accounts, ending in a save. loadData fills savedSettings and
 * productListItems, then shows the period screen, or an error state whose retry goes through
 * onViewCreated. Each screen state carries callbacks bound to this view model's private methods.
 * Those callbacks update selectedDay, periodMode or flags on the product objects, and then publish
 * the next ScreenState together with a NavigationEvent. onSaveClicked compares the collected
 * choices with savedSettings and calls the settings repository only when something differs.
 */
package insights.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.insights.model.SharedAccountProductViewData
import app.insights3.ProductRepository
import app.insights3.SettingsRepository
import app.pfm.data.PfmRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.common.coroutines.await
import pfm.data.PeriodMode
import pfm.data.PeriodSettings

/**
 * Each dependency is used in one place: the first two only in loadData, saveChangesUseCase only in
 * onSaveClicked.
 */
class SettingsOnboardingViewModel(
    private val pfmService: PfmRepository,
    private val getInsightSettingsGroupedProductsUseCase: ProductRepository,
    internal val saveChangesUseCase: SettingsRepository
) : ViewModel() {

    /**
     * Stays Loading until loadData finishes one way or the other.
     */
    private val _uiState: MutableStateFlow<ScreenState> =
        MutableStateFlow(ScreenState.Loading)
    val uiStateFlow: StateFlow<ScreenState> = _uiState.asStateFlow()

    /**
     * As a StateFlow it drops a value equal to the current one, so setting PeriodSelection while
     * already on PeriodSelection emits nothing.
     */
    private val _navEvents: MutableStateFlow<NavigationEvent> =
        MutableStateFlow(NavigationEvent.PeriodSelection)
    val navigationEventsFlow: StateFlow<NavigationEvent> = _navEvents.asStateFlow()

    /** The two state holders, as the retry and save coroutines of this screen write them. */
    internal val uiState: MutableStateFlow<ScreenState> get() = _uiState
    internal val navigationEvents: MutableStateFlow<NavigationEvent> get() = _navEvents

    // Settings loaded from the PFM service
    internal var savedSettings: PeriodSettings? = null
    /**
     * Zero means no day chosen; onPeriodSelectionContinueClick refuses to continue with zero while
     * the mode is CUSTOM.
     */
    internal var selectedDay = 0
    /**
     * loadData never copies the saved mode here, so this stays CUSTOM until the user picks a mode.
     */
    internal var periodMode = PeriodMode.CUSTOM
    /**
     * The same list instance is handed to both product screens, so flags toggled on one screen are
     * still set on the next screen and at save time.
     */
    internal var productListItems = arrayListOf<SharedAccountProductViewData>()
    /**
     * Lets onViewCreated tell whether a load is already running.
     */
    private var loadJob: Job? = null

    /**
     * Fetches profile settings and then products in sequence inside one runCatching, so a throw
     * from either step goes to the failure branch.
     */
    suspend fun loadData() {
        _uiState.update { ScreenState.Loading }

        runCatching {
            savedSettings = pfmService.observeUserProfile().await()

            val productList = getInsightSettingsGroupedProductsUseCase.load()
            // Appends only SharedAccountProductViewData items and drops the rest; the failure
            // branch clears the list, so a retry starts from empty.
            productListItems.addAll(productList.filterIsInstance<SharedAccountProductViewData>())
        }.onSuccess {
            // A null savedSettings makes this false. Example: a saved CUSTOM mode with
            // periodAdjustedDay 15 restores day 15, while any other saved mode leaves the day at
            // 0.
            if (savedSettings?.periodMode == PeriodMode.CUSTOM) {
                selectedDay = savedSettings?.periodAdjustedDay ?: 0
            }

            updatePeriodSelection()
        }.onFailure {
            // Clearing both makes the onViewCreated condition true again, so the retry below
            // really reloads.
            savedSettings = null
            productListItems.clear()

            _uiState.update {
                ScreenState.DataLoadingError(retryClick = ::onViewCreated)
            }
        }
    }

    fun onViewCreated() {
        // A load that returns no products leaves the list empty, so every call here made while no
        // load is running starts another load.
        if ((this.savedSettings == null || this.productListItems.isEmpty()) && loadJob?.isActive != true) {
            // The stored Job makes the check above skip a second launch while this one is still
            // active.
            loadJob = viewModelScope.launch { loadData() }
        }
    }

    /**
     * Rebuilds the whole state from the current fields; because the warning defaults to false, any
     * later day or mode change hides it.
     */
    private fun updatePeriodSelection(showPeriodSelectionWarning: Boolean = false) {
        _uiState.update {
            ScreenState.PeriodSelectionScreen(
                selectedDay = selectedDay,
                periodMode = periodMode,
                showPeriodSelectionWarning = showPeriodSelectionWarning,
                dayClickListener = ::onDaySelected,
                periodModeClickListener = ::onPeriodModeSelected,
                onNextPageClick = ::onPeriodSelectionContinueClick
            )
        }
    }

    private fun onDaySelected(day: Int) {
        selectedDay = day
        updatePeriodSelection()
    }

    private fun onPeriodModeSelected(mode: PeriodMode) {
        this.periodMode = mode
        updatePeriodSelection()
    }

    private fun onPeriodSelectionContinueClick() {
        // A custom period needs a selected day before moving on
        if (selectedDay == 0 && periodMode == PeriodMode.CUSTOM) {
            // Stays on the period screen with the warning shown; the navigation event is left
            // unchanged.
            updatePeriodSelection(showPeriodSelectionWarning = true)
        } else {
            Analytics.tracker.trackClick(
                name = "Insights-Continue-SettingsOnboarding",
                descriptionI18Key = "Insights continue settings onboarding"
            )

            updateProductSelection()
            _navEvents.update { NavigationEvent.AccountSelection }
        }
    }

    private fun updateProductSelection() {
        _uiState.update {
            ScreenState.ProductSelectionScreen(
                productListItems = productListItems,
                onProductSelectionChanged = ::onProductSelectionChanged,
                onNextPageClick = ::onProductSelectionContinueClick,
                onPreviousPageClick = ::onProductSelectionPreviousPageClick
            )
        }
    }

    /**
     * Mutates the product in place and emits no new state, so the screen has to read the flag from
     * the object it already holds.
     */
    private fun onProductSelectionChanged(product: SharedAccountProductViewData) {
        product.isIncluded = !product.isIncluded
    }

    /**
     * Toggles the shared flag that onSaveClicked reads when it builds unsharedAccountIds.
     */
    private fun onProductSharingChanged(product: SharedAccountProductViewData) {
        product.isSharedAccount = !product.isSharedAccount
    }

    // Moves on to the shared account selection screen
    private fun onProductSelectionContinueClick() {
        Analytics.tracker.trackClick(
            name = "Insights-Continue-SettingsOnboarding",
            descriptionI18Key = "Insights continue settings onboarding"
        )

        _uiState.update {
            // Receives the same list, so inclusion choices from the previous screen are kept.
            ScreenState.SharedProductSelectionScreen(
                productListItems = productListItems,
                onProductSelectionChanged = ::onProductSharingChanged,
                onSaveClicked = ::onSaveClicked,
                onPreviousPageClick = ::onSharedProductSelectionPreviousPageClick
            )
        }
        _navEvents.update { NavigationEvent.SharedAccountSelection }
    }

    //last step in the onboarding flow
    private fun onSaveClicked() {
        viewModelScope.launch {
            // Compares only the first included, unshared product with informationBarrier; if no
            // such product exists, its null id equals a null informationBarrier and the result is
            // false.
            val productsSelectionChanged =
                productListItems.find { product ->
                    product.isIncluded && !product.isSharedAccount
                }?.productId != savedSettings?.informationBarrier

            val isUnassignedPeriodSettingChanged: Boolean
            // When the saved useUnassignedPeriod is TRANSACTION_UNASSIGNED_PERIOD, only the day
            // counts; otherwise a mode change counts too. With savedSettings null, comparing
            // against null makes either branch true.
            if (savedSettings?.useUnassignedPeriod == PeriodMode.TRANSACTION_UNASSIGNED_PERIOD) {
                isUnassignedPeriodSettingChanged =
                    (selectedDay != savedSettings?.periodAdjustedDay)
            } else {
                isUnassignedPeriodSettingChanged =
                    selectedDay != savedSettings?.periodAdjustedDay ||
                        periodMode != savedSettings?.periodMode
            }

            if (isUnassignedPeriodSettingChanged) {
                Analytics.tracker.trackClick(
                    name = "PFM-Save PeriodModeChange (Onboarding)",
                    descriptionI18Key = "PFM save period mode change during onboarding"
                )
            }

            // Skips the write when nothing differs, but the flow still moves on to SettingsSaved
            // below.
            if (productsSelectionChanged || isUnassignedPeriodSettingChanged) {
                // Sends every product id, plus the subset that is included and not shared.
                saveChangesUseCase.updateSetting(
                    accountIdentifiers = productListItems.map { it.productId },
                    unsharedAccountIds = productListItems.filter {
                        it.isIncluded && !it.isSharedAccount
                    }.map { it.productId },
                    periodMode = periodMode,
                    useUnassignedPeriod = if (periodMode == PeriodMode.CUSTOM) {
                        PeriodMode.TRANSACTION_UNASSIGNED_PERIOD
                    } else {
                        PeriodMode.CUSTOM
                    },
                    periodAdjustedDay = selectedDay
                )
            }

            // Runs in the same coroutine after the save call, so it is not reached if that call
            // throws.
            _navEvents.update { NavigationEvent.SettingsSaved }
        }
    }

//-------------------------------------------- Back navigation setting -----------------------------

    //previous in the product selection is period settings
    private fun onProductSelectionPreviousPageClick() {
        Analytics.tracker.trackClick(
            name = "Insights-Back-SettingsOnboarding",
            descriptionI18Key = "Insights back settings onboarding"
        )
        // Rebuilt from the stored fields, so the earlier day and mode reappear and the warning is
        // cleared.
        updatePeriodSelection()
        _navEvents.update { NavigationEvent.PeriodSelection }
    }

    //previous in the shared selection is product selection
    private fun onSharedProductSelectionPreviousPageClick() {
        Analytics.tracker.trackClick(
            name = "Insights-Back-SettingsOnboarding",
            descriptionI18Key = "Insights back settings onboarding"
        )
        // Reuses the same list, so the inclusion toggles made earlier are still shown.
        updateProductSelection()
        _navEvents.update { NavigationEvent.AccountSelection }
    }

//-------------------------------------------------------------------------------------------------

    sealed class NavigationEvent{
        data object PeriodSelection: NavigationEvent()
        data object AccountSelection: NavigationEvent()
        data object SharedAccountSelection: NavigationEvent()
        data object SettingsSaved: NavigationEvent()
    }

    /**
     * Every content state carries the callbacks its screen invokes, so the UI reaches the view
     * model only through these values.
     */
    sealed class ScreenState {
        data object Loading : ScreenState()

        data class DataLoadingError(
            val retryClick: () -> Unit
        ) : ScreenState()

        data class PeriodSelectionScreen(
            val selectedDay: Int,
            val periodMode: PeriodMode,
            val showPeriodSelectionWarning: Boolean,
            val dayClickListener: (Int) -> Unit,
            val periodModeClickListener: (PeriodMode) -> Unit,
            val onNextPageClick: () -> Unit,
        ) : ScreenState()

        /**
         * Holds the view model's own list rather than a copy, so changes to the products show up
         * here as well.
         */
        data class ProductSelectionScreen(
            val productListItems: ArrayList<SharedAccountProductViewData>,
            val onProductSelectionChanged: (SharedAccountProductViewData) -> Unit,
            val onNextPageClick: () -> Unit,
            val onPreviousPageClick: () -> Unit
        ) : ScreenState()

        data class SharedProductSelectionScreen(
            val productListItems: ArrayList<SharedAccountProductViewData>,
            val onProductSelectionChanged: (SharedAccountProductViewData) -> Unit,
            val onSaveClicked: () -> Unit,
            val onPreviousPageClick: () -> Unit
        ): ScreenState()
    }
}
