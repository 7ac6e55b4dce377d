/*
 * Renders the settings onboarding wizard from the view model's UI state and defines the fragment
 * result keys the wizard uses to report completion. Each state variant carries its own data and
 * callbacks. The screen only maps a state to one view and forwards those callbacks unchanged.
 */
package app.ui.callbacks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import compose.theme.AppColors
import compose.theme.AppTheme
import insights.onboarding.SettingsOnboardingViewModel
import insights.onboarding.SettingsOnboardingViewModel.ScreenState
import faq.model.common.uitoolkit.R
import app.ui.button.InfoBanner
import app.ui.button.LoadingOverlay
import app.ui.button.LoadingStyle
import app.ui.layout.ViewHelpers

/**
 * Request key for the result posted to the parent fragment manager. Its bundle holds a boolean
 * under KEY_SETTINGS_WIZARD_COMPLETED_RESULT_SAVED: false while the wizard runs and true once
 * settings are saved.
 */
const val KEY_SETTINGS_WIZARD_COMPLETED = "SETTINGS_WIZARD_COMPLETED_KEY"
const val KEY_SETTINGS_WIZARD_COMPLETED_RESULT_SAVED = "SETTINGS_WIZARD_COMPLETED_RESULT_SAVED"

/**
 * Holds no state apart from the collected uiState, which collectAsStateWithLifecycle updates only
 * while the lifecycle is at least STARTED. Every change recomposes the when below.
 */
@Composable
internal fun OnboardingScreen(viewModel: SettingsOnboardingViewModel) {
    // Collect the current UI state from the ViewModel
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    AppTheme(false) {
        // Fills the screen on the themed background and pads for the system bars and the display
        // cutout on the left, right and bottom only, leaving the top inset unapplied.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.screenBackground())
                .padding(
                    WindowInsets.systemBars
                        .union(WindowInsets.displayCutout)
                        .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
                        .asPaddingValues()
                )
        ) {

            // Switch on the current screen state and display the appropriate content
            when (val state = uiState) {
                is ScreenState.PeriodSelectionScreen -> {
                    // Binding uiState to state in the when lets each branch smart-cast it, which
                    // the delegated property itself does not allow. Here the period step gets its
                    // mode, day, warning flag and listeners.
                    ViewHelpers.SelectedModeContent(
                        selectedMode = state.periodMode,
                        incomeDay = state.selectedDay,
                        showTip = state.showPeriodSelectionWarning,
                        onPeriodSelected = state.periodModeClickListener,
                        onIncomeDaySelected = state.dayClickListener,
                        onContinue = state.onNextPageClick
                    )
                }
                is ScreenState.ProductSelectionScreen -> {
                    // The account step offers both next and previous, while the shared-account
                    // step below offers save in place of next.
                    ListSection.ItemList(
                        productListItems = state.productListItems,
                        onProductSelectionChanged = state.onProductSelectionChanged,
                        onNextPageClick = state.onNextPageClick,
                        onPreviousPageClick = state.onPreviousPageClick
                    )
                }
                is ScreenState.SharedProductSelectionScreen -> {
                    SelectionItemsList(
                        productListItems = state.productListItems,
                        onProductSelectionChanged = state.onProductSelectionChanged,
                        onSaveClicked = state.onSaveClicked,
                        onPreviousPageClick = state.onPreviousPageClick
                    )
                }
                is ScreenState.DataLoadingError -> {
                    // The error state shows a generic message whose single button calls the
                    // state's retryClick.
                    InfoBanner(
                        header = stringResource(R.string.G_SomethingWentWrong_Title),
                        body = stringResource(R.string.G_InformationCannotBeShown_Label),
                        primaryButtonText = stringResource(R.string.G_Retry),
                        onButtonClick = state.retryClick
                    )
                }
                // State for showing a loading screen while onboarding data is loading
                is ScreenState.Loading ->
                    LoadingOverlay(style = LoadingStyle.FullScreen)
            }
        }
    }

}
