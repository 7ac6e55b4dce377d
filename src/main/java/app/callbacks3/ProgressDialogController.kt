/*
 * Groups a fragment manager, a cancel action and a settable, initially null, progress dialog
 * reference.
 */
package app.callbacks3

import app.actions.ActionDispatcher0
import androidx.fragment.app.FragmentManager
class ProgressDialogController(val parentFragmentManager: FragmentManager, val onCancel: ActionDispatcher0) {

    var dialog: AttachmentProgressDialogFragment? = null
}
