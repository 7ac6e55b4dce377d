/*
 * Formats an ID number as it is typed into groups of three digits split by non-breaking spaces.
 * onTextChanged stores the formatted text and the cursor target in fields, and afterTextChanged,
 * which runs after it, writes that text back, places the cursor and then always notifies the
 * callback.
 */
package app.auth3

import android.text.Editable
import com.cydalia.ncc.NccInputField
import app.ui6.SimpleTextWatcher

class PersonalNumberWatcher(private val inputField: NccInputField, private val callback: Callback) : SimpleTextWatcher() {

    private var nextCursor = 0
    private var addedOrRemoved = 0
    private var lastText = ""

    override fun afterTextChanged(editable: Editable) {
        if (editable.toString() != lastText) {
            with(inputField) {
                // Detached during the replace so writing the formatted text is not processed again
                // as a user edit.
                removeTextWatcher(this@PersonalNumberWatcher)
                editable.replace(0, editable.length, lastText)
                setSelection((nextCursor + addedOrRemoved).coerceAtMost(getTextLength()))
                addTextWatcher(this@PersonalNumberWatcher)
            }
        }
        callback.afterFormat(editable)
    }

    interface Callback {
        fun afterFormat(sequence: Editable)
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        var textToProcess = text.toString()
        var startIndex = start
        // Deleting a group separator also removes the digit in front of it.
        if (start % 4 == 3 && before == 1) {
            // E.g. deleting the separator of "123 456" gives "123456" with start 3; this also
            // drops the "3", leaving "12456" and start 2.
            textToProcess = "${"${textToProcess.substring(0, start - 1)}${textToProcess.substring(start)}"}"
            startIndex -= 1
        }
        val cleanString = textToProcess.replace("\u00a0", "")
        // Groups the digits by three, separated by non-breaking spaces.
        val result = cleanString.replace("(?<=\\G)(.{3})(?!$)".toRegex(), "$1\u00a0")
        nextCursor = startIndex
        if (before <= count) {
            val currentIndexWithNewChar = startIndex + count
            // A digit typed where a separator belongs moves the cursor past it: typing after "123"
            // gives start 3 and count 1, so the cursor goes to 4 + 1 = 5.
            if (currentIndexWithNewChar % 4 == 0) {
                nextCursor = (startIndex + 1)
            }
        }
        addedOrRemoved = count
        lastText = result
    }
}
