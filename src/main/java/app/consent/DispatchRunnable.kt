/*
 * Runs one no-argument completion step, chosen by kind, on a cast target: it ends loading, shows a
 * success, deletion or cancellation message, publishes an event, or clears a cached list.
 */
package app.consent

import directdebit.AgreementIdEvent
import agreement.upgrade.AgreementUpgradePresenter
import beneficiary.BeneficiaryDetailPresenter
import app.chatrepo.BeneficiaryRepository
import app.contact2.ContactUpdatePresenter
import app.actions3.DeletePaymentPresenter
import func.throwing.ThrowingRunnable
import app.meeting.booking2.TelraRixPresenter2
import faq.model.common.uitoolkit.R
import nb.features.support.view.FaqContentFragment
import app.dispatch4.PaymentListPresenter
import app.einvoice.subscription.SubscriptionDetailPresenter

class DispatchRunnable(
    val kind: Int,
    val target: Any,
) : ThrowingRunnable {

    /**
     * Each arm casts target to the type its kind expects; any unlisted kind falls to the contact
     * screen, whose loading indicator is switched off.
     */
    override fun run() {
        when (kind) {
            0 -> (target as ConsentTermsPresenter).updateConsent(true)

            1 -> (target as PaymentListPresenter<*>).handleLoadedPayments()

            2 -> (target as TelraRixPresenter2).view().setLoading(false)

            3 -> (target as FaqContentFragment).showContent()

            4 -> {
                // After a deletion the success message is shown first, then an AgreementIdEvent
                // carrying the presenter's agreement id is published on the bus.
                val p = target as DeletePaymentPresenter
                p.view().showSuccessMessage(R.string.DirectDebit_DeletePaymentAndAgreement_Success)
                p.rxBus.publish(AgreementIdEvent(p.agreementId))
            }

            5 -> (target as AgreementUpgradePresenter).view().showSigningCancelled()

            6 -> (target as SubscriptionDetailPresenter).view().onSubscriptionDeleted()

            7 -> (target as BeneficiaryDetailPresenter).view().showDeletedMessage()

            8 -> (target as BeneficiaryRepository).cachedList = null

            else -> (target as ContactUpdatePresenter).view().setLoading(false)
        }
    }
}
