/*
 * Accounts and insights click actions: a flexi top-up opens the deposit transfer with false, where
 * redemption passes true, and income opens transactions with type 2.
 */
package app.accounts

import app.analytics2.Analytics
import app.insights.InsightsPresenter
import tutorial.TutorialState

val onFlexiTopupClicked: ProductPresenter.() -> Unit = {
    Analytics.trackEvent("Flexi-topup-accounts")
    view().openDepositTransfer(product, false)
}

private val dismissTutorial: TutorialState.() -> Unit = { seenTutorial = false }

val navigateToIncome: InsightsPresenter.() -> Unit = {
    view().showTransactions(2, budgetPeriods, torlaDexState.asString())
}
