package app.payment.ui

import android.view.KeyEvent
import android.widget.TextView
import nb.features.payment.pay.view.RecipientFragment

/**
 * Keyboard actions of the recipient form's fields, by [kind]: 0 (the recipient name field, the form's
 * last field but for the cross-border nickname) submits, as [PayEditorActionListener]; any other kind
 * only hides the keyboard on Enter or Done, as [PayDoneActionListener].
 */
class EditorActionListener(private val fragment: RecipientFragment, private val kind: Int) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        when (kind) {
            0 -> PayEditorActionListener(fragment).onEditorAction(v, actionId, event)
            else -> PayDoneActionListener(fragment).onEditorAction(v, actionId, event)
        }
}
