/*
 * Configures the base account-number validator for 14-digit input and overrides no check, so all
 * checking is done by the base class.
 */
package app.net.request

import app.accountinput.AccountNumberValidator as BaseAccountNumberValidator
import validation3.BaseValidator

class FixedLengthDigitsValidator(builder: BaseAccountNumberValidator.Builder<*, *>) :
    BaseAccountNumberValidator(builder) {

    class Builder : BaseAccountNumberValidator.Builder<Builder, FixedLengthDigitsValidator>() {
        override fun createValidator(): FixedLengthDigitsValidator {
            val baseValidator: FixedLengthDigitsValidator = FixedLengthDigitsValidator(this)
            // Both bounds are 14, so only one length is allowed.
            baseValidator.setMinLength(14)
            baseValidator.setMaxLength(14)
            baseValidator.setPattern("[0-9]+")
            return baseValidator
        }
    }
}
