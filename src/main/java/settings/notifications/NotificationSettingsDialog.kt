/*
 * Shows an alert that offers to open this app's details page in the system settings, or to cancel.
 * A cancel by back press or outside touch posts an empty result under REQUEST_ON_CANCEL to the
 * parent fragment manager. The Cancel button only dismisses, and dismissing does not invoke
 * onCancel, so it posts nothing.
 */
package settings.notifications

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.owner.BaseDialogFragment
import faq.model.common.uitoolkit.R

/**
 * dialog for notification settings
 */
class NotificationSettingsDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The package URI names this app, so the settings intent opens its own details page.
        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.Notifications_Open_Android_Settings)
            .setMessage(R.string.Notifications_Device_Settings_Text_Android)
            .setPositiveButton(R.string.G_Settings) { _, _ ->
                requireActivity().startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireActivity().packageName, null)
                    )
                )
            }
            .setNegativeButton(R.string.G_Cancel) { _, _ ->
                dismiss()
            }
            .create()
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        parentFragmentManager.setFragmentResult("REQUEST_ON_CANCEL", Bundle())
    }
}
