package app.mirizo.selectcurrency

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.util.ActivityUtils

/**
 * The keyboard's done action on an amount field closes the keyboard. Other actions are left to
 * the field.
 */
class AmountEditorActionListener : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        ActivityUtils.hideKeyboard(v)
        return true
    }
}
