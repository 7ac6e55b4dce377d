package app.navigation2

import app.common.features.FeatureFlags
import app.display.Displayable
import nb.common.config.FeatureFlag

/**
 * Decides whether an offer is shown in the one to one view.
 */
object OneToOneOfferGate {
    /**
     * Offer types that are shown in the one to one view.
     */
    val offerTypes = listOf(
        "ND_HOMEPAGE",
        "MYFIN_ACCOUNTS",
        "MYFIN_CARDS",
        "MYFIN_LOANS",
        "NDHM_PROFILE",
        "MYFIN_INVESTMENTS",
    )

    fun isOneToOneOffer(
        features: FeatureFlags,
        offer: Displayable,
    ): Boolean {
        // Both checks must pass; the caption must equal a listed type exactly, letter case
        // included.
        return features.isEnabled(FeatureFlag.ONE_TO_ONE_V2_VIEW) && offer.caption in offerTypes
    }
}
