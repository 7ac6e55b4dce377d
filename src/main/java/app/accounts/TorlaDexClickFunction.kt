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

/**
 * The health pilot card's click handler that FaqAdapterBinder gives each bound TorlaDexWidget:
 * kind 2 holds the insights presenter and opens the pilot screen. The reported panel state
 * class is what the card showed when clicked.
 */
class TorlaDexClickFunction(val kind: Int, private val target: Any) {

    fun torlaDexClick(state: Class<*>) {
        if (kind == 2) {
            navigateToTorlaDexPilot(target as InsightsPresenter)
        }
    }

    /** The plain click (ActionHandler kind 6): runs the same action without a reported state. */
    operator fun invoke() {
        if (kind == 2) {
            navigateToTorlaDexPilot(target as InsightsPresenter)
        }
    }
}
