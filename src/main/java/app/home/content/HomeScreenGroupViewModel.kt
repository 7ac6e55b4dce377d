/*
 * Keeps the home screen's widget-group state in a StateFlow and mirrors every change into
 * SavedStateHandle under one key, so a recreated view model restores it at construction. Each
 * update copies the current state, replaces the flow value and then writes that same value back to
 * the handle.
 */
package app.home.content

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class HomeScreenGroupViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    companion object {
        internal const val KEY_WIDGET_GROUPS_STATE = "key_widget_groups_state"
    }

    /**
     * Falls back to an empty state with no expanded group when nothing was saved.
     */
    val widgetGroupsState = MutableStateFlow(savedStateHandle.get<WidgetGroupsState>(
            KEY_WIDGET_GROUPS_STATE) ?:
            WidgetGroupsState(
                    widgetGroupType = null,
                    statuses = emptyMap(),
                    errors = emptyMap(),
                    noTransactionsLastMonth = false,
                    settingsEntries = emptyList(),
                    moreSettingsEntries = emptyList(),
                    quickActions = emptyList(),
                    moreQuickActions = emptyList()))
    val widgetGroupsStateFlow: StateFlow<WidgetGroupsState>
        get() = widgetGroupsState

    fun updateWidgetGroupStatus(type: ProductType, status: WidgetGroupsState.Status) {
        val statusesMap = widgetGroupsState.value.statuses.toMutableMap()
        statusesMap[type] = status
        widgetGroupsState.value = widgetGroupsState.value.copy(
                statuses = statusesMap)
        savedStateHandle[KEY_WIDGET_GROUPS_STATE] = widgetGroupsState.value
    }

    fun updateWidgetGroupTypes(types: ArrayList<ProductType>) {
        widgetGroupsState.value = widgetGroupsState.value.copy(
                statuses = types.associateWith { type -> type.defaultStatus })
        savedStateHandle[KEY_WIDGET_GROUPS_STATE] = widgetGroupsState.value
    }

    fun toggleWidgetGroup(widgetGroup: ProductType, expandedFromAction: Boolean) {
        val currentState = widgetGroupsState.value
        val alreadyExpanded = currentState.widgetGroupType == widgetGroup && expandedFromAction
        // From an action, a group collapses only if it is already the expanded one. For example,
        // with A expanded, toggle(A, true) sets null and toggle(B, true) changes nothing. Without
        // an action, the given group becomes the expanded one.
        if (!expandedFromAction || alreadyExpanded) {
            val newState = currentState.copy(widgetGroupType = takeIf { !alreadyExpanded }?.let { widgetGroup } ?: null)
            widgetGroupsState.value = newState
            savedStateHandle[KEY_WIDGET_GROUPS_STATE] = widgetGroupsState.value
        }
    }
}
