/*
 * Forwards only the status values of each widget-groups state downstream, dropping their keys, so
 * later stages see just the statuses.
 */
package accounts.widget

import app.home.content.WidgetGroupsState
import app.home.content.WidgetGroupsState.Status as LoadingState
import kotlinx.coroutines.flow.FlowCollector

class WidgetValuesCollector(private val collector: FlowCollector<Collection<LoadingState>>) :
    FlowCollector<WidgetGroupsState> {

    override suspend fun emit(value: WidgetGroupsState) {
        collector.emit(value.statuses.values)
    }
}
