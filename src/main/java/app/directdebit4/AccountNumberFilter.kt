package app.directdebit4

import android.text.InputFilter
import android.text.Spanned

class AccountNumberFilter : InputFilter {

    // Digits, optionally followed by a dash and further digits
    val pattern = Regex("^[0-9]+(-[0-9]*)?$")

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Rebuilds the text as it would read after the edit. With dest "123" and "-" inserted at
        // 3, "123-" matches and the edit is kept. With "-" inserted at 0, "-123" fails and the
        // insertion becomes "".
        val string: String = dest.toString()
        val line1 = string.substring(0, dstart)
        val line2 = source?.subSequence(start, end)
        val line3 = dest.toString().substring(dend)
        // Rejects the edit when the resulting text would no longer match the pattern
        return if (!pattern.matches(line1 + line2 + line3)) "" else null
    }
}
