package app.handlers

/**
 * Two-argument callbacks of the transaction list, selected by [kind], with [target] as the
 * captured value. Kind 0 shows a first loaded page of transactions (the items and whether more
 * can be loaded) on the presenter's view, in place of the shown list.
 */
class ResultLambda(
    val kind: Int,
    val target: Any?,
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // The loaded transactions replace the shown list; later pages are appended (FlowLambda kind 0).
            0 -> (target as TransactionFilterPresenter).view().updateItems(p1 as List<*>, p2 as Boolean)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
