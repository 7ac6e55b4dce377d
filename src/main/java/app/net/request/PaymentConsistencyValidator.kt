/*
 * Cross-checks a Transfer across five rules: payer reference present, recipient account present,
 * Giro account status, recipient name, and payer and payee accounts not sharing the same digits.
 * The Builder collects four optional Runnable callbacks and copies them into a new validator along
 * with the variant and requireRecipient. The callbacks are private on the validator, so only
 * createValidator sets them.
 */
package app.net.request

import app.loan.invoice.PaymentType
import app.loan.invoice.Transfer
import app.payment.ui2.PaymentUtils
import app.payment5.GiroStatus
import nb.common.config.AppVariant
import validation3.BaseValidator

/**
 * Checks a Transfer. Every rule runs, and each failure sets valid false and fires its callback
 * when one is set.
 */
class PaymentConsistencyValidator(
    private val variant: AppVariant,
    private val requireRecipient: Boolean
) : BaseValidator<Transfer>() {

    private var onEmptyReference: Runnable? = null
    private var onEmptyAccount: Runnable? = null
    private var onSameAccountAsPayer: Runnable? = null
    private var onSameDigitsAccount: Runnable? = null

    public override fun check(value: Transfer) {
        val from = value.from
        // toAccount is a var because the final digit comparison overwrites it with its digits-only
        // form.
        var toAccount = value.to
        if (from == null || from.length == 0) {
            // An empty from clears valid only when onEmptyReference is set; with no callback, this
            // rule changes nothing.
            if (onEmptyReference != null) {
                onEmptyReference!!.run()
                valid = false
            }
        }

        if (toAccount == null || toAccount.length == 0) {
            if (onEmptyAccount != null) {
                onEmptyAccount!!.run()
            }
            // An empty recipient account clears valid whether or not a callback is set, and the
            // Giro branch is then skipped.
            valid = false
        } else if (PaymentUtils.isGiroOrLban(variant, value.type, value.toAccountNumberType)
            && value.type === PaymentType.GIRO
        ) {
            // Unknown Giro accounts fail; active ones also need a middle segment
            val giroStatus = GiroStatus.GiroStatusLookup.lookup(toAccount)
            // Fails when the lookup returns null, or when it returns an active entry whose middle
            // segment is null or empty. An inactive entry passes. Either failure fires
            // onSameAccountAsPayer.
            if (giroStatus == null ||
                giroStatus.isActive && PaymentUtils.extractMiddleSegment(
                    toAccount
                ).isNullOrEmpty()
            ) {
                if (onSameAccountAsPayer != null) {
                    onSameAccountAsPayer!!.run()
                }
                valid = false
            }
        }

        if (requireRecipient) {
            val toName: String? = value.recipientName
            if (toName == null || toName.length == 0) {
                // A missing recipient name fails only when requireRecipient is true,
                // recipientServiceType is non-zero and variantLimit is zero. No callback fires for
                // it.
                val hasRecipientService: Boolean = variant.recipientServiceType != 0
                if (hasRecipientService && variant.variantLimit == 0) {
                    valid = false
                }
            }
        }

        // Payer and payee accounts must not consist of the same digits
        if (from != null && from.length != 0 && toAccount != null && toAccount.length != 0) {
            // \D+ strips every non-digit, so from "1234.56.78901" and to "1234 56 78901" both
            // become "12345678901" and fail.
            val pattern: String = "\\D+"
            val fromDigits: String = from.replace(pattern.toRegex(), "")
            toAccount = toAccount.replace(pattern.toRegex(), "")
            if (fromDigits == toAccount) {
                if (onSameDigitsAccount != null) {
                    onSameDigitsAccount!!.run()
                }
                valid = false
            }
        }
    }

    class Builder(
        private val variant: AppVariant,
        private val requireRecipient: Boolean
    ) :
        BaseValidator.Builder<Builder, PaymentConsistencyValidator, Transfer>() {
        var onEmptyReference: Runnable? = null
        var onEmptyAccount: Runnable? = null
        var onSameAccountAsPayer: Runnable? = null
        var onSameDigitsAccount: Runnable? = null

        override fun createValidator(): PaymentConsistencyValidator {
            val validator =
                PaymentConsistencyValidator(
                    variant,
                    requireRecipient
                )
            validator.onEmptyReference = onEmptyReference
            validator.onEmptyAccount = onEmptyAccount
            validator.onSameAccountAsPayer = onSameAccountAsPayer
            validator.onSameDigitsAccount = onSameDigitsAccount
            return validator
        }
    }
}
