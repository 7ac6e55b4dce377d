package quicktransfer2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * The amount input's keyboard action: "done" confirms the transfer as the confirm button does,
 * when that button is enabled. Other actions are left to the keyboard.
 */
internal class DataProcessor(private val sheet: QuickTransferBottomSheet) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false
        }
        val confirmButton = sheet.getBinding().confirmButton
        if (confirmButton.isEnabled) {
            confirmButton.performClick()
        }
        return true
    }
}
