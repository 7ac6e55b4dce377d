/*
 * Rejects any insert containing characters other than ASCII digits, spaces or non-breaking spaces,
 * returning "" to drop it whole; deletions pass through.
 */
package app.auth3

import android.text.InputFilter
import android.text.Spanned

class DigitsInputFilter : InputFilter {

    private val digitsPattern = Regex("[0-9 \u00a0]+")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        return if (source != "" && !source.toString().matches(digitsPattern)) "" else source
    }
}
