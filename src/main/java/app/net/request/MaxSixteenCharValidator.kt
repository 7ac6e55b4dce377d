/*
 * Lets the base account-number validator accept up to 18 characters of letters, digits, dashes and
 * spaces. It then fails input with more than 16 non-space characters and fires onTooLong.
 */
package app.net.request

import app.accountinput.AccountNumberValidator as BaseAccountNumberValidator
import validation3.BaseValidator

class MaxSixteenCharValidator(builder: BaseAccountNumberValidator.Builder<*, *>) : BaseAccountNumberValidator(
    builder
) {
    override fun onValidInput(strippedAccountNumber: String) {
        // Spaces are not counted but dashes are. Sixteen letters plus two spaces pass, while 17
        // letters fail even though 17 is within the builder's max of 18.
        if (strippedAccountNumber.replace(" ", "").length > 16) {
            valid = false
            if (onTooLong != null)
                onTooLong!!.invoke()
        }
    }

    class Builder : BaseAccountNumberValidator.Builder<Builder, MaxSixteenCharValidator>() {
        override fun createValidator(): MaxSixteenCharValidator {
            val baseValidator: MaxSixteenCharValidator = MaxSixteenCharValidator(this)
            baseValidator.setMinLength(1)
            baseValidator.setMaxLength(18)
            baseValidator.setPattern("[-a-zA-Z0-9 ]+")
            return baseValidator
        }
    }
}
