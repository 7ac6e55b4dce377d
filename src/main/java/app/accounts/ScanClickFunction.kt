/*
 * A scan click hands the presenter to ProductPresenter.handleScanClick; the overview action shows
 * budget periods with the state as text.
 */
package app.accounts

import app.insights.InsightsPresenter
import tutorial.TutorialState

private val onScanClicked: ProductPresenter.() -> Unit = {
    ProductPresenter.handleScanClick(this)
}

private val dismissTutorial: TutorialState.() -> Unit = { seenTutorial = false }

val navigateToOverview: InsightsPresenter.() -> Unit = {
    view().showOverview(budgetPeriods, torlaDexState.asString())
}
