package validation.account

import app.accountinput.AccountNumberValidator

/**
 * The account check of LBAN and SEPA recipients in the payment form: no format, length or
 * checksum rule of its own, so only an empty account number fails (the clearing number and IBAN
 * are checked elsewhere).
 */
class PlainAccountValidator(builder: AccountNumberValidator.Builder<*, *>) : AccountNumberValidator(builder) {

    class Builder : AccountNumberValidator.Builder<Builder, PlainAccountValidator>() {
        override fun createValidator(): PlainAccountValidator = PlainAccountValidator(this)
    }
}
