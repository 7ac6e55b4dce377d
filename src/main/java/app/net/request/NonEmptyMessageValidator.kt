/*
 * Fails a Transfer whose message is null or empty by clearing valid only, with no callback. Its
 * Builder takes no settings.
 */
package app.net.request

import app.loan.invoice.Transfer
import validation3.BaseValidator

class NonEmptyMessageValidator : BaseValidator<Transfer>() {
    override fun check(value: Transfer) {
        val msg = value.message
        if ((if (msg == null) "" else msg).length <= 0)
            valid = false
    }

    class Builder : BaseValidator.Builder<Builder, NonEmptyMessageValidator, Transfer>() {

        override fun createValidator(): NonEmptyMessageValidator {
            return NonEmptyMessageValidator()
        }
    }
}
