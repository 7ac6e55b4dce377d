package keyboard

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.util.ActivityUtils

/**
 * Hides the keyboard when the "Done" key (or an unspecified action) is pressed in a text field,
 * as the search fields' listeners do; other actions are left to the default handling.
 */
class EditorActionListener : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            ActivityUtils.hideKeyboard(view)
            return true
        }
        return false
    }
}
