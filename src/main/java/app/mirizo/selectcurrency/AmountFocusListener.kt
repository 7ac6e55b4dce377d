package app.mirizo.selectcurrency

import android.view.View

/**
 * Makes the field at [index] the converter's source while it has focus: its typed text drives the
 * conversion through [MiriZoFragment.amountInputAction]. On losing focus the watcher is taken off
 * again, so the converted amount set into this field from code does not start a new conversion.
 */
class AmountFocusListener(
    private val fragment: MiriZoFragment,
    private val index: Int,
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val input = fragment.getInputField(index).input
        if (hasFocus) {
            fragment.focusedIndex = index
            input.addTextChangedListener(fragment.amountInputAction)
        } else {
            input.removeTextChangedListener(fragment.amountInputAction)
        }
    }
}
