package app.payment.ui2

import android.text.InputFilter
import android.text.Spanned

class NumericInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // An empty source is a deletion; returning null accepts it unchanged.
        if (start == 0 && end == 0) {
            return null
        }

        // Keeps only digits and moves any '-' to the end, once. For example "1-2a-" becomes "12-".
        val result = source.replace(NumericInputFilter.nonDigitPattern, "") + if (source.contains('-')) "-" else ""

        // dstart past lastIndex means the input is being added at the end of the text.
        if (dest.isNotEmpty() && dest.last() == '-' && dstart > dest.lastIndex) {
            // Nothing may be added after a trailing '-'
            return ""
        }

        // A '-' is only kept when the input ends at the end of the text
        return if (dend <= dest.lastIndex && result.contains('-')) result.dropLast(1) else result
    }

    companion object {
        private val nonDigitPattern = Regex("[^0-9]*")
    }
}
