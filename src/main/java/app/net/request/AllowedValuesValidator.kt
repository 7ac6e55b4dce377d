/*
 * Fails a Transfer whose currency is null or empty. Otherwise it fails the Transfer when an
 * allowed set is present and does not contain the code. Validators made by the Builder always get
 * a set, so a set left empty rejects every currency.
 */
package app.net.request

import app.loan.invoice.Transfer
import validation3.BaseValidator

class AllowedValuesValidator : BaseValidator<Transfer>() {

    private var allowedValues: LinkedHashSet<String>? = null

    override fun check(value: Transfer) {
        val currencyCode = value.currency
        if (currencyCode == null || currencyCode.length == 0) {
            valid = false
            return
        }

        if (allowedValues != null && !allowedValues!!.contains(currencyCode))
            valid = false
    }

    class Builder : BaseValidator.Builder<Builder, AllowedValuesValidator, Transfer>() {
        val allowedValues: LinkedHashSet<String>

        init {
            allowedValues = LinkedHashSet()
        }

        override fun createValidator(): AllowedValuesValidator {
            val validator = AllowedValuesValidator()
            // The builder's set is handed over by reference, not copied, so codes added to it
            // after createValidator still take effect.
            validator.allowedValues = allowedValues
            return validator
        }
    }
}
