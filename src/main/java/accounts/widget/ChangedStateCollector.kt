package accounts.widget

import app.home.content.WidgetGroupsState
import homescreen.equalsElementwise
import kotlinx.coroutines.flow.FlowCollector

class ChangedStateCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<WidgetGroupsState> {

    /**
     * True when entries or actions differ from their previous values, or while loading; false only
     * when both match and nothing loads.
     */
    override suspend fun emit(value: WidgetGroupsState) {
        collector.emit(
            !value.currentEntries.equalsElementwise(value.previousEntries)
                || value.isLoading
                || !value.currentActions.equalsElementwise(value.previousActions)
        )
    }

}
