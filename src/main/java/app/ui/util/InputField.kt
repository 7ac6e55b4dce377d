/*
 * Adds a callback that receives the current text whenever the input field's text changes.
 */
package app.ui.util

import app.ui6.SimpleTextWatcher
import com.cydalia.ncc.NccInputField

fun NccInputField.setOnTextChanged(onChange: (CharSequence?) -> Unit) {
    // Each call adds one more watcher, so calling this twice makes both callbacks fire on every
    // change.
    this.addTextWatcher(object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onChange(s)
        }
    })
}
