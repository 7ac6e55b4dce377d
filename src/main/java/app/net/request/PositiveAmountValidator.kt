/*
 * Fails a Transfer whose amount2 is null, zero or negative, then fires onAmountInvalid, which the
 * Builder copies in.
 */
package app.net.request

import app.loan.invoice.Transfer
import java.math.BigDecimal
import validation3.BaseValidator

class PositiveAmountValidator : BaseValidator<Transfer>() {
    private var onAmountInvalid: (() -> Unit)? = null

    override fun check(value: Transfer) {
        val amount = value.amount2
        if (amount == null) {
            valid = false
        } else if (amount!!.compareTo(BigDecimal.ZERO) <= 0) {
            valid = false
        }
        // This tests valid as a whole, not just the result of this check.
        if (!valid) {
            // If valid was already false, the callback fires even for a positive amount such as 5.
            if (onAmountInvalid != null)
                onAmountInvalid!!.invoke()
        }
    }

    class Builder : BaseValidator.Builder<Builder, PositiveAmountValidator, Transfer>() {
        var onAmountInvalid: (() -> Unit)? = null

        override fun createValidator(): PositiveAmountValidator {
            val validator = PositiveAmountValidator()
            validator.onAmountInvalid = onAmountInvalid
            return validator
        }
    }
}
