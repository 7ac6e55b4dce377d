package fragments

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import faq.model.common.uitoolkit.R

/**
 * Asks the customer to confirm a change; [onConfirm] runs only from the confirm button, cancel
 * just closes the dialog.
 */
fun Fragment.showConfirmationDialog(onConfirm: () -> Unit) {
    AlertDialog.Builder(requireContext())
        .setMessage(R.string.G_ConfirmChanges_Message)
        .setPositiveButton(R.string.G_Confirm) { _, _ -> onConfirm() }
        .setNegativeButton(R.string.G_Cancel, null)
        .show()
}
