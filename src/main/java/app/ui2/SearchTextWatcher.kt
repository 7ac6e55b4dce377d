/*
 * Keeps the input field's clear button visible only while the field has focus and holds text;
 * afterTextChanged is the only callback that does any work.
 */
package app.ui2

import android.text.Editable
import android.text.TextWatcher
import com.cydalia.ncc.NccInputField

class SearchTextWatcher(private val input: NccInputField) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Reads the field's own text rather than s, and an empty or null text hides the button
        // even when the field is focused.
        val hasFocus = if (!input.hasFocus()) {
            false
        } else {
            !input.getInput().text.isNullOrEmpty()
        }
        input.setClearButtonVisible(hasFocus)
    }
}
