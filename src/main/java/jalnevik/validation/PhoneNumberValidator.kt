/*
 * Checks JalneVikInfo.phoneNumber, running a callback and clearing valid when it is empty or
 * malformed. A null number skips both checks, so it is left as valid.
 */
package jalnevik.validation

import app.util.regexMatches
import validation3.BaseValidator

class PhoneNumberValidator : BaseValidator<JalneVikInfo>() {

    var onEmpty: Runnable? = null
    var onInvalidPhone: Runnable? = null

    override fun check(jalneVikInfo: JalneVikInfo) {
        val phoneNumber = jalneVikInfo.phoneNumber

        if (phoneNumber != null) {
            if (phoneNumber.isEmpty()) {
                onEmpty?.run()
                valid = false
            }

            // The pattern check is skipped once valid is false, so an empty number fires only
            // onEmpty.
            if (valid) {
                val pattern = """[+]?\d{5,17}"""
                // Whitespace is removed first, so "+47 123 45 678" becomes "+4712345678": a plus
                // sign and 10 digits, within the 5 to 17 the pattern allows.
                val normalized = phoneNumber.replace("""\s+""".toRegex(), "")

                if (!regexMatches(pattern, normalized)) {
                    onInvalidPhone?.run()
                    valid = false
                }
            }
        }
    }

    class PhoneNumberValidatorBuilder : BaseValidator.Builder<PhoneNumberValidatorBuilder, PhoneNumberValidator, JalneVikInfo>() {

        var onEmpty: Runnable? = null
        var onInvalidPhone: Runnable? = null

        override fun createValidator(): PhoneNumberValidator {
            return PhoneNumberValidator().also {
                it.onEmpty = onEmpty
                it.onInvalidPhone = onInvalidPhone
            }
        }
    }
}
