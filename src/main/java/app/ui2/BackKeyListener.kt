package app.ui2

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Consumes the back key so a dialog that must be answered through its buttons is not closed by it;
 * every other key is handled as usual.
 */
class BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK
}
