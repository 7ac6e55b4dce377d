/*
 * Shows the edit-mode hint, either the save-needed message when changes are pending or the how-to
 * text otherwise, and sets the view's loading flag to the same Boolean.
 */
package accounts.widget

import kotlinx.coroutines.flow.FlowCollector
import faq.model.common.uitoolkit.R

class EditHintUpdater(private val view: WidgetGroupsViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(isSaveNeeded: Boolean) {

        val messageResId = if (isSaveNeeded) R.string.Homescreen_Edit_SaveNeeded
        else R.string.Homescreen_Edit_HowTo

        view.view.showMessage(view.stringProvider.getString(messageResId))
        view.view.setLoading(isSaveNeeded)
    }

}
