package app.tasks

/**
 * Holds the [ItemAction]s queued for one view, item or task, under their keys. The dispatch
 * runnables (app.ui.insets.ViewTask kind 3, app.dispatch4.PaymentDispatchRunnable kind 1) run every
 * queued action in the map's insertion order; the map stays null until the first action is queued.
 */
open class TaskHolder {

    @JvmField
    var tasks: LinkedHashMap<Any, ItemAction>? = null
}
