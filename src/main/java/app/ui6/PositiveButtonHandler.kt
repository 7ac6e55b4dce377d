package app.ui6

import android.content.DialogInterface
import faq.model.common.uitoolkit.NbDialogFragment

/** Reports a tap on the dialog's positive button as the "dialog_ok" result of [dialog]. */
class PositiveButtonHandler(private val dialog: NbDialogFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.sendResult("dialog_ok")
    }
}
