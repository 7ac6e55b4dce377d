package app.home.ui

import app.home.content.WidgetGroupsState
import kotlinx.coroutines.flow.FlowCollector
import nb.features.home.view.HomeWidgetGroupFragment

/**
 * Custom implementation of Flow map operator
 * used for emitting the value of the currently visible group.
 */
class GroupTypeValueMapper<T>(
    private val upstream: FlowCollector<Any?>,
    private val homeFragment: HomeWidgetGroupFragment
) : FlowCollector<T> {

    /**
     * Throws ClassCastException for values that are not WidgetGroupsState. Emits null when
     * statuses has no entry for this fragment's group.
     */
    override suspend fun emit(value: T) {
        val value = value as WidgetGroupsState
        val widgetGroupType = homeFragment.widgetGroupType
        val groupValue = value.statuses[widgetGroupType]
        upstream.emit(groupValue)
    }
}
