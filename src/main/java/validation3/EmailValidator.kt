/*
 * Accepts an email of at most 50 characters that wholly matches Android's EMAIL_ADDRESS pattern.
 */
package validation3

import android.util.Patterns
import java.util.regex.Pattern

class EmailValidator {

    private val pattern: Pattern = Patterns.EMAIL_ADDRESS

    fun isValidEmail(email: String): Boolean {
        return email.length <= 50 && pattern.matcher(email).matches()
    }

}
