/*
 * Confirmation dialog for logging out. It reads the LogoutMethod from the fragment arguments.
 * Confirming hands this dialog and that method to DialogConfirmListener. Cancelling passes a null
 * listener, so the button only dismisses, and the dialog is also cancelable by back or outside
 * touch.
 */
package app.ui5

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.appbar.AppBarViewModel
import app.auth.token.LogoutMethod
import app.owner.BaseDialogFragment
import app.settings.logout.LogoutExtras
import faq.model.common.uitoolkit.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class LogoutConfirmDialog : BaseDialogFragment() {
    /**
     * The ViewModel is scoped to the host activity, so it is shared with other fragments of that
     * activity.
     */
    val viewModel: AppBarViewModel by activityViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val logoutMethod = arguments?.let {
            // API 33 and above read through LogoutExtras. Older versions use the deprecated
            // getSerializable with the key "logoutMethod". Missing arguments or a value of the
            // wrong type throw IllegalArgumentException.
            if (Build.VERSION.SDK_INT >= 33) {
                LogoutExtras.getLogoutMethod(it) as? LogoutMethod
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("logoutMethod") as? LogoutMethod
            }
        } ?: throw IllegalArgumentException()

        return AlertDialog.Builder(requireActivity())
            .setMessage(R.string.G_SureToLogout)
            .setCancelable(true)
            .setNegativeButton(getString(R.string.G_Cancel), null)
            .setPositiveButton(getString(R.string.G_Logout), DialogConfirmListener(this, logoutMethod))
            .create()
    }
}
