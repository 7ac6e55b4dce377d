package app.navigation4

import app.flow2.BaseSearchOption
import kotlinx.coroutines.flow.update

/**
 * The step of [NavigationRouter.observeNavigationEvents] that each loaded list of options passes
 * through (a suspending map step, compiled as a Function2 of the value and its continuation): it
 * keeps the list in the router's viewItems, where findItemByViewId looks options up, and hands it
 * on unchanged.
 */
internal class ObserveNavigationEventsFlow(private val owner: NavigationRouter) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?, continuation: Any?): Any? {
        val items = value as List<BaseSearchOption>
        // Newly loaded options go first; older entries sharing a viewId are dropped.
        val ids = items.map { it.viewId }
        owner.viewItems.update { prev -> items + prev.filterNot { ids.contains(it.viewId) } }
        return items
    }
}
