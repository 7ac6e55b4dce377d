/*
 * Reformats the field through ComposeUtils.format after each change and rejects edits that make it
 * longer than 13 characters.
 */
package app.iban

import android.text.Editable
import app.ui6.SimpleTextWatcher
import formatting.ComposeUtils

class TextFormatWatcher : SimpleTextWatcher() {

    var lastFormatted: String? = null
    override fun afterTextChanged(editable: Editable) {
        // Replacing the text fires this watcher again; matching the last formatted text ends that
        // loop.
        if (editable.toString() == lastFormatted) return
        // Text longer than 13 characters is reverted to the last formatted text
        if (editable.length > 13){
            // If nothing has been formatted yet, overlong text is cleared.
            editable.replace(0, editable.length, lastFormatted ?: "")
            return
        }

        val formatted = ComposeUtils.format(editable.toString())
        lastFormatted = formatted
        editable.replace(0, editable.length, formatted)

    }
}
