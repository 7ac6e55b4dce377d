/*
 * Suspends while the view model reloads its data through loadData.
 */
package insights.onboarding

internal class RefreshCoroutine(private val viewModel: SettingsOnboardingViewModel) {
  suspend fun run() {
    viewModel.loadData()
  }
}
