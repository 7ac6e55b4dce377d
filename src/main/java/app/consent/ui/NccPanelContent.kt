package app.consent.ui

import androidx.compose.runtime.Composable
import app.ui.button.addLabelRow
import compose.theme.AppTypography
import consent3.ConsentItem
import app.consent6.ConsentSaveFunction

/**
 * Panel body: the category explanation wrapping the details of this consent item.
 */
class NccPanelContent(
    private val consentItem: ConsentItem,
    private val trackInteraction: ConsentSaveFunction
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ConsentExplanation(
            headline = consentItem.category,
            trackInteraction = trackInteraction
        ) {
            // The item's description, its two bullets and its linkified details, as DetailContent
            // draws them.
            addLabelRow(label = consentItem.description, labelStyle = AppTypography.bodyStyle)
            MotivationalBullet(consentItem.firstMotivationalBullet)
            MotivationalBullet(consentItem.secondMotivationalBullet)
            LinkifiedText(consentItem.details)
        }
    }
}
