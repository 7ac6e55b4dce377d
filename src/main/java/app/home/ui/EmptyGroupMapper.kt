package app.home.ui

import app.home.content.WidgetGroupsState
import kotlinx.coroutines.flow.FlowCollector
import nb.features.home.view.HomeWidgetGroupFragment

/**
 * Custom implementation of Flow map operator
 * used for checking if the currently visible group is empty or not.
 */
class EmptyGroupMapper<T>(
    private val upstream: FlowCollector<Boolean>,
    private val homeFragment: HomeWidgetGroupFragment
) : FlowCollector<T> {

    /**
     * Throws ClassCastException unless the value is a WidgetGroupsState. A group missing from
     * statuses gives null, so it reports false rather than empty.
     */
    override suspend fun emit(value: T) {
        val value = value as WidgetGroupsState
        val widgetGroupType = homeFragment.widgetGroupType
        val currentGroupValue = value.statuses[widgetGroupType]
        val isGroupEmpty = currentGroupValue == WidgetGroupsState.Status.EMPTY
        upstream.emit(isGroupEmpty)
    }
}
