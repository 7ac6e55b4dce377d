package settings.notifications

import android.content.DialogInterface
import faq.model.common.uitoolkit.NbDialogFragment

/**
 * Reports a tap on the dialog's negative button as the "dialog_canceled" result of [fragment].
 * [kind] is the index of the decompiler-merged listener this one stands for.
 */
class NegativeButtonHandler(
    private val fragment: NbDialogFragment,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        fragment.sendResult("dialog_canceled")
    }
}
