package app.navigation2

import T2.a_2
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.dialog.DialogFactory
import app.ui2.CaptureResultAdapter
import app.ui6.FragmentType
import faq.model.common.uitoolkit.R

/**
 * Launches the einvoice activity and shows the einvoice add response dialog when it returns.
 */
class EInvoiceLauncherFragment : Fragment() {
    /**
     * launch activity for result.
     *
     * the activity result router handles the activity result, sometimes causing a dialog to appear.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultRouter(0, this))

    /**
     * Starts the einvoice activity as soon as the view is requested; this fragment has no view of its own.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The activity is launched every time a view is requested, so a recreated view launches it
        // again.
        val intent = Intent(context, FragmentType.EINVOICE_ACTIVITY.activityClass())
        intent.putExtra("einvoice_request_code", 6834)
        launcher.launch(intent)
        return null
    }

    companion object {
        fun launchDialog(
            fragment: EInvoiceLauncherFragment,
            response: String,
        ) {
            // The dialog goes to the parent fragment manager, not this fragment's child manager,
            // so removing this fragment afterwards does not take the dialog with it.
            DialogFactory.newCheckedInstance(
                response,
                "text",
                response,
                "text"
            ).also { alertDialog ->
                alertDialog.arguments = CaptureResultAdapter.createBundle("dialog_icon", "dialog_text", response, R.drawable.uitk_ok).apply {
                    // The bundle replaces the factory's arguments, so the request key is set again
                    // here.
                    putString("confirmation_dialog_request_key", null)
                }
            }.show(fragment.parentFragmentManager, "NewEInvoiceLauncherDialog")

            // Removes this launcher fragment once the dialog is shown.
            fragment.runCatching {
                // runCatching discards any exception from the removal, so the dialog stays shown.
                a_2(parentFragmentManager).apply {
                    o(fragment)
                    j(true, true)
                }
            }
        }
    }
}
