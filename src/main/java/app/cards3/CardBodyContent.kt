package app.cards3

import androidx.compose.runtime.Composable
import app.card2.CardModel
import java.util.EnumSet

/**
 * The body of the usage-area surface that CardSurfaceContent draws: the region settings with the
 * captured regions, the regions to choose from, the selection and save callbacks and whether
 * saving is enabled.
 */
class CardBodyContent(
    private val usageArea: CardModel,
    private val homeRegion: CardModel,
    private val allRegions: EnumSet<CardModel>,
    private val onValueChanged: (CardModel) -> Unit,
    private val enabled: Boolean,
    private val onSaveClicked: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        UsageAreaComposables.UsageAreaSettings(usageArea, homeRegion, allRegions, onValueChanged, onSaveClicked, enabled)
    }
}
