package app.billing

import nb.common.config.AppVariant

/*
 * Which payment apps each market offers, by the variant's market id (0 Denmark, 1 Finland,
 * 2 Norway, 3 Sweden). SwishSupportedRef, SiirtoSupportedRef, MobilePaySupportedRef and
 * StandaloneScannerSupportedRef are the property references of these.
 */

/** Swish is offered in Sweden. */
val AppVariant.isSwishSupported: Boolean
    get() = marketId == 3

/** Siirto is offered in Finland. */
val AppVariant.isSiirtoSupported: Boolean
    get() = marketId == 1

/** MobilePay is offered in Denmark. */
val AppVariant.isMobilePaySupported: Boolean
    get() = marketId == 0

/** The stand-alone payment scanner is offered in Finland. */
val AppVariant.isStandaloneScannerSupported: Boolean
    get() = marketId == 1
