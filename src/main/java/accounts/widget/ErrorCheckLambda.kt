/*
 * Fails by throwing when any of the given widget group statuses is ERROR, and returns normally for
 * an empty collection or one without errors.
 */
package accounts.widget

import app.home.content.WidgetGroupsState

class ErrorCheckLambda(private val items: Collection<WidgetGroupsState.Status>) {

    suspend operator fun invoke() {
        if (items.isNotEmpty()) {
            for (status in items) {
                if (status == WidgetGroupsState.Status.ERROR) {
                    throw Exception()
                }
            }
        }
    }
}
