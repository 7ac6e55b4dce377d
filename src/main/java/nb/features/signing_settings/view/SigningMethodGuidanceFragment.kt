/*
 * Shows a one-time full-screen dialog that asks the user to choose a new signing method. Each time
 * its view is created, it sends an analytics event, takes the host activity as a SelectCallback if
 * it is one, and reads a boolean flag from the AuthMethodManager's shared preferences. If the flag
 * is set, it clears the flag and shows the dialog, unless a dialog with the same tag is already
 * attached. The dialog takes all its content from a Bundle of argument keys. The fragment sets no
 * layout of its own and returns the base class view.
 */
package nb.features.signing_settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.auth3.AuthMethodManager
import app.callbacks5.SelectCallback
import com.cydalia.ncc.NccFullScreenConfirmationDialog
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get
import app.ui.util.EventUtils

class SigningMethodGuidanceFragment : Fragment() {
	var listener: SelectCallback? = null
	/**
	 * Because this is registered in a property initializer, registration happens before the
	 * fragment is created, which the Activity Result API requires.
	 */
	val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// With this fragment as lifecycle owner, a result posted under this key on the parent
		// manager is delivered only while the fragment is at least STARTED. The registration is
		// dropped when the fragment is destroyed.
		parentFragmentManager.setFragmentResultListener(
				REQUEST_KEY_NCC_CONFIRM_CLICKED,
				this
		) { _: String, _: Bundle -> }
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		EventUtils.sendEventWithDefaults(this, "/signing-method-selection-nemid-removed-guidance")

		// This is null when the host activity does not implement SelectCallback, and it is
		// reassigned on every view creation.
		listener = activity as? SelectCallback

		val authMethodManager: AuthMethodManager = get()
		val prefs = authMethodManager.sharedPreferences

		val prefId = "show_signing_method_selection_notification"
		// A missing key reads as false, so the dialog only appears after something has stored true
		// under this key.
		if (prefs.getBoolean(prefId, false)) {
			// When shown once, we mark as read to avoid repeating
			prefs.edit {
				putBoolean(prefId, false)
			}

			// If the dialog is not already open, show it
			if (parentFragmentManager.findFragmentByTag("NEW_SIGNING_METHOD_GUIDANCE") == null) {
				@DrawableRes val background = nb.features.authentication.R.drawable.method_select_notification_background
				@DrawableRes val drawable = nb.features.signing_settings.R.drawable.keys
				val header = getString(R.string.Signing_Choose_New_Signing_Method_Title)
				val bodyText = getString(R.string.Signing_Choose_New_Signing_Method_Desc)
				val linkText = getString(R.string.Signing_Choose_New_Signing_Method_Link)
				val primaryButtonText = getString(R.string.G_Ok)
				val secondaryButtonText = getString(R.string.G_Later)

				// Both drawables are passed as resource ids with putInt. The tag given to show
				// matches the tag checked above, so the duplicate check finds this dialog.
				val manager = NccFullScreenConfirmationDialog()
				val dialogArguments = Bundle()
				dialogArguments.putInt("dialog_background_drawable_id", background)
				dialogArguments.putInt("dialog_drawable_id", drawable)
				dialogArguments.putString("dialog_header", header)
				dialogArguments.putString("dialog_body_text", bodyText)
				dialogArguments.putString("dialog_link_text", linkText)
				dialogArguments.putString("dialog_primary_button_text", primaryButtonText)
				dialogArguments.putString("dialog_secondary_button_text", secondaryButtonText)
				dialogArguments.putBoolean("dialog_flat_secondary_button", false)
				manager.arguments = dialogArguments

				manager.show(parentFragmentManager, "NEW_SIGNING_METHOD_GUIDANCE")
			}
		}

		return super.onCreateView(inflater, container, savedInstanceState)
	}
}

const val REQUEST_KEY_NCC_CONFIRM_CLICKED = "request_key_ncc_confirm_clicked"
