package app.accounts

import app.insights.InsightsPresenter
import tutorial.TutorialState

/**
 * Sets budgetRefreshRequired before opening the pilot screen.
 */
val navigateToTorlaDexPilot: InsightsPresenter.() -> Unit = {
    budgetRefreshRequired = true
    view().openTorlaDexPilot()
}

private val dismissTutorial: TutorialState.() -> Unit = { seenTutorial = false }

private val onScanClicked: ProductPresenter.() -> Unit = {
    ProductPresenter.handleScanClick(this)
}
