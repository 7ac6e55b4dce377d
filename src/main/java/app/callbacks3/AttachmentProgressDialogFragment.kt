/*
 * Shows a dialog holding a progress bar for an attachment upload, with a Cancel button that runs
 * whatever progressCallback is set at click time. progressBar stays null until onCreateDialog has
 * inflated the layout.
 */
package app.callbacks3

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import app.owner.BaseDialogFragment
import app.ui.callbacks.SecondaryActionInvoker
import faq.model.common.uitoolkit.R
import nb.features.welleza.R as WelleZaR

class AttachmentProgressDialogFragment : BaseDialogFragment() {
    var dialogTheme: Int = 0

    var progressBar: ProgressBar? = null

    /** The upload progress (0..100) the bar was last animated to; 0 until the first update. */
    var progress: Int = 0
    var progressCallback: SecondaryActionInvoker? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val view = layoutInflater.inflate(WelleZaR.layout.attachment_progress_dialog, null)
        progressBar = view.findViewById(WelleZaR.id.attachment_progress_progressbar)

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(view)
        builder.setNegativeButton(R.string.G_Cancel) { _, _ -> progressCallback?.invoke() }
        val dialog = builder.create()
        // Back presses and outside touches cannot dismiss the dialog, so the Cancel button is the
        // only way the user can close it.
        isCancelable = false
        return dialog
    }
}
