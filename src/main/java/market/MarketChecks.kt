@file:JvmName("MarketChecks")

package market

import nb.common.config.AppVariant

/** True when this app variant serves the Norwegian market. */
fun AppVariant.isNorwayMarket(): Boolean = country == AppVariant.NO
