package app.card.display

import app.card2.Card
import app.card2.CardModel
import nb.common.config.AppVariant

/**
 * The usage regions a card has switched on.
 */
object CardFeatures {

    /**
     * The card's permanent usage regions; a card that names none is usable in the variant's home
     * country only.
     */
    @JvmStatic
    fun enabledFeatures(card: Card, variant: AppVariant): Set<CardModel> {
        val regions = card.internetUsage?.countries
        if (!regions.isNullOrEmpty()) return regions.toSet()
        return when (variant.countryIndex) {
            0 -> setOf(CardModel.DENMARK)
            1 -> setOf(CardModel.FINLAND)
            2 -> setOf(CardModel.NORWAY)
            3 -> setOf(CardModel.SWEDEN)
            else -> emptySet()
        }
    }
}
