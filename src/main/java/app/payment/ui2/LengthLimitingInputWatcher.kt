/*
 * Trims newly typed characters that push a field past a length limit, then reports the text.
 * onTextChanged records the range to cut, and afterTextChanged deletes it before calling the
 * callback. Subclasses give the limit and whether spaces are ignored.
 */
package app.payment.ui2

import android.text.Editable
import app.ui6.SimpleTextWatcher

abstract class LengthLimitingInputWatcher(private val resultingInputText: (String) -> Unit) : SimpleTextWatcher() {
    private var deleteStart: Int = 0
    private var deleteEnd: Int = 0

    abstract fun maxLength(text: kotlin.String): Int
    abstract fun isValid(text: kotlin.String): Boolean

    override fun afterTextChanged(s: Editable) {
        if (deleteStart >= 0 && deleteEnd <= s.length && deleteStart < deleteEnd) {
            s.delete(deleteStart, deleteEnd)
        }

        resultingInputText(s.toString())
    }

    final override fun onTextChanged(charSeq: CharSequence, start: Int, before: Int, count: Int) {
        var currentText = charSeq.toString()
        val maxLength = maxLength(currentText)
        val processedText = if (isValid(currentText)) currentText.replace(WHITESPACE_PATTERN, "") else currentText
        if (processedText.length > maxLength) {
            // Mark the newly typed characters that exceed the limit; afterTextChanged removes them
            deleteEnd = start + count
            var deleteAt = deleteEnd - 1
            var deletes = 0
            // Drops inserted characters from the end until the text fits or all count are gone.
            // Example: limit 5, "abcd" plus pasted "xyz" gives deleteEnd 7, two deletes,
            // deleteStart 5.
            while ((if (isValid(currentText)) currentText.replace(WHITESPACE_PATTERN, "") else currentText).length > maxLength && count > deletes) {
                currentText = currentText.removeRange(deleteAt, deleteAt + 1)
                deleteAt--
                deletes++
            }
            deleteStart = deleteEnd - deletes
        } else {
            // Resetting means afterTextChanged deletes nothing for edits within the limit.
            deleteStart = 0
            deleteEnd = 0
        }
    }

    companion object {
        private val WHITESPACE_PATTERN = "[ \u00A0]".toRegex()
    }
}
