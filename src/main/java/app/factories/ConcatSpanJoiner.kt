/*
 * Joins the given sequences in order into one immutable SpannedString that keeps each sequence's
 * spans, and gives an empty string when there are no arguments.
 */
package app.factories

import android.text.SpannableStringBuilder
import android.text.SpannedString

class ConcatSpanJoiner : SpannedFormatter {

    override fun formatSpanned(vararg charSequences: CharSequence): SpannedString {
        val builder = SpannableStringBuilder()
        for (seq in charSequences) {
            builder.append(seq)
        }
        return SpannedString(builder)
    }
}
