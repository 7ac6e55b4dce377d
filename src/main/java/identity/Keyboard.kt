@file:JvmName("Keyboard")

package identity

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Focuses [view] and opens the soft keyboard for it. */
fun showKeyboard(view: View) {
    view.requestFocus()
    view.context
        ?.getSystemService(InputMethodManager::class.java)
        ?.showSoftInput(view, 0)
}
