package app.net.request

import app.loan.invoice.Transfer
import nb.common.config.AppVariant
import validation3.BaseValidator
import validation3.Validator

class CompositeValidator : BaseValidator<Transfer>() {

    private val validators: ArrayList<Validator<Transfer>> = ArrayList()

     /**
      * Every child runs even after a failure, so each child's callbacks still fire.
      */
     override fun check(value: Transfer) {
        for (validator in validators) {
            if (!validator.validate(value)) {
                valid = false
            }
        }
    }

    /**
     * Both flags default to false, so an unconfigured builder yields a composite with no children.
     */
    class Builder(variant: AppVariant, requireRecipient: Boolean) :
        BaseValidator.Builder<Builder, CompositeValidator, Transfer>() {
        var includeNonEmpty: Boolean = false
        var includeAccountRules: Boolean = false

        // These builders are created but never added to the composite
        init {
            NonEmptyMessageValidator.Builder()
            AllowedValuesValidator.Builder()
        }

        val messageRule = PositiveAmountValidator.Builder()
        val accountRule =
            PaymentConsistencyValidator.Builder(variant, requireRecipient)


        /** Adds the account rules; [callback] runs when the recipient account is empty. */
        fun onEmptyAccount(callback: () -> Unit) {
            includeAccountRules = true
            accountRule.onEmptyAccount = Runnable(callback)
        }

        /** Adds the account rules; [callback] runs when the giro recipient account is not valid. */
        fun onSameAccountAsPayer(callback: () -> Unit) {
            includeAccountRules = true
            accountRule.onSameAccountAsPayer = Runnable(callback)
        }

        /** Adds the positive-amount rule; [callback] runs when the amount is missing or not positive. */
        fun onNonEmpty(callback: () -> Unit) {
            includeNonEmpty = true
            messageRule.onAmountInvalid = callback
        }

        override fun createValidator(): CompositeValidator {
            val compositeValidator = CompositeValidator()

            if (includeNonEmpty)
                // includeNonEmpty adds the positive-amount rule held in messageRule.
                compositeValidator.validators.add(messageRule.build())
            if (includeAccountRules)
                compositeValidator.validators.add(accountRule.build())

            return compositeValidator
        }
    }
}
