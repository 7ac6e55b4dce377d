package app.handlers

import androidx.compose.runtime.Composer
import app.cards3.CardActivationScreenKt
import compose.util.ComposeUtils
import nb.features.home.view.HomeScreenEditFragment

/**
 * Two-argument callbacks, selected by [kind], with [target] as the captured value. [flags] are
 * the changed flags a composable restart lambda passes on.
 */
class FlowLambda(
    val flags: Int,
    val kind: Int,
    val target: Any?,
) : (Any?, Any?) -> Unit {

    constructor(kind: Int, target: Any?) : this(0, kind, target)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // A further page of transactions is appended to the list.
            0 -> (target as TransactionFilterPresenter).view().appendItems(p1 as List<*>, p2 as Boolean)
            // Restarts CardActivation with the same callback.
            3 -> CardActivationScreenKt.CardActivation(
                target as Function0<*>,
                p1 as Composer,
                ComposeUtils.updateChangedFlags(flags or 1)
            )
            // A widget was dragged from one position to another: the widgets from there on are
            // laid out again and the new order may be saved.
            4 -> with(target as HomeScreenEditFragment) {
                showLoanRange(p1 as Int, p2 as Int)
                setLoading(true)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
