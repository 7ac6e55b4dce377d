package app.net.request

import app.accountinput.AccountNumberValidator as BaseAccountNumberValidator
import validation3.BaseValidator

class TenDigitAccountValidator(builder: BaseAccountNumberValidator.Builder) :
    BaseAccountNumberValidator(builder) {
    override fun validateFormat(accountNumber: String) {
        // This removes spaces, non-breaking spaces and dashes. With 10 digits left, the raw input
        // must have its dash at index 6, e.g. "123456-7890". Index 6 exists because the raw input
        // is then at least 10 long.
        val separatorsRemoved =
            accountNumber.replace("[ \u00A0-]".toRegex(), "") // Remove whitespace and dashes

        if (separatorsRemoved.length == 10) {
            if (accountNumber[6] != '-') {
                isValid = false
                if (onExtra != null)
                    onExtra!!.invoke()
            }
        } else if (accountNumber.contains("-")) {
            isValid = false
            if (onExtra != null)
                onExtra!!.invoke()
        }
    }

    class Builder : BaseAccountNumberValidator.Builder() {

        override fun createValidator(): BaseValidator<String> {
            val baseValidator: TenDigitAccountValidator = TenDigitAccountValidator(this)
            baseValidator.setMinLength(1)
            baseValidator.setMaxLength(15)
            baseValidator.setPattern("[-0-9 \u00a0]+")
            return baseValidator
        }
    }
}
