package accounts.widget

import app.home.content.WidgetGroupsState
import kotlinx.coroutines.flow.FlowCollector

class ChangedStateCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<WidgetGroupsState> {

    /**
     * True when entries or actions differ from their previous values, or while loading; false only
     * when both match and nothing loads.
     */
    override suspend fun emit(value: WidgetGroupsState) {
        // The state keeps each list twice: as edited (settingsEntries, quickActions) and as it was
        // when the edit began (moreSettingsEntries, moreQuickActions). Both hold data classes, so
        // list equality compares them element by element.
        collector.emit(
            value.settingsEntries != value.moreSettingsEntries
                || value.isLoading
                || value.quickActions != value.moreQuickActions
        )
    }

}
