/*
 * Validates a user ID against a UserIdRule and records in errorCode which check failed: digits
 * only, a prefix chosen by the preferred method's ordinal, the rule's own ID check, then maximum
 * and minimum length. Each later check runs only while valid is still true, so the first failure
 * sets the code.
 */
package app.auth3

import validation3.BaseValidator

class UserIdValidator(private val rule: UserIdRule) : BaseValidator<String>() {

    /**
     * 10 is the reset value, kept when empty input fails because the minimum length is above zero;
     * 40 means non-digits, 50 a bad prefix, 60 the rule's check, 30 too long and 20 too short.
     */
    var errorCode = 10
        private set

    override fun check(message: String) {
        errorCode = 10
        if (message.isEmpty()) {
            if (rule.getMinLength() > 0) {
                valid = false
                return
            }
        } else {
            rule.checkAllowedChars()
            if (!message.matches(Regex("[0-9]+"))) {
                errorCode = 40
                valid = false
            }
            if (valid) {
                val preferredMethod = (rule.authMethodManager as AuthMethodManager).preferredMethod
                var hasAllowedPrefix = true
                // Prefixes are checked on partial input: for ordinal 3, "1" passes and "21" fails
                // with 50; for ordinal 5, "0" passes and "01" fails.
                when (preferredMethod?.ordinal) {
                    3 -> if (message.length > 0) {
                        hasAllowedPrefix = if (message.length == 1) {
                            message.startsWith("0") || message.startsWith("1") || message.startsWith("2")
                        } else {
                            val substring = message.substring(0, 2)
                            "00"==substring || "18"==substring || "19"==substring || "20"==substring
                        }
                    }
                    5 -> {
                        hasAllowedPrefix = when (message.length) {
                            1 -> message.startsWith("0")
                            else -> if (message.length >= 2) message.startsWith("00") else true
                        }
                    }
                }

                if (!hasAllowedPrefix) {
                    errorCode = 50
                    valid = false
                }
            }
            if (valid && !rule.isValidUserId(message)) {
                errorCode = 60
                valid = false
            }
            if (!valid) {
                return
            }
            val length = message.length
            if (length > rule.getMaxLength()) {
                errorCode = 30
                valid = false
            } else if (length < rule.getMinLength()) {
                if (length != 0) {
                    errorCode = 20
                }
                valid = false
            }
        }
    }
}
