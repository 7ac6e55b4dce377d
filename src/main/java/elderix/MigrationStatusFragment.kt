package elderix

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.cydalia.ncc.NccFullScreenConfirmationDialog
import faq.model.common.uitoolkit.R
import app.ui.util.EventUtils
import androidx.fragment.app.setFragmentResultListener

class MigrationStatusFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Whatever Bundle arrives under this key is ignored; any result just dismisses this
        // fragment's migration guidance dialog (shown below under its tag).
        setFragmentResultListener("request_key_ncc_confirm_clicked") { _: String, _: Bundle ->
            (parentFragmentManager.findFragmentByTag("NEW_AGREEMENT_MIGRATION_GUIDANCE") as? DialogFragment)?.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sent on every onCreateView call, so a recreated view reports the screen again.
        EventUtils.sendEventWithDefaults(this, "/agreement-migration-status")
        // The same tag is passed to show below; the dialog is built only while findFragmentByTag finds nothing under
        // it.
        if (parentFragmentManager.findFragmentByTag("NEW_AGREEMENT_MIGRATION_GUIDANCE") == null) {
            val header = getString(R.string.CydaliaBusiness_BlockAccess_Title)
            val bodyText = getString(R.string.CydaliaBusiness_BlockAccess_Description)
            val primaryButtonText = getString(R.string.G_Ok)
            val confirmationDialog = NccFullScreenConfirmationDialog()
            val dialogArguments = Bundle()
            dialogArguments.putInt("dialog_drawable_id", nb.features.elderix.R.drawable.instructional_plug)
            dialogArguments.putString("dialog_header", header)
            dialogArguments.putString("dialog_body_text", bodyText)
            // The null list and null secondary text are written explicitly, so only the primary
            // button label is set.
            dialogArguments.putStringArrayList("dialog_body_list", null)
            dialogArguments.putString("dialog_primary_button_text", primaryButtonText)
            dialogArguments.putString("dialog_secondary_button_text", null)
            dialogArguments.putBoolean("dialog_has_margins", false)
            dialogArguments.putBoolean("dialog_smaller_image", false)
            confirmationDialog.arguments = dialogArguments
            confirmationDialog.show(parentFragmentManager, "NEW_AGREEMENT_MIGRATION_GUIDANCE")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

}
