/*
 * Logs the flexi redemption click, then opens the deposit transfer with true.
 */
package app.accounts

import app.analytics2.Analytics

val productPresenter_flexiRedemptionClick: ProductPresenter.() -> Unit = {
    Analytics.trackEvent("Flexi-redemption-accounts")
    view().openDepositTransfer(product, true)
}
