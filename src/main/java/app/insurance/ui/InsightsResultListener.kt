/*
 * Result callback for the insights fragment. If the bundle reports the settings wizard as
 * dismissed, it calls handleOnboarding(false) on the presenter.
 */
package app.insurance.ui

import android.os.Bundle
import app.insights.InsightsPresenter
import nb.features.pfm.insights.view.InsightsFragment

class InsightsResultListener(val fragment: InsightsFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        if (bundle.getBoolean("SettingsWizardStartQueryResultDismissed")) {
            (fragment.presenter as InsightsPresenter).handleOnboarding(false)
        }
    }
}
