package app.crossborder.rules

import app.payment.fees.lineCount
import nb.common.config.AppVariant
import app.payment.fees.isMarketThree as marketThree
import app.payment.fees.isNorwayMarket as norwayMarket
import app.payment.fees.isNorwayMarketAlt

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

/**
 * Whether the received currency can be picked apart from the sent one: the market whose payment
 * presenter offers the "send as" currency choice (CrossBorderPaymentPresenter2.onCurrencySelected).
 */
fun AppVariant.isCurrencySelectable(): Boolean = isNorwayMarketAlt()
