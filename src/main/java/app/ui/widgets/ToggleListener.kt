/*
 * Reacts to a toggle change by writing the new checked state back to the button and into the
 * selection event of the owner's presenter. That presenter must be an AccountSelectionPresenter,
 * or the cast throws.
 */
package app.ui.widgets

import android.widget.CompoundButton
import app.payments.selection.AccountSelectionPresenter

class ToggleListener(val owner: ProductsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(item: CompoundButton, isChecked: Boolean) {
        item.isChecked = isChecked
        (owner.presenter as AccountSelectionPresenter).selectionEvent.checked = isChecked
    }
}
