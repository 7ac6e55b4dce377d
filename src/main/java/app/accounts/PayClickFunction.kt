/*
 * Logs the pay-to-others click, then opens payment for the product id with false.
 */
package app.accounts

import app.analytics2.Analytics
import tutorial.TutorialState

val onPayClicked: ProductPresenter.() -> Unit = {
    Analytics.trackEvent("Pay-to-others-accounts")
    view().openPayment(product.id, false)
}

private val dismissTutorial: TutorialState.() -> Unit = { seenTutorial = false }
