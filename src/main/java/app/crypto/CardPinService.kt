package app.crypto

import app.common.features.FeatureFlags
import app.common.features.ServiceType
import nb.common.config.AppVariant

/**
 * The card-PIN endpoints together with what a PIN request needs: [pinConfig] is the path prefix
 * of the card service, which every [CardPinApi] call takes first, and [variant] decides how the
 * session key is wrapped (see SessionKeyWrapper).
 */
class CardPinService internal constructor(
    internal val api: CardPinApi,
    val features: FeatureFlags,
    val variant: AppVariant,
) {
    val pinConfig: String = ServiceType.keyOf(ServiceType.CARDS)
}
