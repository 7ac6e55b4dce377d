/*
 * Handles the keyboard action key in the search field of TransactionSearchItemBinder.
 */
package app.transactions.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.util.ActivityUtils
import databinding.SearchInputWithFilterBinding

internal class SearchEditorActionListener(private val holder: TransactionSearchItemBinder, private val binding: SearchInputWithFilterBinding) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // IME_NULL covers a plain Enter key. For that and for Done, the keyboard is hidden and
        // focus is cleared, and returning true marks the event as handled. Any other action
        // returns false, so the field's default handling still runs.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            ActivityUtils.hideKeyboard(holder.binding.root)
            binding.searchInputField.clearInputFocus()
            return true
        }
        return false
    }
}
