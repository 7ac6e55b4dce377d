package nb.features.profiletab.settings.userid.view

import app.ui.util.runOnResume

class ErrorMessageFunction(
    private val receiver: ShowUserIdSigningFragment
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        // A null message shows the default error text, as an empty one does.
        receiver.runOnResume { ShowErrorSnackbarFunction(receiver).invoke(message.orEmpty()) }
    }
}
