package app.consent.ui

import androidx.compose.runtime.Composable
import consent3.ConsentItem
import app.consent6.ConsentSaveFunction
import x0.n_2

/**
 * Panel body: the category explanation wrapping the beneficiary screen for this consent item.
 */
class NccPanelContent(
    private val consentItem: ConsentItem,
    private val trackInteraction: ConsentSaveFunction
) : @Composable (n_2) -> Unit {
    @Composable
    override fun invoke(panelScope: n_2) {
        ConsentExplanation(
            category = consentItem.category,
            trackInteraction = trackInteraction
        ) {
            BeneficiaryScreen(consentItem = consentItem)
        }
    }
}
