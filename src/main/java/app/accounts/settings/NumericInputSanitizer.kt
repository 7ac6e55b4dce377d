/*
 * Filters each edit to a Compose text field so it can only hold a plain amount. filter rebuilds
 * the text from digits and the separator given by NumberFormats, checks the result with
 * AccountNumberFormatter, and then does one of three things: leaves the buffer alone, swaps in the
 * cleaned text, or reverts the edit.
 */
package app.accounts.settings

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import app.analytics.AccountNumberFormatter
import app.factories.NumberFormats
import kotlin.text.StringBuilder

class NumericInputSanitizer : InputTransformation {

    /**
     * Compose calls this for each change; it hands the receiver buffer to filter, so filter can
     * also be called directly.
     */
    override fun TextFieldBuffer.transformInput() = filter(this)

    // Keeps only digits and the decimal separator; an edit with more than two decimals is reverted.
    fun filter(buffer: TextFieldBuffer) {
        val original = buffer.asCharSequence()
        val cleaned = try {
            val separator = NumberFormats.decimalSeparator()

            val originalStr = original.toString()

            val sb = StringBuilder()
            for (ch in originalStr) {
                if (ch.isDigit() || ch == separator) sb.append(ch)
            }

            // A leading separator gets a zero in front, so with ',' as the separator, typing ",5"
            // becomes "0,5".
            val numericStr = sb.toString().let { if (it.startsWith(separator)) "0$it" else it }

            when {
                numericStr.startsWith(separator) -> "0$separator"
                numericStr.isNotEmpty() -> {
                    val index = numericStr.indexOf(separator)
                    if (index >= 0) {
                        // p holds everything after the first separator, including any later
                        // separator, so "1,2,3" gives "2,3": three characters, and the edit is
                        // reverted.
                        val p = numericStr.substring(index + 1)
                        if (p.length > 2) {
                            null
                        } else {
                            // The parsed value is discarded; the call only checks the text, and a
                            // NumberFormatException goes to the catch below, which reverts the
                            // edit.
                            AccountNumberFormatter.parseAmountString(numericStr)
                            numericStr
                        }
                    } else {
                        AccountNumberFormatter.parseAmountString(numericStr)
                        numericStr
                    }
                }
                else -> numericStr
            }
        } catch (e: NumberFormatException) {
            null
        }

        when {
            cleaned == null -> buffer.revertAllChanges()
            // The buffer is rewritten only when cleaning changed something: the user's edit is
            // reverted, then the whole text is replaced, so "12a3" becomes "123".
            original.toString() != cleaned -> {
                buffer.revertAllChanges()
                buffer.replace(0, original.length, cleaned)
            }
        }
    }

}
