/*
 * Handles a row click in one of two modes chosen by an integer: mode 0 flips a product row's
 * checkbox and passes the new state to a visibility callback, while any other mode records a share
 * interaction and opens a chooser to send an item's primary text. The source and target are
 * untyped and cast for each mode, so a mismatched pair throws ClassCastException on click.
 */
package app.transactionlist

import android.content.Intent
import android.view.View
import app.ui.accounts.IconTextItem
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.welleza.groundsofdispute.ProductVisibilityCallback
import nb.features.mmf.view.TransactionFragment

class ActionClickListener(
    val mode: Int,
    val source: Any,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Mode 0 toggles a product row's visibility checkbox; any other mode shares IBAN text.
        when (mode) {
            0 -> {
                val impl = source as ProductItemViewHolder
                // The checkbox is read before it is set, so the callback receives the new state.
                val isChecked = !impl.binding.checkbox.isChecked
                impl.binding.checkbox.isChecked = isChecked
                val listener = target as ProductVisibilityCallback
                listener.invoke(isChecked)
            }
            else -> {
                Analytics.tracker.trackInteraction(
                    "Share-IBAN",
                    InteractionEvent.ComponentType.BUTTON,
                    null,
                )
                val text = source as IconTextItem
                val chooser = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_TEXT, text.primaryText)
                    .setType("text/plain")
                    .let { Intent.createChooser(it, "") }
                (target as TransactionFragment).startActivity(chooser)
            }
        }
    }
}
