/*
 * On each app bar header emission, casts the value to FullScreenLoadingState and calls
 * showBadgeCount(NO_RESULT) on the edit presenter's view.
 */
package nb.features.home.view

import app.appbar.FullScreenLoadingState
import flow.FlowCollector
import accounts.widget.WidgetGroupsViewModel

class CloseOnEmitCollector<T>(private val fragment: HomeScreenEditFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as FullScreenLoadingState
        (fragment.presenter as WidgetGroupsViewModel).getView().showBadgeCount(HomeScreenEditFragment.NO_RESULT)
    }
}
