package app.actions3

import agreement.upgrade.AgreementUpgradePresenter
import app.bralano.BralaNoPresenter
import app.einvoice.subscription.SubscriptionDetailPresenter
import app.signing3.SigningOrder

/**
 * Error side of a presenter's subscription; kind selects the presenter. Kind 4: the chat status
 * request of [BralaNoPresenter] failed, so the options show without a message, as its other
 * status request does on failure.
 */
class CallbackAdapter(@JvmField val kind: Int, @JvmField val target: Any) : I8.e_2<Any?> {
    override fun accept(error: Any?) {
        when (kind) {
            // Kind 3: the agreement upgrade's signing order arrived; the user signs it (SigningActivity).
            3 -> (target as AgreementUpgradePresenter).view().showErrorMessage((error as SigningOrder).id)
            // Kind 13: the signed subscription delete failed; the presenter's delete error shows it.
            13 -> (target as SubscriptionDetailPresenter).onDeleteError(error as Throwable)
            else -> {
                val presenter = target as BralaNoPresenter
                presenter.requireView().showChatOptions(null, true, false, false, true)
                presenter.requireView().showTitle(null)
            }
        }
    }
}
