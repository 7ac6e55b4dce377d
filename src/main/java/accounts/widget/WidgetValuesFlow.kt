/*
 * Adapts an upstream of widget-groups states into a flow of their status collections; each collect
 * call collects upstream anew through a fresh WidgetValuesCollector.
 */
package accounts.widget

import app.home.content.WidgetGroupsState
import app.home.content.WidgetGroupsState.Status as LoadingState
import j9.t0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WidgetValuesFlow(private val upstream: t0_2<WidgetGroupsState>) :
    Flow<Collection<LoadingState>> {

    override suspend fun collect(collector: FlowCollector<Collection<LoadingState>>) {
        upstream.collect(WidgetValuesCollector(collector))
    }
}
