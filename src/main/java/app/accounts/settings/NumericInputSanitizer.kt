package app.accounts.settings

import textbuffer.TextEditBuffer
import app.common.features.TextFilter
import app.factories.NumberFormats
import kotlin.text.A
import kotlin.text.StringBuilder
import kotlin.text.b0

/**
 * Everything except digits and the separator is dropped. An edit is reverted when it leaves more
 * than two digits after the separator or fails to parse.
 */
class NumericInputSanitizer : TextFilter {

    // Keeps only digits and the decimal separator; an edit with more than two decimals is reverted.
    override fun filter(buffer: TextEditBuffer) {
        val original = buffer.text
        val cleaned = try {
            val separator = NumberFormats.decimalSeparator()

            val originalStr = original.toString()

            val sb = StringBuilder()
            for (ch in originalStr) {
                if (ch.isDigit() || ch == separator) sb.append(ch)
            }

            val numericStr = sb.toString()

            when {
                separator.b0(numericStr) -> "0$separator"
                numericStr.isNotEmpty() -> {
                    val index = numericStr.A(separator)
                    if (index >= 0) {
                        val p = numericStr.substring(index + 1)
                        // Three or more decimals cancel the edit instead of trimming it. For
                        // example, "12.345" keeps the previous text.
                        if (p.length > 2) {
                            null
                        } else {
                            // The parsed value is discarded. A NumberFormatException here reaches
                            // the catch and reverts the edit.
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
            cleaned == null -> buffer.revertChanges()
            // If characters were dropped, the cleaned text replaces the content, so "1a2" becomes
            // "12". Text that is already clean is left untouched.
            original.toString() != cleaned -> {
                buffer.revertChanges()
                buffer.replace(0, original.length, cleaned)
            }
        }
    }

}
