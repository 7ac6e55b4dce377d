/*
 * Handles a click on the monthly savings action: it records the interaction as a button tap, then
 * opens the automated savings web app from the non-saver landing page, passing flag through
 * unchanged.
 */
package app.results

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment

class MonthlySavingsClickHandler(val fragment: NonSaverLandingPageFragment, val flag: Boolean) :
    Function1<String, Unit> {
    override fun invoke(interactionId: String) {
        Analytics.trackInteraction(interactionId, InteractionEvent.ComponentType.BUTTON)
        val mwaName = InvestorClassificationV2Fragment.ScreenToProceed.MONTHLY_SAVINGS_MWA
        this.fragment.navigateToWebapp(
            this.flag,
            "savings/automated-savings",
            mwaName
        )
    }
}
