/*
 * Starts the insights panels in the caller's scope: the simulated budgets panel load runs only
 * while the financial health flag is off, and the health fetch always runs.
 */
package torladex.panel

import nb.common.config.FeatureFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartInsightsLambda(
    private val viewModel: TorlaDexViewModel,
    private val refresh: Boolean
) {
    operator fun invoke(scope: CoroutineScope) {
        if (!viewModel.featureManager.isEnabled(FeatureFlag.INSIGHTS_FINANCIAL_HEALTH_PANEL)) {
            scope.launch {
                viewModel.loadPanel()
            }
        }

        // This is a separate launch, so the health fetch runs alongside loadPanel rather than
        // waiting for it.
        scope.launch {
            viewModel.fetchTorlaDex(ignoreTracking = refresh)
        }
    }
}
