/*
 * Adds a mod-11 checksum test to the base account-number validator and fires onChecksumFailed when
 * it fails. The Builder passes 11 and 13 as length bounds and a pattern of digits, dots and
 * spaces.
 */
package app.net.request

import app.accountinput.AccountNumberValidator as BaseAccountNumberValidator
import validation3.BaseValidator

class DottedNumberValidator(builder: BaseAccountNumberValidator.Builder<*, *>) : BaseAccountNumberValidator(
    builder
) {
    override fun onValidInput(strippedAccountNumber: String) {
        // Only dots are removed before isValidMod11; no other character is stripped here.
        val ok = PaymentValidator.isValidMod11(strippedAccountNumber.replace(".", ""))
        if (!ok) {
            valid = false
            if (onChecksumFailed != null)
                onChecksumFailed!!.invoke()
        }
    }

    class Builder : BaseAccountNumberValidator.Builder<Builder, DottedNumberValidator>() {
        override fun createValidator(): DottedNumberValidator {
            val baseValidator: DottedNumberValidator = DottedNumberValidator(this)
            baseValidator.setMinLength(11)
            baseValidator.setMaxLength(13)
            baseValidator.setPattern("[0-9. ]+")
            return baseValidator
        }
    }
}
