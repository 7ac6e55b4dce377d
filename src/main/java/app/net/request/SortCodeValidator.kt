/*
 * Adds to the base account-number validator a checksum test on the dash-free input and a
 * dash-format test. Failures clear valid and fire onChecksumFailed or onExtra when set. The
 * Builder passes 3 and 9 as length bounds and a digits-and-dashes pattern. It also sets pattern2:
 * one to seven digits, a dash, and exactly one final digit.
 */
package app.net.request

import app.accountinput.AccountNumberValidator as BaseAccountNumberValidator
import app.common.flow.isValidChecksum
import validation3.BaseValidator

class SortCodeValidator(builder: BaseAccountNumberValidator.Builder<*, *>) : BaseAccountNumberValidator(
    builder
) {
    override fun onValidInput(strippedAccountNumber: String) {
        val stripped = strippedAccountNumber.replace("-", "")
        if (!isValidChecksum(stripped)) {
            valid = false
            if (onChecksumFailed != null)
                onChecksumFailed!!.invoke()
            return
        }
    }

    override fun onValid(accountNumber: String) {
        // && binds tighter than ||, so this fails dash-free input of up to 7 characters or any
        // input ending in a dash. The next branch fails longer dash-free input, so every dash-free
        // input fails. Short-circuiting means an empty string never reaches the last-character
        // index.
        if (accountNumber.length <= 7 && !accountNumber.contains("-") || accountNumber[accountNumber.length - 1] == '-') {
            valid = false
            if (onExtra != null)
                onExtra!!.invoke()
        } else if (accountNumber.length > 7 && !accountNumber.contains("-")) {
            valid = false
            if (onExtra != null)
                onExtra!!.invoke()
        } else if (accountNumber.contains("-")) {
            // A dashed input must fully match pattern2, e.g. "1234567-8" passes and "12-34" fails.
            val matches = requireNotNull(pattern2).matches(accountNumber)
            if (!matches) {
                valid = false
                if (onExtra != null)
                    onExtra!!.invoke()
                return
            }
        }
    }

    class Builder : BaseAccountNumberValidator.Builder<Builder, SortCodeValidator>() {
        override fun createValidator(): SortCodeValidator {
            val baseValidator: SortCodeValidator = SortCodeValidator(this)
            baseValidator.setMinLength(3)
            baseValidator.setMaxLength(9)
            baseValidator.setPattern("[-0-9]+")
            baseValidator.pattern2 = Regex("[0-9]{1,7}-[0-9]")
            return baseValidator
        }
    }
}
