package app.payment.ui

import android.text.InputFilter
import android.text.Spanned
import nb.features.payment.pay.view.RecipientFragment

/**
 * The character filter of the recipient form's international account number field (IBAN or a
 * foreign account number): only letters, digits and spaces are let through, anything else typed
 * or pasted into [payView]'s field is dropped.
 */
class AccountTextFilter(val payView: RecipientFragment) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val input = source?.subSequence(start, end) ?: return null
        val kept = input.filter { it in 'A'..'Z' || it in 'a'..'z' || it in '0'..'9' || it == ' ' }
        // null keeps the edit as typed; otherwise only the allowed characters go in.
        return if (kept.length == input.length) null else kept
    }
}
