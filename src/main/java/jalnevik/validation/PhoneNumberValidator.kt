package jalnevik.validation

import app.listeners.TaggedTaskRunnable
import app.navigation.TaskRunnable
import app.util.regexMatches
import validation3.BaseValidator

class PhoneNumberValidator : BaseValidator<JalneVikInfo>() {

    var onEmpty: TaskRunnable? = null
    var onInvalidPhone: TaggedTaskRunnable? = null

    override fun validate(jalneVikInfo: JalneVikInfo) {
        val phoneNumber = jalneVikInfo.phoneNumber

        // A null number skips every check and leaves the result untouched; only an empty string
        // fires onEmpty.
        if (phoneNumber != null) {
            if (phoneNumber.isEmpty()) {
                onEmpty?.run()
                valid = false
            }

            // Skipped once the number is empty, so at most one callback fires.
            if (valid) {
                val pattern = """[+]?\d{5,17}"""
                // Whitespace is dropped before matching, so "+47 123 45" is checked as "+4712345",
                // seven digits.
                val normalized = phoneNumber.replace("""\s+""".toRegex(), "")

                if (!regexMatches(pattern, normalized)) {
                    onInvalidPhone?.run()
                    valid = false
                }
            }
        }
    }

    class PhoneNumberValidatorBuilder : BaseValidator.Builder<JalneVikInfo>() {

        var onEmpty: TaskRunnable? = null
        var onInvalidPhone: TaggedTaskRunnable? = null

        override fun createValidator(): BaseValidator<JalneVikInfo> {
            return PhoneNumberValidator().also {
                it.onEmpty = onEmpty
                it.onInvalidPhone = onInvalidPhone
            }
        }
    }
}
