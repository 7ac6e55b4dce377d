package app.callbacks3

import app.actions.ActionDispatcher0
import app.owner.FragmentManager2

/**
 * Keeps at most one progress dialog reference, which starts out null.
 */
class ProgressDialogController(val parentFragmentManager: FragmentManager2, val onCancel: ActionDispatcher0) {

    var dialog: AttachmentProgressDialogFragment? = null
}
