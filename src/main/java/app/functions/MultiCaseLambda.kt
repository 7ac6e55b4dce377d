/*
 * Holds three behaviours selected by kind, each casting owner and context to the types it needs.
 * One is a key handler that clears the selection on the back key while handles are in selection
 * mode, another is a panel weight lookup, and the remaining two branches return null.
 */
package app.functions

import app.cards.settings.NullLambda
import app.common.flow.KeyEventWrapper
import app.common.flow.KeyEvents
import app.loans.details.EmptyLambda
import panel.EndPanelState
import panel.PanelSlot
import panel.StartPanelState
import textselection.SelectionController
import java.util.ArrayList

class MultiCaseLambda(
    private val kind: Int,
    private val owner: Any,
    private val context: Any,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val ke = (value as KeyEventWrapper).event
            // back key while handles are in selection mode clears the selection
            if ((owner as HandleStateSource).current() == HandleState.Selection && ke.keyCode == 4) {
                val i1 = KeyEvents.type(ke)
                if (i1 == 1) {
                    (context as SelectionController).clearSelection(null)
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        1 -> {
            val i1 = (value as Number).toInt()
            (context as ArrayList<*>).get(i1)
            (owner as EmptyLambda).javaClass
            null
        }
        // Start and end slots map to 0 when their panel has content and to 1 otherwise. The middle
        // slot is always 1, and any other ordinal throws.
        2 -> ((value as PanelSlot).ordinal).let { ord ->
            when (ord) {
                0 -> if ((owner as StartPanelState).current().content != null) 0f else 1f
                1 -> 1f
                2 -> if ((context as EndPanelState).current().content != null) 0f else 1f
                else -> throw NoWhenBranchMatchedException()
            }
        }
        else -> {
            val i1 = (value as Number).toInt()
            (context as List<*>).get(i1)
            (owner as NullLambda).javaClass
            null
        }
    }
}
