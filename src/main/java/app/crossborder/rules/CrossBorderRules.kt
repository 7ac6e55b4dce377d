package app.crossborder.rules

import app.payment.fees.lineCount
import nb.common.config.AppVariant
import app.payment.fees.isMarketThree as marketThree
import app.payment.fees.isNorwayMarket as norwayMarket

/**
 * Market rules of the cross-border address form, under the names the form's listeners import;
 * the rules themselves are in app.payment.fees.
 */
fun AppVariant.isMarketThree(): Boolean = marketThree()

fun AppVariant.isNorwayMarket(): Boolean = norwayMarket()

/**
 * The country follows the address lines, so its index in the form values is the market's number
 * of address lines: 2 in general, 3 in Norway, 1 on market three.
 */
fun AppVariant.addressCountryIndex(): Int = lineCount()
