/*
 * Own-transfer click logs and opens the transfer for the product id; expenses opens transactions
 * with 1, beside income's 2 in FlexiTopupClickFunction.
 */
package app.accounts

import app.analytics2.Analytics
import app.insights.InsightsPresenter
import tutorial.TutorialState

val onTransferClicked: ProductPresenter.() -> Unit = {
    Analytics.trackEvent("Own-transfer-accounts")
    view().openOwnTransfer(product.id)
}

private val dismissTutorial: TutorialState.() -> Unit = { seenTutorial = false }

val navigateToExpenses: InsightsPresenter.() -> Unit = {
    view().showTransactions(1, budgetPeriods, torlaDexState.asString())
}
