/*
 * Dialog click handler that closes the dialog, whichever button was pressed.
 */
package app.cards3

import android.content.DialogInterface

class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
