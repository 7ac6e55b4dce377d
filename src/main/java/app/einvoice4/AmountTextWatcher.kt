/*
 * Keeps the autopayment amount limit in step with every edit of the amount field. Each change
 * parses the text and stores the result on the fragment as its maximum amount. The same value is
 * copied into a rebuilt copy of the presenter's auto-payment info, and then the presenter
 * recomputes its state.
 */
package app.einvoice4

import android.text.Editable
import androidx.core.view.isVisible
import app.einvoice.subscription.SubscriptionEditPresenter2
import app.identity.AutoPaymentInfo
import app.ui6.SimpleTextWatcher
import com.cydalia.ncc.NccInputField
import money.toMonetaryAmount
import java.math.BigDecimal

class AmountTextWatcher(
    private val fragment: AutopaymentUpdateFragment,
    private val inputField: NccInputField,
) : SimpleTextWatcher() {

    override fun afterTextChanged(editor: Editable) {
        // runCatching turns both a null parse and any exception thrown while reading or parsing
        // into null.
        val amount = runCatching { inputField.getTextString().toMonetaryAmount() }.getOrNull()
        // An unparsable amount in a shown amount field is marked with -1
        val maxAmount = if (amount == null && fragment.binding.maxAmountContainer.isVisible) BigDecimal(-1) else amount
        fragment.maxAmount = maxAmount

        (fragment.presenter as SubscriptionEditPresenter2).apply {
            // The info is replaced rather than changed in place, so the debit account and dates
            // are carried over from the old object. With no earlier info, the account starts as an
            // empty string and both dates start as null.
            autoPaymentInfo = if (autoPaymentInfo != null) {
                AutoPaymentInfo(
                    debitAccount = autoPaymentInfo?.debitAccount ?: "",
                    startDate = autoPaymentInfo?.startDate,
                    expireDate = autoPaymentInfo?.expireDate,
                    amountLimit = maxAmount,
                )
            } else {
                AutoPaymentInfo(
                    debitAccount = "",
                    startDate = null,
                    expireDate = null,
                    amountLimit = maxAmount,
                )
            }
            // Runs after the assignment so the presenter evaluates the new limit.
            updateAutoPaymentState()
        }
    }
}
