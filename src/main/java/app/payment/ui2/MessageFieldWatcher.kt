package app.payment.ui2

import android.text.Editable
import app.payment5.PaymentVariant
import app.payment5.ReferenceRules
import com.cydalia.ncc.NccInputField
import kotlin.properties.Delegates
import nb.common.config.AppVariant
import app.loan.invoice.PaymentSpeed
import app.loan.invoice.PaymentType

/**
 * Text watcher that enforces a maximum message length. The maximum length depends on the entered
 * message text, the payment type, the receiving account and the payment speed.
 */
class MessageFieldWatcher(
        private val messageField: NccInputField,
        private val variant: AppVariant,
        private val paymentRule: PaymentVariant,
        /** Fixed maximum length, or -1 to derive it from the payment details. */
        private val fixedMaxLength: Int,
        resultingMessage: (String) -> Unit) : LengthLimitingInputWatcher(resultingMessage) {

    var paymentType: PaymentType by PaymentTypeProperty(
            if (variant.marketId == 3) PaymentType.PLUSGIRO else if (variant.marketId == 0) PaymentType.LBAN else PaymentType.NORMAL,
            this)

    /**
     * A different receiving account or payment speed can change the limit, so the counter is
     * refreshed.
     */
    var toAccount: String? by Delegates.observable(null) { _, old, new ->
        if (old != new) {
            updateCounter()
        }
    }

    var paymentSpeed: PaymentSpeed? by Delegates.observable(null) { _, old, new ->
        if (old != new) {
            updateCounter()
        }
    }

    /**
     * Precedence: a fixed limit always wins. Otherwise, text matching a reference uses the
     * reference length rule, and anything else gets a limit from the payment type, account and
     * speed.
     */
    override fun maxLength(text: String): Int {
        return when {
            fixedMaxLength != -1 -> fixedMaxLength
            isValid(text) -> ReferenceRules.Resolver.resolveLength(text, null, variant)
            else -> paymentRule.getMessageType(paymentType, variant, toAccount, paymentSpeed)
        }
    }

    override fun isValid(text: String): Boolean {
        return PaymentVariant.matchesReference(variant, paymentType, text)
    }

    /**
     * The counter is refreshed after super has removed any excess characters, so it reflects the
     * trimmed text.
     */
    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)
        updateCounter()
    }

    fun updateCounter() {
        messageField.run {
            setMaxCounterLength(maxLength(textString))
            // A reference is counted without its spaces.
            setCounterIgnoreSpaces(isValid(textString))
            // The counter is hidden while the field is empty.
            setCounterEnabled(textString.isNotEmpty())
            this.updateCounter()
        }
    }
}
