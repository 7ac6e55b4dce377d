/*
 * Tidies a dispute form text field as focus changes. Leaving the field trims leading and trailing
 * whitespace. Entering it clears the item's error as a user click.
 */
package app.callbacks3

import android.view.View
import app.welleza.groundsofdispute.GroundsOfDisputeItem
import com.cydalia.ncc.NccInputField
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment

class TrimOnFocusChangeListener(
    private val input: NccInputField,
    private val fragment: GroundsOfDisputeFormFragment,
    private val item: GroundsOfDisputeItem
) : View.OnFocusChangeListener {
    override fun onFocusChange(ignore: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // The text is written back only when trimming changes it, so an already trimmed value
            // is left alone.
            if (input.textString != input.textString.trim()) {
                input.setText(input.textString.trim())
            }
        }

        if (hasFocus) {
            fragment.formViewModel.clearItemError(itemId = item.id, fromUserClick = true)
        }
    }
}
