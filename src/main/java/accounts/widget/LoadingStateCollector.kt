/*
 * Reduces each batch of widget-group statuses to one Boolean, true if any is LOADING; an empty
 * batch gives false.
 */
package accounts.widget

import app.home.content.WidgetGroupsState.Status as LoadingState
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Collection<LoadingState>> {

    override suspend fun emit(value: Collection<LoadingState>) {
        collector.emit(value.any { it == LoadingState.LOADING })
    }

}
