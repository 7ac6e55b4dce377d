/*
 * Accepts a number that matches Android's PHONE pattern, doesn't start with '0', and has a length
 * that fits the variant id.
 */
package validation3

import android.util.Patterns
import nb.common.config.AppVariant
import java.util.regex.Pattern

class PhoneValidator(private val variant: AppVariant) {

    private val pattern: Pattern = Patterns.PHONE

    fun isValidPhone(number: String): Boolean {
        val matchesPattern = pattern.matcher(number).matches()
        val containsZeroAtStart = number.startsWith('0')

        return when (variant.id) {
            // Id 0 needs exactly 8 characters, id 1 allows 6 to 16, and any other id allows 7 to
            // 16.
            0 -> matchesPattern && number.length == 8 && !containsZeroAtStart
            1 -> matchesPattern && number.length in 6..16 && !containsZeroAtStart
            else -> matchesPattern && number.length in 7..16 && !containsZeroAtStart
        }
    }

}
