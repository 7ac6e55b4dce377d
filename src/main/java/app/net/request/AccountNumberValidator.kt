/*
 * Extends the base account-number validator with two extra tests: a checksum on the input with
 * dashes removed, and a dash-format test. Each failure clears valid and fires the base class's
 * onChecksumFailed or onExtra callback when one is set. The Builder passes 8 and 10 as length
 * bounds and a digits-and-dashes pattern, and sets pattern2, which the dash test needs.
 */
package app.net.request

import app.accountinput.AccountNumberValidator as BaseAccountNumberValidator
import app.common.flow.isValidChecksum
import validation3.BaseValidator

class AccountNumberValidator(builder: BaseAccountNumberValidator.Builder<*, *>) : BaseAccountNumberValidator(
    builder
) {

    override fun onValidInput(strippedAccountNumber: String):  Unit{
        // Dashes are removed before the checksum, so "123-4567" is checked as "1234567".
        val stripped = strippedAccountNumber.replace("-", "")
        if (!isValidChecksum(stripped)) {
            valid = false
            if (onChecksumFailed != null)
                onChecksumFailed!!.invoke()
            return
        }
    }

    override fun onValid(accountNumber: String):  Unit{
        // Dash-free input of four characters or fewer passes untouched, and longer dash-free input
        // fails, e.g. "12345". Any input with a dash must fully match pattern2, so "123-4567"
        // passes but "12-34567" fails.
        if (accountNumber.length > 4 || accountNumber.contains("-")) {

            if (accountNumber.length > 4 && !accountNumber.contains("-")) {
                valid = false
                if (onExtra != null)
                    onExtra!!.invoke()
            } else if (accountNumber.contains("-")) {
                // requireNotNull throws if pattern2 was never set; createValidator below always
                // sets it.
                if (requireNotNull(pattern2).matches(accountNumber)) {
                    //ok
                } else {
                    valid = false
                    if (onExtra != null)
                        onExtra!!.invoke()
                }
            }
        }
    }

    class Builder : BaseAccountNumberValidator.Builder<Builder, AccountNumberValidator>() {
        override fun createValidator(): AccountNumberValidator {
            val baseValidator: AccountNumberValidator = AccountNumberValidator(this)
            baseValidator.setMinLength(8)
            baseValidator.setMaxLength(10)
            baseValidator.setPattern("[-0-9]+")
            baseValidator.pattern2 = Regex("[0-9]{3,4}-[0-9]{4}")
            return baseValidator
        }
    }

}
