/*
 * Applies a picked auto-payment expiry date. The date is stored on the fragment and shown
 * formatted in the validity row. It is also put into a rebuilt copy of the presenter's
 * auto-payment info, and then the presenter updates its state. As a function type it takes a field
 * number and a date, and the field number is never read.
 */
package app.einvoice4

import app.einvoice.subscription.SubscriptionEditPresenter2
import app.identity.AutoPaymentInfo
import nb.common.format.DateFormatter
import java.time.LocalDate

class ExpireDateChangeHandler(
    private val fragment: AutopaymentUpdateFragment,
) : (Int, LocalDate?) -> Unit {

    override fun invoke(field: Int, date: LocalDate?) {
        // A null date returns at once, leaving the fragment, the row and the presenter untouched.
        val newExpireDate = date ?: return
        fragment.expireDate = newExpireDate

        fragment.binding.validityDate.apply {
            DateFormatter.getInstance().format(newExpireDate).let {
                setPrimaryText(it)
                // Clears any earlier info text so that only the new date shows.
                setInfoText(null)
            }
        }

        (fragment.presenter as SubscriptionEditPresenter2).apply {
            autoPaymentInfo?.let { info ->
                autoPaymentInfo = AutoPaymentInfo(
                    debitAccount = info.debitAccount,
                    startDate = info.startDate,
                    expireDate = newExpireDate,
                    amountLimit = info.amountLimit,
                )
            } ?: run {
                // Without earlier info, only the expiry is set: the debit account is empty and the
                // start date and limit are null.
                autoPaymentInfo = AutoPaymentInfo(
                    debitAccount = "",
                    startDate = null,
                    expireDate = newExpireDate,
                    amountLimit = null,
                )
            }
            // Called after the new info is assigned so the presenter sees the new expiry.
            updateAutoPaymentState()
        }
    }
}
