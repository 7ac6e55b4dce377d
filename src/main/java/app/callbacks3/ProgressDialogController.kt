package app.callbacks3

import app.actions.ActionDispatcher0
import app.owner.FragmentManager2

/**
 * Keeps at most one progress dialog reference, which starts out null.
 */
class ProgressDialogController(private val parentFragmentManager: FragmentManager2, private val onCancel: ActionDispatcher0) {

    private var dialog: AttachmentProgressDialogFragment? = null
}
