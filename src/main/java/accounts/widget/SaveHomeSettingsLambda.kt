package accounts.widget

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * The edit screen's save: stores the edited widget groups and their order, then closes the screen
 * with RESULT_OK (the home screen then confirms the update); a failed save shows the save error.
 * Runs on the presenter's main-thread scope.
 */
class SaveHomeSettingsLambda(private val presenter: WidgetGroupsViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val view = presenter.view
        view.setFullScreenLoading(true, true)
        val saved = presenter.saveHomeSettings()
        view.setFullScreenLoading(false, false)
        if (saved) {
            view.showBadgeCount(Activity.RESULT_OK)
        } else {
            view.showEmptyState()
        }
    }
}
