package app.cards3

import app.common.features.FeatureFlags
import nb.common.config.FeatureFlag

/**
 * How the card settings open a card renewal: through the card renewal web app when
 * [FeatureFlag.CARD_RENEWAL] is on, otherwise the legacy way, through the card management web app
 * (see EventUtils.openLegacyRenewal).
 */
class CardRenewalConfig(private val features: FeatureFlags) {
    val useLegacyRenewal: Boolean
        get() = !features.isEnabled(FeatureFlag.CARD_RENEWAL)
}
