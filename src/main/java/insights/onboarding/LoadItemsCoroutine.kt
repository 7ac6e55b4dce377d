/*
 * Saves the selected shared-account products with the period settings on the use case's default
 * dispatcher, then reports the outcome through the view model's flows. On success it emits
 * SettingsSaved. On failure it clears savedSettings and the product list, navigates back to period
 * selection and shows a loading error whose retry calls onViewCreated. When no settings were saved
 * yet, a default PeriodSettings is sent.
 */
package insights.onboarding

import app.insights.model.SharedAccountProductViewData
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import insights.onboarding.SettingsOnboardingViewModel.NavigationEvent
import insights.onboarding.SettingsOnboardingViewModel.ScreenState
import pfm.data.PeriodSettings

internal class LoadItemsCoroutine(private val viewModel: SettingsOnboardingViewModel) {
  suspend fun run() {
    val result = runCatching {
      withContext(viewModel.saveChangesUseCase.defaultDispatcher) {
          viewModel.saveChangesUseCase(
            viewModel.productListItems.filterIsInstance<SharedAccountProductViewData>(),
            viewModel.savedSettings ?: PeriodSettings(),
            viewModel.periodMode,
            viewModel.selectedDay
          )
      }
    }
    if(result.isSuccess) {
      viewModel.navigationEvents.update {
        NavigationEvent.SettingsSaved
      }
    }
    // runCatching also catches CancellationException, so it is rethrown here to keep coroutine
    // cancellation working instead of showing the error screen.
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    if(result.isFailure) {
      viewModel.savedSettings = null
      viewModel.productListItems.clear()

      viewModel.navigationEvents.update {
        NavigationEvent.PeriodSelection
      }
      viewModel.uiState.update {
        ScreenState.DataLoadingError(OnViewCreatedCallback(viewModel))
      }
    }
  }

  class OnViewCreatedCallback(private val viewModel: SettingsOnboardingViewModel): () -> Unit {
    override fun invoke() {
      viewModel.onViewCreated()
    }
  }
}
