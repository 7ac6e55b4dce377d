package app.dialogs

import com.cydalia.ncc.NccFullScreenIconDialog

/**
 * Makes the full-screen icon dialog that confirms a finished action. The text shown and the icon
 * come from the arguments bundle the caller sets afterwards ("dialog_icon", "dialog_text" and
 * "confirmation_dialog_request_key"); here the texts are only checked, each under the name
 * given with it, so a missing text fails before any dialog is made.
 */
object DialogFactory {

    @JvmStatic
    fun create(text: String?, textName: String, message: String?, messageName: String): NccFullScreenIconDialog {
        requireNotNull(text) { "Parameter $textName must not be null" }
        requireNotNull(message) { "Parameter $messageName must not be null" }
        return NccFullScreenIconDialog()
    }

    /** Same as [create]. */
    @JvmStatic
    fun newCheckedInstance(text: String?, textName: String, message: String?, messageName: String): NccFullScreenIconDialog =
        create(text, textName, message, messageName)

    /** Same as [create]. */
    @JvmStatic
    fun createIconDialog(text: String?, textName: String, message: String?, messageName: String): NccFullScreenIconDialog =
        create(text, textName, message, messageName)
}
