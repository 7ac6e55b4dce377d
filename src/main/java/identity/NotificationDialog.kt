@file:JvmName("NotificationDialog")

package identity

import app.focus.PersonalCodeSetupFragment
import app.lambdas.DeferredAction
import app.ui.util.runOnResume

/**
 * Shows the confirmation dialog with the text [text] gives over [fragment] once it is resumed; the
 * dialog answers under "personal-code-dialog-notification-tag" (see [DeferredAction], kind 1).
 */
fun showNotificationDialog(fragment: PersonalCodeSetupFragment, text: () -> String) {
    runOnResume(fragment) { DeferredAction(1, text(), fragment).invoke() }
}
