package nb.features.profiletab.settings.userid.view

import app.ui.util.runOnResume
import identity.showErrorSnackbar

class ErrorMessageFunction(
    private val receiver: ShowUserIdSigningFragment
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        // The message may be null and is passed on as is.
        receiver.runOnResume { showErrorSnackbar(message) }
    }
}
