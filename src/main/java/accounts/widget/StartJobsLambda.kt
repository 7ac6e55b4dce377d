package accounts.widget

import kotlinx.coroutines.CoroutineScope

/**
 * The edit screen's start, run once its view exists (the full-screen loading is already shown).
 * A fresh screen loads the products and widget groups and shows them as cards, tracked as
 * [originScreen]. A screen rebuilt from saved state keeps its restored group views and only
 * reloads the saved group order, which a later save starts from. Loading is hidden at the end,
 * whatever the outcome (a failed load has already closed the screen through showBadgeCount).
 */
class StartJobsLambda(
    private val presenter: WidgetGroupsViewModel,
    private val restored: Boolean,
    private val originScreen: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (restored) {
                presenter.loadAndFilterGroups()
            } else {
                presenter.updateWidgetGroups(false, originScreen)
            }
        } finally {
            presenter.view.setFullScreenLoading(false, false)
        }
    }
}
