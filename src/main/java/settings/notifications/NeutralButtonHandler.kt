package settings.notifications

import android.content.DialogInterface
import faq.model.common.uitoolkit.NbDialogFragment

/**
 * Reports a tap on the dialog's neutral button as the "dialog_neutral" result of [fragment].
 * [kind] is the index of the decompiler-merged listener this one stands for.
 */
class NeutralButtonHandler(
    val kind: Int,
    private val fragment: NbDialogFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        fragment.sendResult("dialog_neutral")
    }
}
