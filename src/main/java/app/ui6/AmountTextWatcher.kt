package app.ui6

import android.text.Editable

/**
 * Watches an amount field: it cuts the decimals the user types down to [decimalPlaces] digits
 * after the first decimal separator ('.' or ','), dropping the separator too when no decimals are
 * allowed, and then reports the change through [onAmountChanged].
 */
open class AmountTextWatcher(private val decimalPlaces: Int) : SimpleTextWatcher() {

    /** True while this watcher edits the text itself, so its own edit is not handled again. */
    private var editing = false

    /** Called after each change of the field's text, once the decimals are cut; does nothing unless overridden. */
    open fun onAmountChanged() {}

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        editing = true
        try {
            val separator = s.indexOfFirst { it == '.' || it == ',' }
            if (separator >= 0) {
                // With 2 decimal places, "12,345" becomes "12,34"; with none, "12," becomes "12".
                val keepUntil = if (decimalPlaces <= 0) separator else separator + 1 + decimalPlaces
                if (s.length > keepUntil) {
                    s.delete(keepUntil, s.length)
                }
            }
        } finally {
            editing = false
        }
        onAmountChanged()
    }
}
