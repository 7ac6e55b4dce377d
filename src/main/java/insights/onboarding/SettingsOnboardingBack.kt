/*
 * Back handler for settings onboarding: it logs the back interaction, stores the current product
 * choice through updateProductSelection, then emits an AccountSelection navigation event.
 */
package insights.onboarding

import app.analytics2.Analytics
import kotlinx.coroutines.flow.update
import insights.onboarding.SettingsOnboardingViewModel.NavigationEvent

internal class SettingsOnboardingBack(private val viewModel: SettingsOnboardingViewModel) : () -> Unit {
  override fun invoke() {
    Analytics.trackInteraction("Insights-Back-SettingsOnboarding", "Insights back settings onboarding")
    viewModel.updateProductSelection()
    viewModel.navigationEvents.update {
      NavigationEvent.AccountSelection
    }
  }
}
