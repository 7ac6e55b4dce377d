/*
 * A callable object that, when invoked, shows a full-screen icon dialog telling the user whether
 * biometrics were enabled or disabled. After showing the dialog, it sets skipNextBack on the
 * owning BiometricSetupFragment. The fragment must be attached, because requireContext throws
 * otherwise.
 */
package app.biometric.ui

import app.ui2.CaptureResultAdapter
import faq.model.common.uitoolkit.R
import nb.features.biometric.view.BiometricSetupFragment
import com.cydalia.ncc.NccFullScreenIconDialog

class ShowConfirmationDialog(
    private val fragment: BiometricSetupFragment,
    private val enabled: Boolean
) : () -> Unit {
    override fun invoke() {
        // When enabled is true, the enabled note is used; when it is false, the disabled note is
        // used.
        val message =
            if (enabled) fragment.requireContext().getString(R.string.Biometric_EnrollEnabledNoteFingerprint)
            else fragment.requireContext().getString(R.string.Biometric_EnrollDisabledNoteFingerprint)
        val confirmButton = R.drawable.uitk_ok

        val dialog = NccFullScreenIconDialog()
        val bundle = CaptureResultAdapter.createBundle(
            "dialog_icon",
            "dialog_text",
            message,
            confirmButton
        )
        // A fixed request key that tags this confirmation so its result can be matched to this
        // dialog.
        bundle.putString(
            "confirmation_dialog_request_key",
            "biometric-dialog-notification-tag"
        )
        dialog.arguments = bundle
        dialog.show(fragment.parentFragmentManager, "BiometricSetupConfirmationDialog")
        // This is set after show, so the fragment treats its next back event as one to skip.
        fragment.skipNextBack = true
    }
}
