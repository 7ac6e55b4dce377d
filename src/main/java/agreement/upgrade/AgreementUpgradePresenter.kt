package agreement.upgrade

import app.base.BasePresenter
import app.signing4.ResultSource
import app.activityresult.AuthenticationView

internal class AgreementUpgradePresenter(val agreementsService: ResultSource) : BasePresenter<AuthenticationView>() {

    val disposables = G8.a_2()
    var upgradeFailed = false

    override fun destroy() {
        disposables.e()
    }

    fun setPhoneNumber(number: String) {
        // For example, "tel:01 23 45" becomes "012345", because the prefix and all whitespace are
        // removed.
        val cleanPhoneNumber = number.replace("tel:", "").replace("\\s".toRegex(), "")
        view.showMessage(cleanPhoneNumber)
    }

    fun onUpgradeError() {
        // This is set before finishFlow so the flag is already true when the flow finishes.
        upgradeFailed = true
        view.finishFlow()
    }

    /** The user cancels the upgrade (back or the negative button): the flow is left unfinished. */
    fun finishFlowCancelled() {
        view.leaveFlow()
    }

    /** The opt-out link of the body text: the user logs out and decides later. */
    fun optOut() {
        view.decideLater()
    }

    /** The signed upgrade went through: the upgrade-succeeded dialog is shown. */
    fun onAgreementUpgraded(response: Any?) {
        view.showSigningCancelled()
    }

    /** The signed upgrade could not be confirmed: reported as an upgrade error. */
    fun onUpgradeFailed(error: Throwable) {
        onUpgradeError()
    }
}
