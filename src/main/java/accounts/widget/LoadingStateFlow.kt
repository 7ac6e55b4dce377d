/*
 * Wraps an upstream of status collections so each collect emits, for every collection, whether any
 * widget group is still loading.
 */
package accounts.widget

import app.home.content.WidgetGroupsState.Status as LoadingState
import j9.t_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateFlow(private val upstream: t_2<Collection<LoadingState>>) :
    Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LoadingStateCollector(collector))
    }

}
