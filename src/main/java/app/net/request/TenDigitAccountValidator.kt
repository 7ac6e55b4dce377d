/*
 * Adds a dash-placement rule to the base account-number validator and fires onExtra when it fails.
 * Its Builder allows 1 to 15 characters of digits, dashes, spaces and non-breaking spaces.
 */
package app.net.request

import app.accountinput.AccountNumberValidator as BaseAccountNumberValidator
import validation3.BaseValidator

class TenDigitAccountValidator(builder: BaseAccountNumberValidator.Builder<*, *>) :
    BaseAccountNumberValidator(builder) {
    override fun onValid(accountNumber: String) {
        val separatorsRemoved =
            accountNumber.replace("[ \u00A0-]".toRegex(), "") // Remove whitespace and dashes

        // When ten characters remain after separators are removed, the raw input must have a dash
        // at index 6: "123456-7890" passes and "1234-567890" fails. Index 6 is taken on the raw
        // input, so a leading space shifts it. Other lengths fail only if they contain a dash.
        if (separatorsRemoved.length == 10) {
            if (accountNumber[6] != '-') {
                valid = false
                if (onExtra != null)
                    onExtra!!.invoke()
            }
        } else if (accountNumber.contains("-")) {
            valid = false
            if (onExtra != null)
                onExtra!!.invoke()
        }
    }

    class Builder : BaseAccountNumberValidator.Builder<Builder, TenDigitAccountValidator>() {

        override fun createValidator(): TenDigitAccountValidator {
            val baseValidator: TenDigitAccountValidator = TenDigitAccountValidator(this)
            baseValidator.setMinLength(1)
            baseValidator.setMaxLength(15)
            baseValidator.setPattern("[-0-9 \u00a0]+")
            return baseValidator
        }
    }
}
