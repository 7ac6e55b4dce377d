/*
 * Groups ScheduledAction items under a title, a subtitle and an optional note, kept in insertion
 * order.
 */
package adapter

open class ActionGroup(val title: String, val subtitle: String, val note: String? = null) {
    val actions = ArrayList<ScheduledAction>()
    fun addAction(action: ScheduledAction) {
        actions.add(action)
    }
}
