/*
 * Turns each upstream widget-groups state into a Boolean, true while the edit differs from its
 * start or is loading.
 */
package accounts.widget

import app.home.content.WidgetGroupsState
import j9.t0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChangedStateFlow(private val upstream: t0_2<WidgetGroupsState>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ChangedStateCollector(collector))
    }
}
