package app.home.ui

import app.home.content.WidgetGroupsState
import kotlinx.coroutines.flow.FlowCollector
import nb.features.home.view.HomeWidgetGroupFragment

/**
 * Custom implementation of Flow map operator
 * used for checking if the currently visible group is selected or not.
 */
class GroupTypeMatcher<T>(
    private val upstream: FlowCollector<Boolean>,
    private val homeFragment: HomeWidgetGroupFragment
) : FlowCollector<T> {

    /**
     * Throws ClassCastException for values that are not WidgetGroupsState. Emits true only when
     * this fragment's group type equals the selected type.
     */
    override suspend fun emit(value: T) {
        val value = value as WidgetGroupsState
        val currentVisibleGroupType = homeFragment.widgetGroupType
        val selectedGroupType = value.widgetGroupType
        val isGroupTypeVisible = currentVisibleGroupType == selectedGroupType
        upstream.emit(isGroupTypeVisible)
    }
}
