/*
 * Retry handler that sets the screen to Loading first, then launches LoadItemsCoroutine in
 * viewModelScope, so the save stops if the view model is cleared.
 */
package insights.onboarding

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import insights.onboarding.SettingsOnboardingViewModel.ScreenState

internal class RetryLoadAction(private val viewModel: SettingsOnboardingViewModel) : () -> Unit {
  override fun invoke() {
      viewModel.uiState.update { ScreenState.Loading }
      viewModel.viewModelScope.launch {
        LoadItemsCoroutine(viewModel).run()
      }
  }
}
